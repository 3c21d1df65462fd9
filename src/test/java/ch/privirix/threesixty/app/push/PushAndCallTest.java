/*
 * Drives push handling and the doctor's video calls end to end under Robolectric, from sign-up to
 * the backend's call records. Each test follows the same chain of helpers. ring() has the backend
 * create a call. deliverCall() feeds its authToken and roomId to PushNotificationService.
 * callingScreen() opens the activity that push started. answer() and allowed() grant the
 * permissions that lead to VideoCallActivity. Call state is never cached: call() fetches the call
 * records again on each use, and awaitCallStatus polls it through AppHost.idleUntil, so the tests
 * wait on the backend's view of each call rather than the app's.
 */
package ch.privirix.threesixty.app.push;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.twilio.video.ConnectOptions;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.videocall.CallingActivity;
import ch.privirix.threesixty.app.activities.videocall.VideoCallActivity;
import ch.privirix.threesixty.app.api.Backend;
import ch.privirix.threesixty.app.api.videocall.VideoCallApi;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes as Firebase delivers them to PushNotificationService, and the doctor's video calls they
 * announce: the incoming-call screen (answered, declined, missed) and the call itself, with the
 * doctor's side joining the room through the Twilio stand-in. Each journey from the launcher runs
 * in a sandbox of its own, as a new app process would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndCallTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class, before any test opens a screen or calls the backend.
        AppHost.start();
    }

    private static String backend(String path) {
        // The path is appended straight after the host from VideoCallApi with no separator added,
        // so callers pass paths such as "standin/video/calls".
        return "https://" + new VideoCallApi().getHost().getBackedUrl() + path;
    }

    /** Signed up from the launcher, with notifications allowed in the system settings. */
    private static MainActivity signedUp() {
        MainActivity home = Journey.signUpSwiss(Journey.newEmail());
        // Notification permission is granted on the application's shadow after sign-up, so the
        // notifications the pushes post can be read back from the NotificationManager shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return home;
    }

    /** The doctor calls: the backend rings the account (its test hook); the call as the stand-in holds it. */
    private static JSONObject ring() throws Exception {
        // A call comes in while the phone rests locked.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // POSTs an empty JSON body to the call hook; the reply is the call object whose authToken,
        // roomId and doctorAccessToken the other helpers read.
        return new JSONObject(Backend.standIn("POST", backend("standin/video/calls"), "{}"));
    }

    /** The account's records of that kind at the stand-in. */
    private static JSONArray records(String kind) throws Exception {
        // Each kind names a record list under standin/records; this class reads calls and
        // userTokens.
        return new JSONArray(Backend.standIn("POST", backend("standin/records/" + kind), "{}"));
    }

    /**
     * Fetches every call record again on each use and returns the one whose authToken equals the
     * ringing call's, so status, _account and the SIDs read from it are current; no match fails
     * the test.
     */
    private static JSONObject call(JSONObject ringing) throws Exception {
        JSONArray calls = records("calls");
        for (int i = 0; i < calls.length(); i++)
            if (calls.getJSONObject(i).getString("authToken").equals(ringing.getString("authToken")))
                return calls.getJSONObject(i);
        throw new AssertionError("no such call");
    }

    /**
     * Repeats call() inside AppHost.idleUntil until the record's status equals the given one, with
     * 20_000 as the limit.
     */
    private static void awaitCallStatus(JSONObject ringing, String status) {
        AppHost.idleUntil(() -> {
            try {
                return status.equals(call(ringing).getString("status"));
            } catch (Exception e) {
                // The polling lambda cannot throw checked JSON or HTTP exceptions, so they are
                // rethrown as AssertionError and end the wait as a test failure.
                throw new AssertionError(e);
            }
        }, 20_000);
    }

    /** A push as Firebase hands it to the app's messaging service: a data part, and a notification part when title is given. */
    public static void deliver(Map<String, String> data, String title, String body) {
        Bundle message = new Bundle();
        // Each data entry becomes a string extra, the form from which RemoteMessage builds its
        // data map.
        data.forEach(message::putString);
        // A new message id from System.nanoTime on each call keeps two pushes with equal data from
        // sharing an id.
        message.putString("google.message_id", "m-" + System.nanoTime());
        // The gcm.n.* keys give the message a notification part; with title null the push is
        // data-only, as every call push here is.
        if (title != null) {
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", title);
            message.putString("gcm.n.body", body);
        }
        // A service instance is built and created for each push, and onMessageReceived is called
        // on it directly.
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(new RemoteMessage(message));
        // Idling the main looper runs what the service posted, such as activity starts and
        // notifications, before the caller checks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deliverCall(JSONObject ringing) throws Exception {
        // A call push carries only data: type Video.Initialize plus the ringing call's authToken
        // and roomId, and no notification part.
        deliver(Map.of("type", "Video.Initialize", "authToken", ringing.getString("authToken"), "roomId", ringing.getString("roomId")), null, null);
    }

    /** The incoming-call screen the push opens, over whatever runs. */
    private static CallingActivity callingScreen() {
        // The push itself launches the incoming-call screen, so its intent is taken from the
        // application's started-activity queue and opened through AppHost.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), next.getComponent().getClassName());
        CallingActivity calling = (CallingActivity) AppHost.open(next);
        // The visible texts must match this list exactly and in this order; any extra or reordered
        // text fails.
        assertEquals(List.of("Incoming video call", "Your doctor is calling you", "Accept", "Decline"), ScreenTexts.visible(calling.findViewById(R.id.screen_teleconsultation_calling)));
        return calling;
    }

    /** Accept, then the person allows camera and microphone; the video call it opens. */
    private static VideoCallActivity answer(CallingActivity calling) {
        // Tapping Accept makes the screen request camera and microphone; allowed() answers that
        // request.
        Journey.tap(calling, R.id.button_answer);
        return allowed(calling);
    }

    /** The person allows camera and microphone the incoming-call screen asks for; the video call it opens. */
    private static VideoCallActivity allowed(CallingActivity calling) {
        // Grants exactly the permissions last requested, then replays the result callback with the
        // same request code; new int[asked.length] is all zeros, which is PERMISSION_GRANTED for
        // each entry.
        String[] asked = shadowOf(calling).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        calling.onRequestPermissionsResult(shadowOf(calling).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        Intent next;
        do {
            // Started intents with no component, such as the permission prompt, are skipped; the
            // first one that names a component must be VideoCallActivity.
            next = AppHost.nextScreen(calling, 20_000);
        } while (next != null && next.getComponent() == null);  // the system's permission prompt
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());
        return (VideoCallActivity) AppHost.open(next);
    }

    /** The doctor's side joins the call's room with the token the backend gave it. */
    private static Room doctorJoins(JSONObject ringing, List<String> seen) throws Exception {
        Room[] joined = new Room[1];
        // Joins with doctorAccessToken to the room named by roomId, which puts the doctor in the
        // same room as the app's call.
        joined[0] = Video.connect(RuntimeEnvironment.getApplication(), new ConnectOptions.Builder(ringing.getString("doctorAccessToken"))
                .roomName(ringing.getString("roomId")).build(), new Room.Listener() {
            public void onConnected(Room room) {
                // On connect, each participant already in the room is recorded as "with
                // <identity>"; after an answer that is the patient alone.
                room.getRemoteParticipants().forEach(p -> seen.add("with " + p.getIdentity()));
            }

            public void onConnectFailure(Room room, TwilioException e) {
                // A failed connect is recorded too, so the wait below ends and the failure text
                // appears in seen.
                seen.add("failed " + e.getMessage());
            }

            public void onDisconnected(Room room, TwilioException e) {
            }

            public void onParticipantConnected(Room room, RemoteParticipant p) {
                seen.add("joined " + p.getIdentity());
            }

            public void onParticipantDisconnected(Room room, RemoteParticipant p) {
                seen.add("left " + p.getIdentity());
            }
        });
        // Returns once any listener event has been recorded, whether connect, failure or a
        // participant change; joined[0] is the Room returned by Video.connect.
        AppHost.idleUntil(() -> !seen.isEmpty(), 20_000);
        return joined[0];
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A snapshot taken now; the tests read index 0 as the newest notice after earlier ones
        // were cleared or none existed.
        return new ArrayList<>(shadowOf(manager).getAllNotifications());
    }

    /** The app's screens go to the background (the person switched to another app). */
    private static void toBackground(Activity screen) {
        // Pause then stop, the order the system uses when another app covers the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
    }

    /** The pending intent of the notification's action with that title. */
    private static PendingIntent action(Notification notification, String title) {
        // Action titles are CharSequence, hence contentEquals; no action with that title fails the
        // test.
        for (Notification.Action action : notification.actions)
            if (title.contentEquals(action.title))
                return action.actionIntent;
        throw new AssertionError("no action " + title);
    }

    @Test
    @Config(instrumentedPackages = "sandbox.background")
    public void pushesRegisteredAndCallsRingOnTheirChannel() throws Exception {
        MainActivity home = signedUp();
        // Home registers the token Play services gives it, for calls, pushes and silent pushes.
        AppHost.idleUntil(() -> NormalPreferences.instance().loadPushNotificationId() != null, 20_000);
        // The first userTokens record is taken as the token the app just registered; its id must
        // equal the push id stored in preferences.
        JSONObject token = records("userTokens").getJSONObject(0);
        assertEquals(NormalPreferences.instance().loadPushNotificationId(), token.getString("id"));
        // The tags must come in exactly this order in the registered token.
        assertEquals("[\"VIDEOCALL\",\"PUSH\",\"SILENT\"]", token.getJSONArray("tags").toString());
        assertEquals("FIREBASE", token.getString("issuer"));
        // With home backgrounded, the next call push posts a notification instead of starting the
        // calling screen.
        toBackground(home);

        // In the background a call rings as a notification on the call channel; Decline declines it.
        JSONObject declined = ring();
        deliverCall(declined);
        Notification ringing = shown().get(0);
        // The ringing notice must sit on the call channel, whose id is compared as an exact
        // string.
        assertEquals("ch.privirix.threesixty.appvideo.notification.channel", ringing.getChannelId());
        assertEquals("Incoming video call", ringing.extras.getString(Notification.EXTRA_TITLE));
        // send() fires the Decline action's PendingIntent; idling the looper lets it run before
        // the status is polled.
        action(ringing, "Decline").send();
        shadowOf(Looper.getMainLooper()).idle();
        awaitCallStatus(declined, "DECLINED");
        // Declining also removes the ringing notification.
        assertTrue(shown().isEmpty());

        // Accept opens the incoming-call screen, which answers at once.
        JSONObject answered = ring();
        deliverCall(answered);
        // Accept's PendingIntent starts CallingActivity, which requests permissions with no
        // further tap, so allowed() is called straight after opening it.
        action(shown().get(0), "Accept").send();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), next.getComponent().getClassName());
        allowed((CallingActivity) AppHost.open(next));
        awaitCallStatus(answered, "ACCEPTED");
        // The call record keeps the id of the push token it was delivered to, the one registered
        // above.
        assertEquals(token.getString("id"), call(answered).getString("_pushNotificationId"));
    }

    @Test
    @Config(instrumentedPackages = "sandbox.answered")
    public void callAnsweredTheDoctorJoinsMuteAndHangUp() throws Exception {
        signedUp();
        JSONObject ringing = ring();
        deliverCall(ringing);
        VideoCallActivity video = answer(callingScreen());
        awaitCallStatus(ringing, "ACCEPTED");
        View screen = video.findViewById(R.id.screen_teleconsultation_calling);
        assertTrue(ScreenTexts.visible(screen).containsAll(List.of("Your doctor's video appears here", "Mute", "Camera off", "Hang up")));
        // The loading view stays visible while no doctor is in the room.
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoCall_background_loading).getVisibility());

        List<String> doctorSees = new ArrayList<>();
        Room doctor = doctorJoins(ringing, doctorSees);
        // Exactly one entry: the patient is in the room as "patient-" followed by the call
        // record's _account.
        assertEquals(List.of("with patient-" + call(ringing).getString("_account")), doctorSees);
        // Once the doctor joins, the loading view must become GONE.
        AppHost.idleUntil(() -> video.findViewById(R.id.videoCall_background_loading).getVisibility() == View.GONE, 20_000);

        Journey.tap(video, R.id.videoCall_mute);
        // Mute is a toggle whose on state is the view's selected flag.
        assertTrue(video.findViewById(R.id.videoCall_mute).isSelected());

        Journey.tap(video, R.id.videoCall_disconnect);
        assertTrue(video.isFinishing());
        // Hanging up finishes the screen; the doctor's list then grows to two entries, the second
        // being the patient's "left" event.
        AppHost.idleUntil(() -> doctorSees.size() == 2, 20_000);
        assertTrue(doctorSees.get(1).startsWith("left patient-"));
        awaitCallStatus(ringing, "ENDED");
        JSONObject ended = call(ringing);
        // The ended record stores the SID of the room the doctor joined and a participant SID
        // starting with PA.
        assertEquals(doctor.getSid(), ended.getString("_roomSid"));
        assertTrue(ended.getString("_participantSid").startsWith("PA"));
        // The doctor's room is disconnected last, after the backend reports the call ENDED.
        doctor.disconnect();
    }

    @Test
    @Config(instrumentedPackages = "sandbox.hangUp")
    public void theDoctorHangsUpWhilePushesArrive() throws Exception {
        signedUp();
        JSONObject ringing = ring();
        deliverCall(ringing);
        VideoCallActivity video = answer(callingScreen());
        Room doctor = doctorJoins(ringing, new ArrayList<>());

        // Another call while this one runs rings nowhere; a message is shown on the push channel.
        deliverCall(ring());
        // A second call push during a running call starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A chat push with a notification part, delivered while the video call is in front.
        deliver(Map.of("type", "Chat.MessageSent", "chatId", "77", "profileId", "12"), "Dr. Weber", "Your results are in");
        Notification message = shown().get(0);
        // The message must sit on the push channel, not the call channel.
        assertEquals("ch.privirix.threesixty.apppush.notification.channel", message.getChannelId());
        assertEquals("Your results are in", message.extras.getString(Notification.EXTRA_TEXT));
        // Neither push ends the running call.
        assertFalse(video.isFinishing());

        // Only the doctor leaving the room ends the app's call here.
        doctor.disconnect();
        AppHost.idleUntil(video::isFinishing, 20_000);
        awaitCallStatus(ringing, "ENDED");
    }

    /**
     * Has no instrumentedPackages config and so runs in the default sandbox.
     */
    @Test
    public void callsDeclinedOrMissed() throws Exception {
        signedUp();
        JSONObject declined = ring();
        deliverCall(declined);
        CallingActivity calling = callingScreen();
        Journey.tap(calling, R.id.button_decline);
        assertTrue(calling.isFinishing());
        awaitCallStatus(declined, "DECLINED");
        // The decline is recorded without the _technicalIssue flag.
        assertFalse(call(declined).getBoolean("_technicalIssue"));

        JSONObject missed = ring();
        deliverCall(missed);
        CallingActivity ringingScreen = callingScreen();
        // 61 seconds of main-looper time pass with no answer; the ringing screen must then have
        // closed itself and posted a missed-call notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(ringingScreen.isFinishing());
        Notification missedCall = shown().get(0);
        assertEquals("Missed video call", missedCall.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You missed a video call from your doctor.", missedCall.extras.getString(Notification.EXTRA_TEXT));
        // The backend status stays RINGING after the timeout.
        assertEquals("RINGING", call(missed).getString("status"));
    }

    @Test
    @Config(instrumentedPackages = "sandbox.endedEarly")
    public void aCallTheDoctorEndsBeforeTheAnswerIsMissedOnce() throws Exception {
        signedUp();
        JSONObject ended = ring();
        deliverCall(ended);
        CallingActivity calling = callingScreen();
        // A data-only Video.HangUp push for the same roomId closes the ringing screen before any
        // answer.
        deliver(Map.of("type", "Video.HangUp", "roomId", ended.getString("roomId")), null, null);
        assertTrue(calling.isFinishing());
        // A minute on, no second missed-call notice comes for the same call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The single notice shown is the missed-call one that the hang-up produced.
        assertEquals(1, shown().size());
        assertEquals("Missed video call", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
