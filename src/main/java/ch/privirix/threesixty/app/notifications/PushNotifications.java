/*
 * Registers the device for Firebase push: register fetches the current token and, if it is not
 * empty, hands it to sentToken. sentToken sends the token to the account API only while a session
 * is logged in, then stores the id the server returns in preferences.
 */
package ch.privirix.threesixty.app.notifications;

import android.text.TextUtils;

import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.UserTokens;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.PushNotificationId;
import ch.privirix.threesixty.app.models.accounts.PushTokenIssuer;
import ch.privirix.threesixty.app.models.accounts.PushTokenTag;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;

public class PushNotifications {
  public static void sentToken(String registrationId) {
    // When no user is logged in the token is dropped, and nothing here keeps it for later.
    if (Privirix.sessionManager != null && Privirix.sessionManager.isLoggedIn()) {
      // The token is tagged for video call, push and silent messages together.
      List<PushTokenTag> tags = Arrays.asList(PushTokenTag.VIDEOCALL,
          PushTokenTag.PUSH,
          PushTokenTag.SILENT);
      UserTokens.Request request = new UserTokens.Request(registrationId,  tags, PushTokenIssuer.FIREBASE);
      new AccountApi().sendPushId(request, new UserTokens.Callback() {
        @Override
        public void success(PushNotificationId pushNotificationId) {
          NormalPreferences.instance().pushNotificationId(pushNotificationId.getId());
        }

        // Errors are ignored, so the stored push id stays as it was.
        @Override
        public void error(RequestError error) {

        }
      });
    }
  }

  public void register() {
    FirebaseMessaging.getInstance().getToken()
        .addOnSuccessListener(registrationId -> {
          if (!TextUtils.isEmpty(registrationId)) {
            Logger.debug("PUSH_NOTIFICATIONS", "Device registered");
            sentToken(registrationId);
          }
        });
  }
}
