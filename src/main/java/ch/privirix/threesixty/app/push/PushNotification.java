/*
 * Holds the id, sender, type, sent time, notification part and data map of a Firebase
 * RemoteMessage. Title and body give an empty string when there is no notification part. The data
 * map can be read as it is or turned into a typed object through Gson.
 */
package ch.privirix.threesixty.app.push;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.joda.time.DateTime;

public class PushNotification {
    private final String id;
    private final String from;
    private final String type;
    private final DateTime sentTime;
    private final RemoteMessage.Notification notification;
    private final Map<String, String> data;

    public PushNotification(String id, String from, String type, Long sentTime, RemoteMessage.Notification notification, Map<String, String> data) {
        this.id = id;
        this.from = from;
        this.type = type;
        // A Long goes to Joda's Object constructor, so a null sent time gives the current time.
        this.sentTime = new DateTime(sentTime);
        this.notification = notification;
        this.data = data;
    }

    public String id() {
        return id;
    }

    public String from() {
        return from;
    }

    public String type() {
        return this.type;
    }

    public DateTime sentTime() {
        return this.sentTime;
    }

    public boolean hasNotification() {
        return notification != null;
    }

    public String title() {
        return this.hasNotification() ? notification.getTitle() : "";
    }

    public String body() {
        return this.hasNotification() ? notification.getBody() : "";
    }

    public boolean hasData() {
        return data != null && !data.isEmpty();
    }

    public Map<String, String> data() {
        return data;
    }

    /**
     * Turns the string map into JSON and parses it back as the given class, so the keys must match
     * the target's field names. For example, {chatId=7} fills a field named chatId, and a null map
     * gives null.
     */
    public <T> T data(Class<T> type) {
        Gson gson = new GsonBuilder().create();

        return gson.fromJson(gson.toJson(this.data), type);
    }
}
