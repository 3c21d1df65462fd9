/*
 * Hosts the live video call that CallingActivity starts after the backend has accepted it.
 * Initialization sets up the view, creates the local audio and video tracks, and then has the view
 * join the room with the Twilio access token and room id. Activity resume, pause and destroy are
 * forwarded to the view, and internet-connection events also pause or resume it. When the view
 * reports a hang-up or a connection error, the activity notifies the backend without waiting for
 * the reply and closes.
 */
package ch.privirix.threesixty.app.activities.videocall;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.videocall.VideoCallApi;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDecline;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDisconnect;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.InternetConnectionEvent;
import ch.privirix.threesixty.app.views.videocall.VideoCallView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCallActivity extends BaseActivity<VideoCallView, BaseToolbarView<?, ?>, VideoCallActivity.Parameters> implements
        VideoCallView.VideoCallViewObserver {

    // region IntentFactory

    public static Intent intent(Context context, String twilioRoomId, String videoAuthToken, String twilioAccessToken) {
        Intent intent = new Intent(context, VideoCallActivity.class);
        // These keys must match the @Parameter keys in Parameters. CallingActivity passes the
        // Twilio token from its accept response here.
        intent.putExtra(Parameters.TWILIO_ACCESS_TOKEN, twilioAccessToken);
        intent.putExtra(Parameters.TWILIO_ROOM_ID, twilioRoomId);
        intent.putExtra(Parameters.AUTH_TOKEN, videoAuthToken);

        return intent;
    }

    // endregion

    // region Lifecycle

    @Override
    protected void initialize() {
        // Base initialization runs first, then the view, then the local tracks, and only after
        // that the room connection.
        super.initialize();
        view.initialize();
        view.createAudioAndVideoTracks(context());
        connectToRoom();
    }

    /**
     * Used to show the video call activity when the phone is locked without
     * unlocking it.
     */
    @Override
    public void onAttachedToWindow() {
        // Same lock-screen handling as CallingActivity, but without the recents check, so it
        // always applies.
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

    // endregion

    // region Building blocks

    @Override
    protected VideoCallView viewInstance() {
        return new VideoCallView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after the base resume. onInternetChangeEvent calls the same view method when
        // connectivity returns.
        view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, and also called from onInternetChangeEvent when connectivity is
        // lost.
        view.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view's disconnect runs before the base destroy handling.
        view.onDisconnect();
        super.onDestroy();
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    // endregion

    // region Private methods

    private void connectToRoom() {
        // Uses the access token and room id from the intent. The auth token is kept for the
        // backend disconnect and decline requests.
        view.performRoomConnection(parameters.accessToken, parameters.roomId);
    }

    // endregion

    // region VideoCallViewObserver

    @Override
    public void onDisconnect(String twilioRoomSID, String participantSID) {
        // call api to tell hang up
        new VideoCallApi().videoCallDisconnect(new VideoCallDisconnect.Request(parameters.authToken, twilioRoomSID, participantSID),
                new VideoCallDisconnect.Callback() {
                    // Both outcomes are ignored: the task is removed right after the request is
                    // sent, without waiting for its result.
                    @Override
                    public void success() {
                        // nothing to do
                    }

                    @Override
                    public void error(RequestError requestError) {
                        // nothing to do
                    }
                });

        // Clear activity from the stack
        finishAndRemoveTask();
    }

    @Override
    public void onConnectionError() {
        // Sends a decline with true as the second argument, as CallingActivity does when the call
        // cannot be set up, then finishes without waiting for the reply.
        new VideoCallApi().videoCallDecline(new VideoCallDecline.Request(parameters.authToken, true),
                new VideoCallDecline.Callback() {
                    @Override
                    public void success() { /* nothing to do. */}

                    @Override
                    public void error(RequestError requestError) { /* nothing to do. */}
                });
        finish();
    }

    // endregion

    // region Subscribers
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInternetChangeEvent(InternetConnectionEvent event) {
        // Lost connectivity pauses the view and shows the no-internet dialog. Restored
        // connectivity only resumes the view.
        if (event.isConnectionAvailable()) {
            view.onResume();
        } else {
            view.onPause();
            InformationDialog.noInternet(this);
        }
    }
    // endregion

    public static class Parameters extends BaseParameters {
        /**
         * The access-token key string equals CallingActivity's, while the room id and auth token
         * keys differ from that screen's keys.
         */
        public static final String TWILIO_ROOM_ID = "twilio.room.id";
        public static final String AUTH_TOKEN = "video.auth.token";
        public static final String TWILIO_ACCESS_TOKEN = "twilio.access.token";
        @Parameter(TWILIO_ROOM_ID)
        public String roomId;

        @Parameter(AUTH_TOKEN)
        public String authToken;

        @Parameter(TWILIO_ACCESS_TOKEN)
        public String accessToken;
    }
}
