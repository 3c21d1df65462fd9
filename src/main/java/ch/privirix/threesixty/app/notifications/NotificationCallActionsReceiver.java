/*
 * Handles the buttons of an incoming call notification by reading the chosen action from the
 * intent. For the cancel action it first sends a decline for the call. For any action it then
 * removes the notification and stops MediaUtils playback.
 */
package ch.privirix.threesixty.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import ch.privirix.threesixty.app.activities.videocall.CallingActivity;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDecline;
import ch.privirix.threesixty.app.utils.MediaUtils;

public class NotificationCallActionsReceiver extends BroadcastReceiver {

  public static final String ATTRIBUTE_AUTH_TOKEN = "authToken";


  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getStringExtra(NotificationDisplayer.CALL_RESPONSE_ACTION_KEY);
    if (action != null) {
      performClickAction(context, action, intent);
    }
  }

  private void performClickAction(Context context, String action, Intent intent) {
    if (action.equals(NotificationDisplayer.CALL_CANCEL_ACTION)) {
      // The auth token comes from the extras bundle that NotificationDisplayer attached under
      // FCM_DATA_KEY.
      String authToken = intent.getBundleExtra(NotificationDisplayer.FCM_DATA_KEY).getString(CallingActivity.Parameters.AUTH_TOKEN);
      VideoCallDecline.execute(authToken, false);
    }

    NotificationManagerCompat manager = NotificationManagerCompat.from(context);
    // With no id extra, notification 0 is cancelled.
    int notificationId = intent.getIntExtra(NotificationDisplayer.NOTIFICATION_ID, 0);
    manager.cancel(notificationId);
    MediaUtils.stop();
  }
}
