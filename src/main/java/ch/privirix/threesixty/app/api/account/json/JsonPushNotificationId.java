/*
 * Parsed form of the server's push notification id response. object() wraps the single id string
 * in a PushNotificationId.
 */
package ch.privirix.threesixty.app.api.account.json;

import ch.privirix.threesixty.app.models.accounts.PushNotificationId;

import com.calvetro.javautils.Json;

public class JsonPushNotificationId implements Json.JsonToObject<PushNotificationId>
{
    public String id;

    @Override
    public PushNotificationId object()
    {
        return new PushNotificationId(id);
    }
}
