/*
 * Runs the incoming video call screen: it rings, waits for the user to answer or decline, and on
 * answer asks for camera and microphone permissions, accepts the call with the backend and hands
 * over to VideoCallActivity. A main-thread timeout of one minute posts a missed-call notification
 * and closes the screen if nothing else ended the call first. A launch from the recent-tasks list
 * does not ring and redirects to the splash screen instead. The flags hasAcceptedVideoCall and
 * technicalIssueSent make answering and the no-permission dialog happen at most once. A
 * VideoCallHangUpEvent on the event bus ends the ringing from outside.
 */
package ch.privirix.threesixty.app.activities.videocall;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.videocall.VideoCallApi;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallAccept;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDecline;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.MessageProgressDialogFragment;
import ch.privirix.threesixty.app.events.VideoCallHangUpEvent;
import ch.privirix.threesixty.app.models.videocall.AcceptVideoCallBody;
import ch.privirix.threesixty.app.notifications.NotificationDisplayer;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.MediaUtils;
import ch.privirix.threesixty.app.utils.base.PermissionHelper;
import ch.privirix.threesixty.app.utils.base.PermissionListener;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.videocall.CallingView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallingActivity extends BaseActivity<CallingView, BaseToolbarView<?, ?>,
        CallingActivity.Parameters> implements CallingView.CallingViewObserver,
        PermissionListener {

    // region IntentFactory

    public static Intent intent(Context context, String roomId, String authToken, String twillioAccessToken, int notificationId) {
        // Opens the call screen without an answer from the notification: no answer extra and no
        // task flags are set here.
        Intent intent = new Intent(context, CallingActivity.class);
        intent.putExtra(Parameters.ROOM_ID, roomId);
        intent.putExtra(Parameters.AUTH_TOKEN, authToken);
        intent.putExtra(Parameters.NOTIFICATION_ID, notificationId);
        // The Twilio token is carried along, but VideoCallActivity is started with the token
        // returned by the accept request.
        intent.putExtra(Parameters.TWILIO_ACCESS_TOKEN, twillioAccessToken);
        return intent;
    }

    public static Intent intentFromPushNotification(Context context, String roomId, String authToken,
                                                    String twillioAccessToken, String pushNotificationAnswer,
                                                    int notificationId) {
        Intent intent = new Intent(context, CallingActivity.class);
        intent.putExtra(Parameters.ROOM_ID, roomId);
        intent.putExtra(Parameters.AUTH_TOKEN, authToken);
        // initialize() accepts the call at once when this extra equals "call.answer.action".
        intent.putExtra(Parameters.PUSH_NOTIFICATION_ANSWER, pushNotificationAnswer);
        intent.putExtra(Parameters.NOTIFICATION_ID, notificationId);
        intent.putExtra(Parameters.TWILIO_ACCESS_TOKEN, twillioAccessToken);
        // Starts the screen in a new task and clears whatever that task held before, so the call
        // screen becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // endregion

    // region Private data
    private boolean technicalIssueSent = false;
    /**
     * Set by the first onAnswer() so that a second answer, for example an automatic answer from
     * the notification followed by a button tap, is ignored.
     */
    private boolean hasAcceptedVideoCall = false;
    /**
     * Created in initialize() on the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler handlerTimeout;
    /**
     * 60 * 1000 = 60000 milliseconds, which is one minute of ringing before the call counts as
     * missed.
     */
    private static final int TIMEOUT = 60 * 1000;
    /**
     * Uses this activity both as host and as listener, so permission results arrive in
     * hasGrantedListPermissions().
     */
    private final PermissionHelper permissionHelper = new PermissionHelper(this, this);
    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added at creation so the incoming call can appear over the lock screen, dismiss the
        // keyguard and turn the display on.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initialize() {
        Analytics.Companion.instance().sendScreenName("/video-call/incomming");

        handlerTimeout = new Handler(Looper.getMainLooper());
        // Every path that ends the call removes this callback first, so it fires only if the user
        // never reacts.
        handlerTimeout.postDelayed(timeoutRunnable, TIMEOUT);

        // Only a fresh launch rings. The relaunch branch removes the pending timeout before
        // leaving, so no missed-call notification follows.
        if (!isLaunchedFromHistory()) {
            // Start ringing
            MediaUtils.start();
            // Only the exact answer action triggers the automatic accept. Any other value keeps
            // ringing until the user reacts or the timeout fires.
            if (!parameters.pushNotificationAnswer.isEmpty() &&
                parameters.pushNotificationAnswer.equals("call.answer.action")){
                // User has answered directly push notification.
                // We start directly the video call.
                onAnswer();
            }
        } else {
            // we should not open this activity again.
            // we are now closing it and redirect to the splash activity.
            handlerTimeout.removeCallbacks(timeoutRunnable);
            startActivity(SplashActivity.Companion.intent(this));
            finish();
        }
    }

    /**
     * Used to show the calling activity when the phone is locked without
     * unlock it.
     */
    @Override
    public void onAttachedToWindow() {
        // Uses the same recents check as initialize(), which sends such launches to the splash
        // screen. The newer setShowWhenLocked and setTurnScreenOn calls are combined with window
        // flags that also keep the screen on.
        if (!isLaunchedFromHistory()) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Check if this activity is launched from the recent tasks history.
    private boolean isLaunchedFromHistory() {
        // Nonzero when the system set FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY on the intent, which it
        // does when the task is reopened from the recent apps list.
        return ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) !=0);
    }

    // endregion

    // region Timeouts

    private final Runnable timeoutRunnable = () -> {
        // Runs only when no answer, decline, hang-up or recents redirect removed it within
        // TIMEOUT. Ringing stops and a missed-call notification takes the place of the screen.
        MediaUtils.stop();
        showMissingCallNotification();
        close();
    };

    // endregion

    // region CallingView

    @Override
    public void onAnswer() {
        // Returns early on repeat answers. The flag is set before any other work, so the
        // permission request is made only once.
        if (hasAcceptedVideoCall){
            return;
        }
        hasAcceptedVideoCall = true;
        handlerTimeout.removeCallbacks(timeoutRunnable);
        // Removes the incoming call notification by the id passed in the intent.
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(parameters.notificationID);
        // Ringing stops before the permission prompt appears.
        MediaUtils.stop();
        // MODIFY_AUDIO_SETTINGS is requested as well, but hasGrantedListPermissions requires only
        // camera and audio recording.
        String[] requiredPermissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        permissionHelper.checkForPermissions(requiredPermissions);
    }

    private void closeAsTechnicalIssue(){
        // Guards the dialog so that repeated denial results show it only once.
        if (!technicalIssueSent) {
            technicalIssueSent = true;
            InformationDialog.videoCallNoPermissions(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    // We warn the backend that we cannot establish the call
                    VideoCallDecline.execute(parameters.authToken, true);
                    // We also redirect our user to the general setting settings
                    startActivity(new Intent(Settings.ACTION_SETTINGS) );
                    close();
                }
            });
        }
    }

    /**
     * Accepts the call with the backend, sending the stored push notification id together with the
     * auth token while a loading dialog covers the request. Both outcomes dismiss the dialog and
     * finish this screen. On success VideoCallActivity is started with the room id, the auth token
     * and the Twilio token from the response body.
     */
    private void checkPermissionsGranted() {
        String pushNotificationId = NormalPreferences.instance().loadPushNotificationId();
        MessageProgressDialogFragment progressDialog = MessageProgressDialogFragment.Companion.instance(getString(R.string.dialog_loading));
        progressDialog.show(getSupportFragmentManager(), "");
        new VideoCallApi().videoCallAccept(new VideoCallAccept.Request(pushNotificationId, parameters.authToken), new VideoCallAccept.Callback() {
            @Override
            public void success(AcceptVideoCallBody body) {
                progressDialog.dismiss();
                // The Twilio token comes from the accept response, not from this screen's own
                // parameters.
                Intent intent = VideoCallActivity.intent(context(), parameters.roomId,
                        parameters.authToken, body.getTwilioAccessToken());
                startActivity(intent);
                finish();
            }

            @Override
            public void error(RequestError requestError) {
                progressDialog.dismiss();
                requestError.process(activity());
                // After a failed accept the error is processed and the screen closes. The timeout
                // was already removed in onAnswer(), so no missed-call notification follows.
                finish();
            }
        });
    }

    @Override
    public void hasGrantedListPermissions(List<String> permissions) {
        // Only camera and audio permissions are required to start the call.
        boolean cameraAndAudioPermissionsGranted = permissions.contains(Manifest.permission.CAMERA) &&
                permissions.contains(Manifest.permission.RECORD_AUDIO);
        // For example, granted [CAMERA, RECORD_AUDIO] proceeds even without MODIFY_AUDIO_SETTINGS,
        // while [CAMERA] alone leads to closeAsTechnicalIssue().
        if (cameraAndAudioPermissionsGranted) {
            checkPermissionsGranted();
        } else {
            closeAsTechnicalIssue();
        }
    }

    @Override
    public void onDecline() {
        // Cleans up the same way as answering: the timeout is removed and the notification is
        // cancelled by id. The backend is told with false as the second argument, unlike the true
        // sent from the missing-permissions dialog.
        handlerTimeout.removeCallbacks(timeoutRunnable);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(parameters.notificationID);
        VideoCallDecline.execute(parameters.authToken, false);
        close();
        MediaUtils.stop();
    }

    // endregion

    // region CallDeclineEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallHangUpEvent(VideoCallHangUpEvent event) {
        // The timeout is removed first, so this path shows the missed-call notification at most
        // once, and only when the event asks for it.
        handlerTimeout.removeCallbacks(timeoutRunnable);
        MediaUtils.stop();
        close();
        if (event.showMissedCall()) {
            showMissingCallNotification();
        }
    }
    // endregion

    // region Notifications

    private void showMissingCallNotification() {
        // Tapping the notification opens MainActivity with "intent.home.screen" set to true.
        Intent intent = new Intent(context(), MainActivity.class);
        intent.putExtra("intent.home.screen", true);
        NotificationDisplayer scheduler = new NotificationDisplayer();
        // The notification id is the current time in milliseconds cast to an int, so each missed
        // call gets its own time-based id.
        scheduler.create((int) System.currentTimeMillis(), android.R.drawable.stat_notify_missed_call,
                getString(R.string.notification_videoCall_missedCall_title),
                getString(R.string.notification_videoCall_missedCall_message),
                intent);
    }

    // endregion

    // region Overrides

    @Override
    public void onBackPressed() {
        // this activity should not be dismissed by back button.
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.LEFT_IN_RIGHT_OUT;
    }

    @Override
    protected CallingView viewInstance() {
        return new CallingView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected boolean isLogoutAvailable() {
        // Returning false marks logout as unavailable on the calling screen.
        return false;
    }

    // endregion

    public static class Parameters extends BaseParameters {
        /**
         * Keys shared by both intent factories; each bound field below reads the value stored
         * under its key.
         */
        public static final String ROOM_ID = "room.id";
        public static final String HOST_URL = "host";
        public static final String AUTH_TOKEN = "auth.token";
        public static final String TWILIO_ACCESS_TOKEN = "twilio.access.token";
        public static final String PUSH_NOTIFICATION_ANSWER = "push.notification.answer";
        public static final String NOTIFICATION_ID = "push.notification.id";

        @Parameter(ROOM_ID)
        public String roomId;

        @Parameter(AUTH_TOKEN)
        public String authToken;

        @Parameter(TWILIO_ACCESS_TOKEN)
        public String twilioAccessToken;

        @Parameter(PUSH_NOTIFICATION_ANSWER)
        public String pushNotificationAnswer;

        /**
         * Read as an int and used to cancel the incoming call notification on answer or decline.
         */
        @Parameter(NOTIFICATION_ID)
        public int notificationID;
    }
}
