/*
 * Serializable bundle of appointments, profiles with a medication reminder and the latest active
 * chat, with checks that decide whether the reminder section and its COVID-19 entry show.
 */
package ch.privirix.threesixty.app.models.reminders;

import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.utils.DataLoader;
import ch.privirix.threesixty.app.utils.SessionManager;

import java.io.Serializable;
import java.util.List;

public class HomeReminders implements Serializable
{
    private final List<Appointment> appointments;
    private final List<Profile> profilesWithMedicationReminder;
    private final Chat latestActiveChat;

    public HomeReminders(List<Appointment> appointments, List<Profile> profilesWithMedicationReminder, Chat latestActiveChat)
    {
        this.appointments = appointments;
        this.profilesWithMedicationReminder = profilesWithMedicationReminder;
        this.latestActiveChat = latestActiveChat;
    }

    public List<Appointment> appointments()
    {
        return appointments;
    }

    public List<Profile> profilesWithMedicationReminder()
    {
        return profilesWithMedicationReminder;
    }

    public Chat latestActiveChat()
    {
        return latestActiveChat;
    }

    public boolean showReminderSection()
    {
        // A null list counts as empty; any one non-empty list, the COVID-19 check or a present
        // chat is enough to show the section.
        return !(appointments() == null || appointments().isEmpty()) ||
                !(profilesWithMedicationReminder() == null || profilesWithMedicationReminder().isEmpty()) ||
                showCovid19Reminder() || latestActiveChat != null;
    }

    public boolean showCovid19Reminder()
    {
        // Computed from the two static checks on each call rather than stored, so the result can
        // change between calls on the same object.
        return SessionManager.isLoginPrivirix() && DataLoader.coronaEnabled();
    }
}
