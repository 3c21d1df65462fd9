package ch.privirix.threesixty.app.activities.help;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.twilio.video.ConnectOptions;
import com.twilio.video.Room;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.videocall.CallingActivity;
import ch.privirix.threesixty.app.activities.videocall.VideoCallActivity;
import ch.privirix.threesixty.app.api.Backend;
import ch.privirix.threesixty.app.api.videocall.VideoCallApi;
import ch.privirix.threesixty.app.push.PushNotificationService;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreCallTest {
    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    static void show(Activity a) {
        System.out.println("SCREEN " + a.getClass().getSimpleName() + " " + ScreenTexts.visible(a.getWindow().getDecorView()));
    }

    @Test
    public void explore() throws Exception {
        MainActivity home = Journey.signUpSwiss(Journey.newEmail());
        String base = "https://" + new VideoCallApi().getHost().getBackedUrl();
        JSONObject call = new JSONObject(Backend.standIn("POST", base + "standin/video/calls", "{}"));
        System.out.println("CALL " + call);
        Bundle b = new Bundle();
        b.putString("type", "Video.Initialize");
        b.putString("authToken", call.getString("authToken"));
        b.putString("roomId", call.getString("roomId"));
        b.putString("google.message_id", "m1");
        shadowOf((android.app.KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        service.onMessageReceived(new RemoteMessage(b));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        CallingActivity calling = (CallingActivity) AppHost.open(next);
        show(calling);
        Journey.tap(calling, R.id.button_answer);
        String[] asked = shadowOf(calling).getLastRequestedPermission().requestedPermissions;
        System.out.println("ASKED " + java.util.Arrays.toString(asked));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        calling.onRequestPermissionsResult(shadowOf(calling).getLastRequestedPermission().requestCode, asked, granted);
        Intent vi;
        while ((vi = AppHost.nextScreen(calling, 5000)) != null && vi.getComponent() == null) System.out.println("OTHER " + vi);
        VideoCallActivity video = (VideoCallActivity) AppHost.open(vi);
        AppHost.idleUntil(() -> true, 1000);
        show(video);
        System.out.println("FINISHING " + video.isFinishing());
        Room[] doctor = new Room[1];
        doctor[0] = Video.connect(RuntimeEnvironment.getApplication(), new ConnectOptions.Builder(call.getString("doctorAccessToken")).roomName(call.getString("roomId")).build(), new Room.Listener() {
            public void onConnected(Room room) { System.out.println("DOCTOR CONNECTED " + room.getRemoteParticipants().size()); }
            public void onConnectFailure(Room room, TwilioException e) { System.out.println("DOCTOR FAIL " + e); }
            public void onDisconnected(Room room, TwilioException e) { System.out.println("DOCTOR DISC"); }
            public void onParticipantConnected(Room room, RemoteParticipant p) { System.out.println("DOCTOR sees " + p); }
            public void onParticipantDisconnected(Room room, RemoteParticipant p) { System.out.println("DOCTOR patient left"); }
        });
        AppHost.idleUntil(() -> true, 1000);
        show(video);
        Journey.tap(video, R.id.videoCall_mute);
        Journey.tap(video, R.id.videoCall_disconnect);
        AppHost.idleUntil(() -> true, 2000);
        System.out.println("FINISHING " + video.isFinishing());
        System.out.println("CALLS " + Backend.standIn("POST", base + "standin/records/calls", "{}"));
    }
}
