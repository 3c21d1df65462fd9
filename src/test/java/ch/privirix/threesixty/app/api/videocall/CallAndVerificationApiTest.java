/*
 * Checks video calls and profile verification against the Swiss backend. ring opens a call and
 * returns its token. Accept, disconnect and decline requests then use that token, and repeating a
 * step already done yields CONFLICT. Verification is checked twice. The main profile's status
 * changes after an insurance-card upload. A child's profile is sent three lists of photo ids
 * through the profiles manager, and each callback result is compared with the error expected for
 * that list.
 */
package ch.privirix.threesixty.app.api.videocall;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfile;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallAccept;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDecline;
import ch.privirix.threesixty.app.api.videocall.endpoints.VideoCallDisconnect;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.videocall.AcceptVideoCallBody;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.Status;
import ch.privirix.threesixty.app.scan.UploadInsuranceCard;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kotlin.Unit;

import static ch.privirix.threesixty.app.api.Backend.fail;
import static ch.privirix.threesixty.app.api.Backend.ok;
import static ch.privirix.threesixty.app.api.Backend.standIn;
import static ch.privirix.threesixty.app.api.Backend.swissAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A doctor's video call taken, ended or declined; a child's profile verified by its insurance card and by ID photos. */
@RunWith(RobolectricTestRunner.class)
public class CallAndVerificationApiTest {

    @BeforeClass
    public static void host() {
        // Runs once before the test, so every request finds the host running.
        AppHost.start();
    }

    /** A call rings (the stand-in plays the doctor's side); its token, as the push carries it. */
    private static String ring() throws Exception {
        // The URL is built from the video-call API's own host, so the call lands on the backend
        // that API uses; getString throws if the JSON reply lacks authToken.
        return new JSONObject(standIn("POST", "https://" + new VideoCallApi().getHost().getBackedUrl() + "standin/video/calls", "{}")).getString("authToken");
    }

    private static Profile profile(long id) {
        // Loads a profile by id; used to poll its status.
        return ok(GetProfile.Callback.class, cb -> new ProfileApi().getProfile(new GetProfile.Request(id), cb));
    }

    @Test
    public void videoCallsAndProfileVerification() throws Exception {
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        // Sets up the Swiss account; its returned email is not needed here.
        swissAccount();

        // Taken, then ended; a call is taken once, and ends once.
        String call = ring();
        // The same token is accepted twice: the first time yields a non-empty access token, the
        // second CONFLICT.
        AcceptVideoCallBody room = ok(VideoCallAccept.Callback.class, cb -> new VideoCallApi().videoCallAccept(new VideoCallAccept.Request("push-1", call), cb));
        assertFalse(room.getTwilioAccessToken().isEmpty());
        assertTrue(fail(VideoCallAccept.Callback.class, cb -> new VideoCallApi().videoCallAccept(new VideoCallAccept.Request("push-1", call), cb))
                .is(RequestError.Type.CONFLICT));
        // A disconnect with the same token, RM1 and PA1 succeeds once and is refused the second
        // time.
        ok(VideoCallDisconnect.Callback.class, cb -> new VideoCallApi().videoCallDisconnect(new VideoCallDisconnect.Request(call, "RM1", "PA1"), cb));
        assertTrue(fail(VideoCallDisconnect.Callback.class, cb -> new VideoCallApi().videoCallDisconnect(new VideoCallDisconnect.Request(call, "RM1", "PA1"), cb))
                .is(RequestError.Type.CONFLICT));

        // Declined: it can no longer be taken; an unknown call is not found.
        String declined = ring();
        // After the decline, the token can no longer be accepted.
        ok(VideoCallDecline.Callback.class, cb -> new VideoCallApi().videoCallDecline(new VideoCallDecline.Request(declined, false), cb));
        assertTrue(fail(VideoCallAccept.Callback.class, cb -> new VideoCallApi().videoCallAccept(new VideoCallAccept.Request("push-1", declined), cb))
                .is(RequestError.Type.CONFLICT));
        assertTrue(fail(VideoCallAccept.Callback.class, cb -> new VideoCallApi().videoCallAccept(new VideoCallAccept.Request("push-1", "no-such-call"), cb))
                .is(RequestError.Type.NOT_FOUND));

        // The main profile is verified by its scanned insurance card, uploaded and sent for verification.
        Profile anna = ok(CreateProfile.Callback.class, cb -> new ProfileApi().createProfile(
                CreateProfile.Request.withInsuranceNumber(new DateTime(1985, 4, 12, 12, 0), "80756526018159083010"), cb));
        // The upload gives nothing to check directly; its effect shows only in the profile status.
        new UploadInsuranceCard().upload(anna.getId(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        // The status changes asynchronously, so the profile is reloaded until it reads INPROGRESS,
        // for up to 20 000 ms.
        AppHost.idleUntil(() -> profile(anna.id()).getStatus() == Status.INPROGRESS, 20_000);

        // A child's by ID photos: none is refused, an unknown one is not found, uploaded ones are taken.
        Profile lea = ok(CreateProfile.Callback.class, cb -> new ProfileApi().createProfile(
                CreateProfile.Request.withMemberNumber(new DateTime(2015, 9, 30, 12, 0), "100.200.302"), cb));
        // A temp file with a few bytes is enough to upload as the front photo; its id becomes the
        // only valid list below.
        File photo = File.createTempFile("id-front", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 4, 5, 6});
        Attachment front = ok(AddAttachment.Callback.class, cb -> new AttachmentApi().addAttachment(new AddAttachment.Request(photo, "front.jpg"), cb, null));
        // sent and expected pair by index: an empty list gives BAD_REQUEST, an unknown id
        // NOT_FOUND, the uploaded id no error (null).
        List<List<String>> sent = List.of(List.of(), List.of("no-such-photo"), List.of(front.id()));
        RequestError.Type[] expected = {RequestError.Type.BAD_REQUEST, RequestError.Type.NOT_FOUND, null};
        for (int i = 0; i < sent.size(); i++) {
            // One-element arrays let the lambda record its result, since a lambda may only capture
            // effectively final locals.
            RequestError[] result = new RequestError[1];
            boolean[] done = new boolean[1];
            Privirix.profilesManager.verifyProfile(lea.id(), sent.get(i), e -> {
                result[0] = e;
                done[0] = true;
                // Unit.INSTANCE is returned because the callback is a Kotlin function that returns
                // Unit.
                return Unit.INSTANCE;
            });
            // Waits for the flag rather than the result, because a successful call leaves the
            // result null.
            AppHost.idleUntil(() -> done[0], 20_000);
            assertEquals(expected[i], result[0] == null ? null : result[0].getType());
            // The status stays NOTVERIFIED after the two refused requests (i = 0 and 1) and
            // becomes INPROGRESS only after the third.
            assertEquals(i < 2 ? Status.NOTVERIFIED : Status.INPROGRESS, profile(lea.id()).getStatus());
        }
    }
}
