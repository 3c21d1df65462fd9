/*
 * Handles Firebase Cloud Messaging callbacks. Each message wakes the screen, is wrapped in a
 * PushNotification, and then passes through two independent stages in order. If it has a
 * notification part, it shows a system notification, or posts an in-app chat event when that chat
 * is open, then marks ratings pending and posts refresh events. If its data map has a type key, it
 * drives video-call signalling: it opens or announces the calling screen, or it clears
 * notifications and ends the call. New registration tokens are forwarded to PushNotifications.
 */
package ch.privirix.threesixty.app.push;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity;
import ch.privirix.threesixty.app.activities.videocall.CallingActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.events.ChatEvent;
import ch.privirix.threesixty.app.events.ChatInAppNotificationEvent;
import ch.privirix.threesixty.app.events.LoadNotificationsEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.events.VideoCallHangUpEvent;
import ch.privirix.threesixty.app.helpers.ChatMessageSent;
import ch.privirix.threesixty.app.notifications.NotificationDisplayer;
import ch.privirix.threesixty.app.notifications.PushNotifications;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.MediaUtils;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public class PushNotificationService extends FirebaseMessagingService {
    /**
     * This constant is public, unlike the other type constants, and it also labels the
     * ChatMessageSent stored for chat taps when MainActivity is not running.
     */
    public static final String CHAT_MESSAGE_SENT = "Chat.MessageSent";
    private static final String TYPE_VIDEO_INITIALIZE = "Video.Initialize";
    private static final String TYPE_VIDEO_ACCEPTED = "Video.Accepted";
    private static final String TYPE_VIDEO_DECLINED = "Video.Declined";
    private static final String TYPE_VIDEO_HANG_UP = "Video.HangUp";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_AUTH_TOKEN = "authToken";
    private static final String ATTRIBUTE_TWILIO_ACCESS_TOKEN = "twilioAccessToken";
    private static final String ATTRIBUTE_ROOM_ID = "roomId";
    private static final String ATTRIBUTE_CHAT_ID = "chatId";
    private static final String ATTRIBUTE_PROFILE_ID = "profileId";
    private static final String TAG = "PUSH_NOTIFICATION_LOG";

    /**
     * Both stages can run for the same message. The notification stage never returns early, so the
     * data stage still sees chat and call messages that also carry a notification part.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // This runs first, so a dark screen is lit before any notification or call screen is
        // produced.
        wakeUpScreen();
        PushNotification pushNotification = new PushNotification(message.getMessageId(), message.getFrom(),
                message.getMessageType(), message.getSentTime(), message.getNotification(), message.getData());

        DateTime sent = pushNotification.sentTime();
        String type = pushNotification.type();

        Logger.debug(TAG, "Notification received time: " + sent.toString("dd.MM.yyyy HH.mm.ss", Locale.getDefault()));

        if (type != null) {
            Logger.debug(TAG, "Type: " + type);
        }

        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative.
        // The same id goes to the displayed notification and, for calls, to
        // CallingActivity.intent.
        final int notificationId = (int) System.currentTimeMillis();

        if (pushNotification.hasNotification()) {
            Logger.debug(TAG, "Title: " + pushNotification.title());
            Logger.debug(TAG, "Body: " + pushNotification.body());

            // The app name replaces the pushed title, and only the pushed body is shown.
            String title = getString(R.string.application_name);
            String body = pushNotification.body();

            String chatId = this.getChatId(pushNotification);
            String profileId = this.getProfileId(pushNotification);
            // Both ids must be non-empty. Each helper returns an empty string unless the data map
            // has a type key together with its own id key.
            boolean isChatNotification = !chatId.isEmpty() && !profileId.isEmpty();
            Intent intent;
            // Only the top task is checked. If MainActivity is its base, the notification opens it
            // directly. Otherwise it goes through the splash screen, and the chat target is also
            // stored on Privirix for after start-up.
            if (this.isAppRunningWithMain()) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("intent.home.screen", true);
            } else {
                intent = new Intent(this, SplashActivity.class);
                if (isChatNotification) {
                    Privirix.setNotificationActionClickHelper(new ChatMessageSent(CHAT_MESSAGE_SENT, chatId, profileId));
                }
            }

            // The ids travel as extras on either the MainActivity intent or the splash intent.
            if (isChatNotification) {
                intent.putExtra("intent_profile_id_from_push_notification", profileId);
                intent.putExtra("intent_chat_id_from_push_notification", chatId);

                // If the user is already viewing this chat, an in-app event replaces the system
                // notification.
                if (this.isCurrentConversation(chatId)) {
                    ChatInAppNotificationEvent.post(chatId, profileId);
                } else {
                    NotificationDisplayer displayer = new NotificationDisplayer();
                    displayer.create(notificationId, R.drawable.ic_notification, title, body, intent);
                }
            } else {
                NotificationDisplayer displayer = new NotificationDisplayer();
                displayer.create(notificationId, R.drawable.ic_notification, title, body, intent);
            }

            // This runs for every message with a notification part, whether it is a chat or not
            // and whether or not anything was displayed.
            NormalPreferences.instance().ratingsPending(true);
            ChatEvent.post();
            LoadNotificationsEvent.post();
            RefreshScreenEvent.post();
        }

        // This stage is independent of the notification stage above. Only data maps with a type
        // key are acted on, and any other type is logged and ignored.
        if (pushNotification.hasData()) {
            Map<String, String> data = pushNotification.data();

            if (data.containsKey(ATTRIBUTE_TYPE)) {
                String notificationType = data.get(ATTRIBUTE_TYPE);

                Logger.debug(TAG, "Received notification with type: " + notificationType);
                // Token values are not written to the log
                Logger.debug(TAG, "Received notification with access token: " + (data.get(ATTRIBUTE_TWILIO_ACCESS_TOKEN) != null ? "[redacted]" : null));
                Logger.debug(TAG, "Received notification with auth token: " + (data.get(ATTRIBUTE_AUTH_TOKEN) != null ? "[redacted]" : null));

                // An incoming call is ignored while another video call is in progress.
                if (TextUtils.equals(notificationType, TYPE_VIDEO_INITIALIZE)) {
                    if (!isVideoCallInProgress()) {
                        if (Privirix.isApplicationOnBackground()) {
                            Logger.debug(TAG, "Received while in background With roomId: " + data.get(ATTRIBUTE_ROOM_ID));

                            Intent intent = CallingActivity.intent(this, data.get(ATTRIBUTE_ROOM_ID), data.get(ATTRIBUTE_AUTH_TOKEN), data.get(ATTRIBUTE_TWILIO_ACCESS_TOKEN), notificationId);
                            intent.putExtra("intent.home.screen", true);

                            // Without the POST_NOTIFICATIONS grant the handler returns, and the
                            // background call is neither shown nor started.
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            NotificationDisplayer displayer = new NotificationDisplayer();
                            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(Privirix.context());
                            // The high-priority call notification carries the calling intent, so
                            // in the background the call screen opens from it rather than
                            // directly.
                            notificationManagerCompat.notify(notificationId, displayer.createHighPriorityCallNotification(notificationId, R.drawable.ic_notification, intent, data));
                        } else {
                            Logger.debug(TAG, "Received while in foreground With roomId: " + data.get(ATTRIBUTE_ROOM_ID));

                            Intent intent = CallingActivity.intent(this, data.get(ATTRIBUTE_ROOM_ID), data.get(ATTRIBUTE_AUTH_TOKEN), data.get(ATTRIBUTE_TWILIO_ACCESS_TOKEN), notificationId);
                            // A Service is not an Activity context, so starting an activity from
                            // it needs FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                } else if (TextUtils.equals(notificationType, TYPE_VIDEO_HANG_UP) || TextUtils.equals(notificationType, TYPE_VIDEO_ACCEPTED) || (TextUtils.equals(notificationType, TYPE_VIDEO_DECLINED) && !isVideoCallInProgress())) {
                    NotificationDisplayer displayer = new NotificationDisplayer();
                    displayer.removeAll();
                    // The flag is true only for Video.HangUp, so listeners can tell a hang-up from
                    // an accept or a decline.
                    VideoCallHangUpEvent.post(data.get(ATTRIBUTE_ROOM_ID), TextUtils.equals(notificationType, TYPE_VIDEO_HANG_UP));
                    MediaUtils.stop();

                    Logger.debug(TAG, "Removed all notifications");
                }
            }
        }

    }

    /**
     * True when the lifecycle tracker reports this chat as the one currently open.
     */
    private boolean isCurrentConversation(String chatId) {
        return chatId.equals(Privirix.lifecycle().getCurrentChatId());
    }

    /**
     * Returns the chatId value only when the data map also has a type key. Otherwise it returns an
     * empty string, which the caller treats as not a chat.
     */
    private String getChatId(PushNotification pushNotification) {
        if (pushNotification.hasData()) {
            Map<String, String> data = pushNotification.data();

            if (data.containsKey(ATTRIBUTE_TYPE) && data.containsKey(ATTRIBUTE_CHAT_ID)) {
                return data.get(ATTRIBUTE_CHAT_ID);
            }
        }

        return "";
    }

    /**
     * Same rule as getChatId, applied to the profileId key.
     */
    private String getProfileId(PushNotification pushNotification) {
        if (pushNotification.hasData()) {
            Map<String, String> data = pushNotification.data();

            if (data.containsKey(ATTRIBUTE_TYPE) && data.containsKey(ATTRIBUTE_PROFILE_ID)) {
                return data.get(ATTRIBUTE_PROFILE_ID);
            }
        }

        return "";
    }

    /**
     * Wake locks are taken only when the screen is not interactive. Both have a 10000 ms timeout,
     * so they release themselves after ten seconds without an explicit release.
     */
    private void wakeUpScreen() {
        PowerManager pm = (PowerManager) Privirix.context().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isInteractive();

        Logger.debug(TAG, "screen on:" + isScreenOn);
        if (!isScreenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(805306496, "mg.lock:");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mg.cpu.lock:");
            wl_cpu.acquire(10000);
        }
    }

    /**
     * Firebase calls this whenever the registration token changes, including when it is first
     * issued.
     */
    @Override
    public void onNewToken(String token) {
        Logger.debug("PUSH_NOTIFICATIONS", "Refreshed token: " + token);

        PushNotifications.sentToken(token);
    }

    private boolean isVideoCallInProgress() {
        return Privirix.lifecycle().isVideoCallInProgress();
    }

    /**
     * Asks for at most one task, the top one, and checks whether its base activity is
     * MainActivity. On recent Android versions getRunningTasks reports only the caller's own
     * tasks, and an empty list gives false.
     */
    private boolean isAppRunningWithMain() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        for (ActivityManager.RunningTaskInfo info : runningTaskInfo) {
            if (info.baseActivity != null && info.baseActivity.getClassName().equals(MainActivity.class.getName())) {
                return true;
            }
        }

        return false;
    }
}
