/*
 * Drives a teleconsultation booking under Robolectric as far as the attachment screen, adds one
 * attachment by each route the screen offers, then checks what is passed on to the slot screen.
 * Each adding helper opens the add dialog through pickType and lets a camera, recorder or file
 * picker produce a result. The helper then hands that result back to the attachment screen and
 * waits in uploaded until the newest card carries an id. cards reads the adapter's list afresh on
 * each call, so the newest card is its last entry, and played runs ffmpeg to measure recorded
 * media. The five adds run in a fixed order that the final list of kinds mirrors.
 */
package ch.privirix.threesixty.app.activities.mediasattachment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.mediasattachment.camera.CameraExtensionsActivity;
import ch.privirix.threesixty.app.activities.mediasattachment.videorecorder.VideoRecorderActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.AudioRecorderActivity;
import ch.privirix.threesixty.app.activities.services.appointment.freetext.AppointmentFreeTextActivity;
import ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoActivity;
import ch.privirix.threesixty.app.activities.services.appointment.slot.AppointmentSlotActivity;
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.LastUseCaseAppointmentActivity;
import ch.privirix.threesixty.app.activities.services.common.selectprofile.SelectUserServiceActivity;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer;
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers;

import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.DOCUMENT;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.PICTURE;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.SOUND;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For a teleconsultation, a person collects a photo taken with the camera, a
 * recorded video, a voice note, a PDF and a photo from the gallery; each is uploaded, and a sixth
 * can't be added. The phone's back camera sees src/test/resources/camera/back.jpg.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAttachmentsJourneyTest {

    @BeforeClass
    public static void host() {
        // Set before AppHost.start, once for the whole class, so the property is present when the
        // host starts; the same JPEG is read again later as the gallery photo.
        System.setProperty("standin.camera.back", "src/test/resources/camera/back.jpg");
        AppHost.start();
    }

    @Test
    public void fiveAttachmentsForATeleconsultationThenNoSixth() throws Exception {
        // A new email for each run, so the attachment screen is reached on a fresh account with
        // Anna as main profile.
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        // The person lets the app use the camera, the microphone and the phone's files when it asks.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // The grants above sit on the application's shadow, so they already hold when the camera
        // and recorder screens open from here.
        MediasAttachmentActivity media = attachmentsOfATeleconsultation(home);

        // The order of these five adds is the order asserted for the booking's kinds below
        // (picture, video, sound, document, picture), so reordering them means reordering that
        // list.
        takePhoto(media);
        recordVideo(media);
        recordVoiceNote(media);
        // A minimal PDF written as bytes into Downloads; the picker route only needs a file Uri,
        // and the upload is expected to be typed DOCUMENT.
        pick(media, R.id.tvUploadDocuments, file("report.pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes()));
        // The camera's JPEG is reused as the gallery photo, so the fifth card is a second PICTURE.
        pick(media, R.id.tvUploadPhotos, file("rash.jpg", Files.readAllBytes(Paths.get("src/test/resources/camera/back.jpg"))));

        // Five is the screen's limit: the tile to add one more is gone.
        assertEquals(5, cards(media).size());
        // findViewById returns null when no view with that id is in the hierarchy, which is how
        // the missing add tile is detected.
        assertNull(media.findViewById(R.id.add_media));
        Journey.tap(media, media.getString(R.string.button_next));
        // Tapping next starts the slot screen, and that intent carries the booking.
        Intent slots = shadowOf(media).getNextStartedActivity();
        assertEquals(AppointmentSlotActivity.class.getName(), slots.getComponent().getClassName());
        // The booking goes on to the slots with the five files the stand-in holds, one of each kind.
        ServiceDataTransfers booking = slots.getParcelableExtra(AppointmentSlotActivity.BUNDLE_BOOKING_DATA, ServiceDataTransfers.class);
        // Each attachment's type is collected in the booking's order, after checking that the
        // upload gave that attachment an id.
        List<AttachmentCard.AttachmentType> kinds = new ArrayList<>();
        for (AttachmentTransfer attachment : booking.getBookingData().getAttachments()) {
            assertTrue(attachment.hasId());
            kinds.add(attachment.getType());
        }
        // List.of equality compares element by element, so the count, the order and each kind must
        // all match.
        assertEquals(List.of(PICTURE, VIDEO, SOUND, DOCUMENT, PICTURE), kinds);
    }

    /** From home: the teleconsultation service for the main profile, booked with a description of the symptoms. */
    private static MediasAttachmentActivity attachmentsOfATeleconsultation(MainActivity home) {
        // Services tab first, then the talk service, found by its text.
        Journey.tap(home, R.id.section_services);
        Journey.tap(home, home.getString(R.string.home_services_talk));
        // Journey.next returns the screen the previous one started, typed by the class given; the
        // chain walks profile choice, service info, the last-use-case screen and the symptoms
        // form.
        SelectUserServiceActivity who = Journey.next(home, SelectUserServiceActivity.class);
        Journey.tap(who, Journey.Insured.ANNA.name);
        AppointmentInfoActivity info = Journey.next(who, AppointmentInfoActivity.class);
        // The introduction's action is tapped first, then the teleconsultation button on the same
        // info screen.
        Journey.tap(info, info.getString(R.string.appointment_booking_introduction_action));
        Journey.tap(info, R.id.btnBookTeleconsultation);
        LastUseCaseAppointmentActivity cases = Journey.next(info, LastUseCaseAppointmentActivity.class);
        // The last-use-case screen gets no tap here; the symptoms screen is taken as the next one
        // it started.
        AppointmentFreeTextActivity symptoms = Journey.next(cases, AppointmentFreeTextActivity.class);
        // The text is set directly on the binding's field before next is tapped, not typed key by
        // key.
        symptoms.getBinding().inputSymptoms.setText("A rash on my arm since Monday");
        Journey.tap(symptoms, R.id.button_next);
        return Journey.next(symptoms, MediasAttachmentActivity.class);
    }

    /** The camera screen's instructions, the shutter, the photo shown, then added. */
    private static void takePhoto(MediasAttachmentActivity media) {
        // pickType only chooses the kind; the camera screen that this choice opens is taken up on
        // the next line.
        pickType(media, R.id.tvTakePhoto);
        CameraExtensionsActivity camera = Journey.next(media, CameraExtensionsActivity.class);
        // The camera's instruction dialog is closed with its photo-camera button before the
        // shutter is used.
        Journey.tap(camera, camera.getString(R.string.dialog_photo_camera));
        // Waits up to 20 000 ms for the shutter to become enabled; a tap before that would land on
        // a disabled view.
        AppHost.idleUntil(() -> camera.findViewById(R.id.ivCameraShutter).isEnabled(), 20_000);
        Journey.tap(camera, R.id.ivCameraShutter);
        // The capture counts as done only when Add and Retake are both visible, and only then is
        // Add tapped by its text.
        AppHost.idleUntil(() -> camera.findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE
                && camera.findViewById(R.id.btnRetake).getVisibility() == View.VISIBLE, 20_000);
        Journey.tap(camera, camera.getString(R.string.media_photo_add));
        returned(media, camera);
    }

    /** Record three seconds, stop, watch it once, attach: the video uploaded has its picture and sound, each three seconds long. */
    private static void recordVideo(MediasAttachmentActivity media) throws Exception {
        pickType(media, R.id.tvRecordVideo);
        VideoRecorderActivity recorder = Journey.next(media, VideoRecorderActivity.class);
        // Recording starts, and the two later() calls pass while it runs; the length checked at
        // the end (3000 ms, give or take 100) depends on the time these let pass.
        Journey.tap(recorder, R.id.button_record);
        Journey.later();
        Journey.later();
        Journey.tap(recorder, R.id.button_done);
        // After stopping, playback starts, and the playing text then the done text must appear
        // before attach is tapped.
        Journey.tap(recorder, R.id.button_play);
        Journey.text(recorder, recorder.getString(R.string.recording_playing));
        Journey.text(recorder, recorder.getString(R.string.recording_done));
        Journey.tap(recorder, recorder.getString(R.string.chat_record_attach));
        returned(media, recorder);
        // uploaded waited on the last card, so the last entry is the video just added, and its
        // file is measured.
        File video = cards(media).get(cards(media).size() - 1).file();
        // With a delta of 100, anything from 2900 to 3100 ms passes; the picture stream v and the
        // sound stream a are each checked, so a video missing either stream fails inside played.
        assertEquals(3000, played(video, "v"), 100);
        assertEquals(3000, played(video, "a"), 100);
    }

    /** A voice note of three seconds, played back for its length, attached and uploaded whole. */
    private static void recordVoiceNote(MediasAttachmentActivity media) throws Exception {
        pickType(media, R.id.tvRecordAudio);
        AudioRecorderActivity recorder = Journey.next(media, AudioRecorderActivity.class);
        // Recorded the same way as the video, with two later() calls between record and done.
        Journey.tap(recorder, R.id.button_record);
        Journey.later();
        Journey.later();
        Journey.tap(recorder, R.id.button_done);
        // Playback here gets its own two later() calls before the texts are checked, so the note
        // plays for its length.
        Journey.tap(recorder, R.id.button_play);
        Journey.later();
        Journey.later();
        Journey.text(recorder, recorder.getString(R.string.recording_playing));
        Journey.text(recorder, recorder.getString(R.string.recording_done));
        Journey.tap(recorder, recorder.getString(R.string.chat_record_attach));
        returned(media, recorder);
        AttachmentCard note = cards(media).get(cards(media).size() - 1);
        // progress() is compared with a boxed 100, so a card still uploading, or one with no
        // progress, fails.
        assertEquals(Integer.valueOf(100), note.progress());
        // A voice note has only the sound stream, measured like the video's.
        assertEquals(3000, played(note.file(), "a"), 100);
    }

    /** How long ffmpeg plays the file's sound ("a") or picture ("v"), decoding it whole, in milliseconds; fails when it can't. */
    private static long played(File file, String stream) throws Exception {
        // -xerror stops ffmpeg at the first decoding error, -map 0:v or 0:a selects one stream, -f
        // null - decodes without writing, and -progress pipe:1 prints key=value progress lines to
        // stdout; stderr is merged in so errors also land in out.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-xerror", "-i", file.getPath(), "-map", "0:" + stream,
                "-f", "null", "-progress", "pipe:1", "-").redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe can't stall the process while the test
        // waits on it.
        String out = new String(ffmpeg.getInputStream().readAllBytes());
        // A nonzero exit fails, with the whole ffmpeg output as the message.
        assertEquals(out, 0, ffmpeg.waitFor());
        Matcher time = Pattern.compile("out_time_us=(\\d+)").matcher(out);
        // Keeps the last out_time_us seen, the final position; with no match micros stays -1, and
        // -1 / 1000 is 0 in long division, which then fails the 3000 ± 100 check.
        long micros = -1;
        while (time.find())
            micros = Long.parseLong(time.group(1));
        // For example, out_time_us=3002000 gives 3002 ms.
        return micros / 1000;
    }

    /** A file the phone's picker hands back. */
    private static void pick(MediasAttachmentActivity media, int type, File chosen) {
        // Choosing a document or photo kind starts the system picker for a result.
        pickType(media, type);
        Intent picker = shadowOf(media).getNextStartedActivityForResult().intent;
        // That recorded start is taken and answered with RESULT_OK and the file's Uri, as a picker
        // would answer it.
        shadowOf(media).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        uploaded(media);
    }

    private static void pickType(MediasAttachmentActivity media, int type) {
        // The card count is taken first, so the assert below proves that choosing a kind adds
        // nothing by itself.
        int before = cards(media).size();
        Journey.tap(media, media.getString(R.string.media_add));
        // The add menu is the dialog fragment shown under this tag, and the kind is tapped inside
        // its view by the id passed in.
        DialogFragment picker = Journey.dialog(media, "SignSigUpOptionsDialogFragment", DialogFragment.class);
        Journey.tap(picker.requireView().findViewById(type));
        assertEquals(before, cards(media).size());
    }

    private static void returned(MediasAttachmentActivity media, Activity screen) {
        // The screen's recorded result code and intent are delivered to the attachment screen as
        // the answer to the start it recorded for result.
        shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivityForResult().intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        uploaded(media);
    }

    /** The new card, once the stand-in has given its file an id. */
    private static void uploaded(MediasAttachmentActivity media) {
        // Polls for up to 20 000 ms until the list is non-empty and its last card has an id; the
        // empty check keeps get(size - 1) from throwing on the first add.
        AppHost.idleUntil(() -> {
            List<AttachmentCard> cards = cards(media);
            return !cards.isEmpty() && cards.get(cards.size() - 1).hasId();
        }, 20_000);
    }

    private static List<AttachmentCard> cards(MediasAttachmentActivity media) {
        RecyclerView list = media.findViewById(R.id.rvAttachments);
        // The adapter's cards are copied into a new list, so callers hold a snapshot that later
        // adapter changes don't alter.
        return new ArrayList<>(((MediasAttachmentAdapter) list.getAdapter()).getCards());
    }

    private static File file(String name, byte[] content) throws IOException {
        // Files go into the public Downloads directory; mkdirs creates it if it is absent, and
        // Files.write replaces any earlier file of the same name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }
}
