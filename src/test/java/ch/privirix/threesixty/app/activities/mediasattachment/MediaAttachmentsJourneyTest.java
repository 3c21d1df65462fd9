package ch.privirix.threesixty.app.activities.mediasattachment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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
import ch.privirix.threesixty.app.databinding.ScreenConsultationAppointmentBinding;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer;
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers;
import device.StandInCamera;
import device.StandInRecorder;

import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.DOCUMENT;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.PICTURE;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.SOUND;
import static ch.privirix.threesixty.app.models.attachments.AttachmentCard.AttachmentType.VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1 with M2 and M3: for a teleconsultation, a person collects a photo taken with the camera, a
 * recorded video, a voice note, a PDF and a photo from the gallery; each is uploaded, and a sixth
 * can't be added. The phone's back camera sees src/test/resources/camera/back.jpg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaAttachmentsJourneyTest.Recorder.class)
public class MediaAttachmentsJourneyTest {

    @BeforeClass
    public static void host() {
        System.setProperty("standin.camera.back", "src/test/resources/camera/back.jpg");
        AppHost.start();
        cameras();
    }

    @Test
    public void fiveAttachmentsForATeleconsultationThenNoSixth() throws IOException {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        // The person lets the app use the camera, the microphone and the phone's files when it asks.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        MediasAttachmentActivity media = attachmentsOfATeleconsultation(home);

        takePhoto(media);
        recordVideo(media);
        recordVoiceNote(media);
        pick(media, R.id.tvUploadDocuments, file("report.pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes()));
        pick(media, R.id.tvUploadPhotos, file("rash.jpg", Files.readAllBytes(Paths.get("src/test/resources/camera/back.jpg"))));

        // Five is the screen's limit: the tile to add one more is gone.
        assertEquals(5, cards(media).size());
        assertNull(media.findViewById(R.id.add_media));
        Journey.tap(media, media.getString(R.string.button_next));
        Intent slots = shadowOf(media).getNextStartedActivity();
        assertEquals(AppointmentSlotActivity.class.getName(), slots.getComponent().getClassName());
        // The booking goes on to the slots with the five files the stand-in holds, one of each kind.
        ServiceDataTransfers booking = slots.getParcelableExtra(AppointmentSlotActivity.BUNDLE_BOOKING_DATA, ServiceDataTransfers.class);
        List<AttachmentCard.AttachmentType> kinds = new ArrayList<>();
        for (AttachmentTransfer attachment : booking.getBookingData().getAttachments()) {
            assertTrue(attachment.hasId());
            kinds.add(attachment.getType());
        }
        assertEquals(List.of(PICTURE, VIDEO, SOUND, DOCUMENT, PICTURE), kinds);
    }

    /** From home: the teleconsultation service for the main profile, booked with a description of the symptoms. */
    private static MediasAttachmentActivity attachmentsOfATeleconsultation(MainActivity home) {
        Journey.tap(home, R.id.section_services);
        Journey.tap(home, home.getString(R.string.home_services_talk));
        SelectUserServiceActivity who = Journey.next(home, SelectUserServiceActivity.class);
        Journey.tap(who, Journey.Insured.ANNA.name);
        AppointmentInfoActivity info = Journey.next(who, AppointmentInfoActivity.class);
        Journey.tap(info, info.getString(R.string.appointment_booking_introduction_action));
        Journey.tap(info, R.id.btnBookTeleconsultation);
        LastUseCaseAppointmentActivity cases = Journey.next(info, LastUseCaseAppointmentActivity.class);
        AppointmentFreeTextActivity symptoms = Journey.next(cases, AppointmentFreeTextActivity.class);
        ((ScreenConsultationAppointmentBinding) symptoms.getBinding()).inputSymptoms.setText("A rash on my arm since Monday");
        Journey.tap(symptoms, R.id.button_next);
        return Journey.next(symptoms, MediasAttachmentActivity.class);
    }

    /** M2: the camera screen's instructions, the shutter, the photo shown, then added. */
    private static void takePhoto(MediasAttachmentActivity media) {
        pickType(media, R.id.tvTakePhoto);
        CameraExtensionsActivity camera = Journey.next(media, CameraExtensionsActivity.class);
        Journey.tap(camera, camera.getString(R.string.dialog_photo_camera));
        AppHost.idleUntil(() -> camera.findViewById(R.id.ivCameraShutter).isEnabled(), 20_000);
        Journey.tap(camera, R.id.ivCameraShutter);
        AppHost.idleUntil(() -> camera.findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE
                && camera.findViewById(R.id.btnRetake).getVisibility() == View.VISIBLE, 20_000);
        Journey.tap(camera, camera.getString(R.string.media_photo_add));
        returned(media, camera);
    }

    /** M3: record, stop, watch it once, attach. */
    private static void recordVideo(MediasAttachmentActivity media) {
        pickType(media, R.id.tvRecordVideo);
        VideoRecorderActivity recorder = Journey.next(media, VideoRecorderActivity.class);
        showSurfaces(recorder.getWindow().getDecorView());
        Journey.tap(recorder, R.id.button_record);
        Journey.later();
        Journey.later();
        Journey.tap(recorder, R.id.button_done);
        Journey.tap(recorder, R.id.button_play);
        Journey.text(recorder, recorder.getString(R.string.recording_playing));
        Journey.text(recorder, recorder.getString(R.string.recording_done));
        Journey.tap(recorder, recorder.getString(R.string.chat_record_attach));
        returned(media, recorder);
    }

    private static void recordVoiceNote(MediasAttachmentActivity media) {
        pickType(media, R.id.tvRecordAudio);
        AudioRecorderActivity recorder = Journey.next(media, AudioRecorderActivity.class);
        Journey.tap(recorder, R.id.button_record);
        Journey.tap(recorder, R.id.button_done);
        Journey.tap(recorder, recorder.getString(R.string.chat_record_attach));
        returned(media, recorder);
    }

    /** A file the phone's picker hands back. */
    private static void pick(MediasAttachmentActivity media, int type, File chosen) {
        pickType(media, type);
        Intent picker = shadowOf(media).getNextStartedActivityForResult().intent;
        shadowOf(media).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        uploaded(media);
    }

    private static void pickType(MediasAttachmentActivity media, int type) {
        int before = cards(media).size();
        Journey.tap(media, media.getString(R.string.media_add));
        DialogFragment picker = Journey.dialog(media, "SignSigUpOptionsDialogFragment", DialogFragment.class);
        Journey.tap(picker.requireView().findViewById(type));
        assertEquals(before, cards(media).size());
    }

    private static void returned(MediasAttachmentActivity media, Activity screen) {
        shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivityForResult().intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        uploaded(media);
    }

    /** The new card, once the stand-in has given its file an id. */
    private static void uploaded(MediasAttachmentActivity media) {
        AppHost.idleUntil(() -> {
            List<AttachmentCard> cards = cards(media);
            return !cards.isEmpty() && cards.get(cards.size() - 1).hasId();
        }, 20_000);
    }

    private static List<AttachmentCard> cards(MediasAttachmentActivity media) {
        RecyclerView list = media.findViewById(R.id.rvAttachments);
        return new ArrayList<>(((MediasAttachmentAdapter) list.getAdapter()).getCards());
    }

    private static File file(String name, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    // region The host: a window that gives each surface view its surface, the device's cameras and its video recorder

    /** The window gives each surface view of the screen its surface, as a device's compositor does when it shows. */
    private static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, holder.getRequestedFormat(), view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                showSurfaces(((ViewGroup) view).getChildAt(i));
    }

    /** The device's cameras (android.hardware.Camera) are those of the camera stand-in, the back one first. */
    private static void cameras() {
        int id = 0;
        for (StandInCamera.Facing facing : new StandInCamera.Facing[]{StandInCamera.Facing.BACK, StandInCamera.Facing.FRONT})
            if (StandInCamera.isAvailable(facing)) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = facing == StandInCamera.Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
                ShadowCamera.addCameraInfo(id++, info);
            }
    }

    /** The device's video recorder: a camera recording stops into the recorder stand-in's video, which the player then knows. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            if (getVideoSource() != MediaRecorder.VideoSource.CAMERA)
                return;
            Camera.CameraInfo camera = new Camera.CameraInfo();
            Camera.getCameraInfo(ShadowCamera.getLastOpenedCameraId(), camera);
            File video = new File(getOutputPath());
            try {
                StandInRecorder.record(camera.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? StandInCamera.Facing.FRONT : StandInCamera.Facing.BACK,
                        video, getVideoWidth(), getVideoHeight(), SystemClock.uptimeMillis() - started);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                        new ShadowMediaPlayer.MediaInfo(StandInRecorder.durationMillis(video), 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // endregion
}
