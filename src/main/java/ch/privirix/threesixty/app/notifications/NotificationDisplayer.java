/*
 * Builds the app's notifications on two channels: a low-importance one for plain pushes and a
 * high-importance one for video calls, each created the first time it is needed. create posts a
 * plain notification directly. createHighPriorityCallNotification only builds and returns an
 * ongoing call notification with accept and decline actions and starts MediaUtils, leaving the
 * posting to the caller. The decline action goes to NotificationCallActionsReceiver, which reads
 * the keys defined here, so both classes must agree on these constants.
 */
package ch.privirix.threesixty.app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.videocall.CallingActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.utils.MediaUtils;

import java.util.Map;

public class NotificationDisplayer {

  private static final String PUSH_CHANNEL_ID = "ch.privirix.threesixty.apppush.notification.channel";
  private static final String VIDEOCALL_CHANNEL_ID = "ch.privirix.threesixty.appvideo.notification.channel";
  public static final String ATTRIBUTE_ROOM_ID = "roomId";
  public static final String ATTRIBUTE_AUTH_TOKEN = "authToken";
  public static final String ATTRIBUTE_TWILIO_ACCESS_TOKEN = "twilioAccessToken";
  public static final String CALL_CANCEL_ACTION = "call.cancel.action";
  public static final String CALL_ANSWER_ACTION = "call.answer.action";
  public static final String CALL_RESPONSE_ACTION_KEY = "call.respnse.action.key";
  public static final String FCM_DATA_KEY = "fcm.data.key";

  public static final String NOTIFICATION_ID = "notificationId";

  /**
   * Every method uses this one context, fixed when the object is built.
   */
  private final Context context = Privirix.context();

  public NotificationDisplayer() {}

  public void create(int notificationId, int icon, String title, String description,
                     Intent notificationIntent) {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

    // The channel is looked up first so it is built only once; later calls reuse it.
    NotificationChannel channel = notificationManager.getNotificationChannel(PUSH_CHANNEL_ID);
    if (channel == null) {
      createPushChannel();
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID);
    builder.setSmallIcon(icon);
    builder.setAutoCancel(true);
    builder.setContentTitle(title);
    builder.setContentText(description);
    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    // Using notificationId as the request code keeps the pending intents of different
    // notifications apart, since Android treats intents that differ only in extras as the same.
    // FLAG_ONE_SHOT lets the intent fire once.
    builder.setContentIntent(PendingIntent.getActivity(context, notificationId, notificationIntent,
        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));

    // Without the notification permission the built notification is dropped and nothing is posted.
    if (ContextCompat.checkSelfPermission(context,
        android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    notificationManager.notify(notificationId, builder.build());
  }

  public Notification createHighPriorityCallNotification(int notificationId, int icon, Intent fullScreenIntent,
                                                         Map<String, String> data) {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

    NotificationChannel channel = notificationManager.getNotificationChannel(VIDEOCALL_CHANNEL_ID);
    if (channel == null) {
      createVideoCallChannel();
    }

    fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    fullScreenIntent.putExtra(NOTIFICATION_ID, notificationId);
    PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 0, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    // These extras become the payload of the decline intent, and the receiver reads the auth token
    // from them. So the caller's full-screen intent must carry
    // CallingActivity.Parameters.AUTH_TOKEN.
    Bundle bundle = fullScreenIntent.getExtras();

    fullScreenIntent.putExtra(CALL_RESPONSE_ACTION_KEY, CALL_ANSWER_ACTION);
    fullScreenIntent.setAction(CALL_ANSWER_ACTION);
    // The accept action opens CallingActivity directly with the room id and both tokens from the
    // push data. Keys missing from the map are passed on as null.
    Intent answerIntent = CallingActivity.intentFromPushNotification(context,
        data.get(ATTRIBUTE_ROOM_ID),
        data.get(ATTRIBUTE_AUTH_TOKEN),
        data.get(ATTRIBUTE_TWILIO_ACCESS_TOKEN),
        CALL_ANSWER_ACTION, notificationId);

    Intent cancelIntent = new Intent(context, NotificationCallActionsReceiver.class);
    cancelIntent.putExtra(CALL_RESPONSE_ACTION_KEY, CALL_CANCEL_ACTION);
    cancelIntent.putExtra(FCM_DATA_KEY, bundle);
    cancelIntent.putExtra(NOTIFICATION_ID, notificationId);
    cancelIntent.setAction(CALL_CANCEL_ACTION);

    // The fixed request codes 1200 and 1201 with FLAG_UPDATE_CURRENT mean each new call
    // notification overwrites the extras of the previous call's accept and decline intents rather
    // than creating separate ones.
    PendingIntent answerPendingIntent = PendingIntent.getActivity(context, 1200, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 1201, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Notification notification = new NotificationCompat.Builder(context, VIDEOCALL_CHANNEL_ID)
        .setSmallIcon(icon)
        .setBadgeIconType(icon)
        .setFullScreenIntent(fullScreenPendingIntent, true)
        .setContentIntent(fullScreenPendingIntent)
        .setCategory(NotificationCompat.CATEGORY_CALL)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setWhen(System.currentTimeMillis())
        .setDefaults(Notification.DEFAULT_LIGHTS)
        .setContentTitle(Privirix.context().getResources().getString(R.string.videoCall_title1))
        .setContentText(Privirix.context().getResources().getString(R.string.videoCall_title2))
        .setSound(null)
        .setVibrate(new long[]{0})
        .setAutoCancel(true)
        .setShowWhen(true)
        .setColor(context.getColor(R.color.color_primary))
        .addAction(R.drawable.button_blue, Privirix.context().getResources().getString(R.string.videoCall_accept), answerPendingIntent)
        .addAction(R.drawable.button_blue, Privirix.context().getResources().getString(R.string.videoCall_decline), cancelPendingIntent)
        .build();
    // These flags are set after build so the user cannot swipe the call notification away. It
    // stays until cancelled, as NotificationCallActionsReceiver does.
    notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
    // Starts MediaUtils playback for the call, which the receiver stops once the user picks an
    // action.
    MediaUtils.start();
    return notification;
  }

  /**
   * Cancels every notification of the app, call notifications included.
   */
  public void removeAll() {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    notificationManager.cancelAll();

  }

  /**
   * High importance, with no vibration and no badge. Bubbles are enabled only on API 29 and later,
   * where that method exists.
   */
  private void createVideoCallChannel() {
    String title = context.getString(R.string.application_name) + " Video";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    NotificationChannel channel = new NotificationChannel(VIDEOCALL_CHANNEL_ID, title, importance);
    channel.enableLights(true);
    channel.setLightColor(ContextCompat.getColor(context, R.color.color_primary));
    channel.setShowBadge(false);
    channel.enableVibration(false);
    channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    if (Build.VERSION.SDK_INT >= 29) {
      channel.setAllowBubbles(true);
    }
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      manager.createNotificationChannel(channel);
    }
  }

  /**
   * Low-importance channel for ordinary pushes, with badge and vibration enabled.
   */
  private void createPushChannel() {
    String title = context.getString(R.string.application_name) + " Push";
    int importance = NotificationManager.IMPORTANCE_LOW;
    NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, title, importance);
    channel.enableLights(true);
    channel.setLightColor(ContextCompat.getColor(context, R.color.color_primary));
    channel.setShowBadge(true);
    channel.enableVibration(true);
    channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      manager.createNotificationChannel(channel);
    }
  }
}
