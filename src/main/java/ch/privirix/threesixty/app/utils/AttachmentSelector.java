/*
 * Launches pickers for attachments (gallery, documents, camera, audio and video recorders) and
 * later turns the returned Intent into a UriFile. Each launch method sets or clears the shared uri
 * and fileName fields before sending its request. So uriFile or uriFileDocument must be called on
 * the same instance after the result arrives, and they reflect only the most recent launch. The
 * request codes 1001, 1002, 1006, 1007 and 1031 tell the caller which source answered.
 */
package ch.privirix.threesixty.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import ch.privirix.threesixty.app.activities.mediasattachment.videorecorder.VideoRecorderActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.AudioRecorderActivity;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.calvetro.androidutils.intents.IntentOperation;
import com.calvetro.androidutils.intents.Intents;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.joda.time.DateTime;

public class AttachmentSelector {

    public static final String INTENT_IMAGE_TYPE = "image/*";
    public static final String INTENT_PDF_TYPE = "application/pdf";

    /**
     * Gives "PRIVIRIX-" plus a timestamp from DateFormat.timestampFile in the current locale, then
     * the extension, e.g. "PRIVIRIX-<timestamp>.jpg".
     */
    public static String fileName(String extension) {
        return String.format("PRIVIRIX-%s.%s", DateFormat.timestampFile(new DateTime(), LocaleHelper.locale()), extension);
    }

    /**
     * Set by the camera launch to the temporary file's URI and cleared by every other launch.
     * uri() falls back to it when the result Intent carries no data.
     */
    private Uri uri;
    /**
     * Chosen at launch time for camera, audio and video. It is null after gallery or document
     * launches, which makes uriFile generate a name and report it as not preset.
     */
    private String fileName;

    public void fromGallery(Activity activity) {
        galleryIntent().send(activity);
    }

    public void fromGallery(Fragment fragment) {
        galleryIntent().send(fragment);
    }

    public void fromDocuments(Activity activity, String fileType) {
        try {
            Objects.requireNonNull(documentIntent(fileType)).send(activity);
        } catch (NullPointerException e) {
            Logger.error(String.format("Cannot obtain select intent from provided file type %s", fileType));
        }
    }

    public void fromDocuments(Fragment fragment, String fileType) {
        try {
            Objects.requireNonNull(documentIntent(fileType)).send(fragment);
        } catch (NullPointerException e) {
            Logger.error(String.format("Cannot obtain select intent from provided file type %s", fileType));
        }
    }

    private IntentOperation galleryIntent() {
        uri = null;
        fileName = null;
        return Intents.selectFromGallery(INTENT_IMAGE_TYPE).requestCode(1002);
    }

    private IntentOperation documentIntent(String fileType) {
        uri = null;
        fileName = null;
        // Images reuse the gallery request code 1002, while PDFs use 1031 so results can be told
        // apart.
        if (fileType.equals(INTENT_IMAGE_TYPE)) {
            return Intents.selectFromGallery(fileType).requestCode(1002);
        } else if (fileType.equals(INTENT_PDF_TYPE)) {
            return Intents.selectFromGallery(fileType).requestCode(1031);
        }
        return null;
    }

    public void fromCamera(Activity activity) throws IOException {
        cameraIntent(activity).send(activity);
    }

    public void fromCamera(Fragment fragment) throws IOException {
        cameraIntent(fragment.getContext()).send(fragment);
    }

    /**
     * The camera writes into a temporary file named like "PRIVIRIX-<timestamp>.jpg". Its URI is
     * kept so uri() can return it when the result Intent has no data.
     */
    private IntentOperation cameraIntent(Context context) throws IOException {
        fileName = fileName("jpg");
        File tempFile = new AssetHelper().tempFile(fileName);

        uri = new AssetHelper().uriFromFile(tempFile);

        return Intents.takePicture(context, uri).requestCode(1001);
    }

    public void fromRecordAudio(Activity activity) {
        recordAudioIntent(activity).send(activity);
    }

    public void fromRecordAudio(Fragment fragment) {
        recordAudioIntent(fragment.getContext()).send(fragment);
    }

    private IntentOperation recordAudioIntent(Context context) {
        // Only the name is fixed here. uri is cleared so a camera URI from an earlier launch
        // cannot be returned for this recording.
        fileName = fileName("aac");
        uri = null;

        return Intents.custom(AudioRecorderActivity.intent(context), 1006);
    }

    public void fromRecordVideo(Activity activity) {
        recordVideoIntent(activity).send(activity);
    }

    public void fromRecordVideo(Fragment fragment) {
        recordVideoIntent(fragment.getContext()).send(fragment);
    }

    private IntentOperation recordVideoIntent(Context context) {
        fileName = fileName("mp4");
        uri = null;

        return Intents.custom(VideoRecorderActivity.intent(context), 1007);
    }

    /**
     * The third UriFile argument is true only when a name was set at launch (camera or recorder).
     * After a gallery pick, a fresh "jpg" name is generated and the flag is false.
     */
    public UriFile uriFile(Intent data) {
        String fileName = this.fileName != null ? this.fileName : fileName("jpg");

        return new UriFile(uri(data), fileName, !TextUtils.isEmpty(this.fileName));
    }

    /**
     * Same as uriFile, but the generated fallback name gets the "pdf" extension for document
     * picks.
     */
    public UriFile uriFileDocument(Intent data) {
        String fileName = this.fileName != null ? this.fileName : fileName("pdf");

        return new UriFile(uri(data), fileName, !TextUtils.isEmpty(this.fileName));
    }

    /**
     * Prefers the result's data URI. With a null Intent or no data, it returns the stored field,
     * which is the camera file's URI or null.
     */
    private Uri uri(Intent data) {
        if (data == null) {
            return uri;
        } else {
            Uri dataUri = data.getData();

            return dataUri == null ? uri : dataUri;
        }
    }
}
