/*
 * Mirrors one notification as received in JSON, including plan, referral, appointment, chat and
 * profile payloads, and passes every field unchanged to the Notification constructor.
 */
package ch.privirix.threesixty.app.api.notifications.json;

import ch.privirix.threesixty.app.models.notifications.Notification;

import com.calvetro.javautils.Json;

@SuppressWarnings("unused")
public class JsonNotification implements Json.JsonToObject<Notification>
{
    public Long id;
    public String type;
    public String title;
    public String body;
    public Notification.PlanReferral plan;
    /**
     * Uses the same PlanReferral type as plan.
     */
    public Notification.PlanReferral referral;
    public Notification.Appointment appointment;
    public Notification.ChatNotification chat;
    public Notification.Profile profile;

    @Override
    public Notification object()
    {
        // No validity check happens here; GetNotifications filters with Notification.isValid after
        // conversion.
        return new Notification(id, type, title, body, plan, referral, appointment, chat, profile);
    }
}
