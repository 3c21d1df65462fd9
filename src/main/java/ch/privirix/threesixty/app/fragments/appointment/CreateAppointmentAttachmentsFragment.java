/*
 * Lets the user add pictures, PDF documents, audio and video to an appointment booking and uploads
 * each one as soon as it is picked. onAddMedia requests the permission for the chosen media type,
 * and the annotated grant and deny handlers, matched by permission and request code, open the
 * picker, camera or recorder. Results come back through onActivityResult, or through the
 * resultCamera launcher for photos. Each accepted file becomes an AttachmentCard that is added to
 * the view and uploaded. Progress, failure, retry and delete all act on that same card. fileType
 * must be set before a read request, because the read handlers branch on it.
 */
package ch.privirix.threesixty.app.fragments.appointment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.privirix.threesixty.app.activities.mediasattachment.camera.CameraExtensionsActivity;
import ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog.PickerMediasDialogFragment;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.aida.endpoints.EventLogging;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.dialogs.ImageDialog;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.AttachmentInBookingFailedEvent;
import ch.privirix.threesixty.app.events.AttachmentsReadyEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.UriFile;
import ch.privirix.threesixty.app.utils.base.PermissionHelper;
import ch.privirix.threesixty.app.utils.base.PermissionListener;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentAttachmentsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.androidutils.permissions.Permissions;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/**
 * Attachment step of the booking flow, and the observer for its view's add, delete, retry, next
 * and how-to actions.
 */
@Deprecated
public class CreateAppointmentAttachmentsFragment extends CreateAppointmentFragment<CreateAppointmentAttachmentsView> implements CreateAppointmentAttachmentsView.CreateAppointmentAttachmentsViewObserver {

    /**
     * commonInit creates a new one each time the fragment is shown again; picker launches and the
     * reading of their results both use whichever instance is current.
     */
    private AttachmentSelector attachmentSelector;
    /**
     * Used only for documents on Android R and newer; its listener acts on a READ_EXTERNAL_STORAGE
     * grant and ignores everything else, denials included.
     */
    private PermissionHelper permissionHelper;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; a result with no data or no RESULT_PHOTO extra, such as a
     * cancelled capture, is ignored.
     */
    private final ActivityResultLauncher<Intent> resultCamera = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() != null && result.getData().hasExtra("RESULT_PHOTO")) {
                    onCameraResult(result.getData().getStringExtra("RESULT_PHOTO"));
                }
            });
    private String fileType;

    @Override
    protected void initialize() {
        // Must run first, because the base sets state and the title; setupToolbarBackButton then
        // re-initializes the toolbar with an empty title, and commonInit reads state.
        super.initialize();

        setupToolbarBackButton();

        permissionHelper = new PermissionHelper(parentActivity(), new PermissionListener() {

                    @Override
                    public void isPermissionGranted(String permission, boolean isGranted) {
                        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && isGranted) {
                            onPermissionsReadStorageGranted();
                        }

                    }
                }
        );
        commonInit();

    }

    /**
     * Runs on initialize and again each time the fragment is unhidden, so the state's card list is
     * rebound to the view's current list and the screen name is sent once per showing.
     */
    private void commonInit() {
        attachmentSelector = new AttachmentSelector();
        state.attachmentCards(view.attachmentCardsList());
        Analytics.Companion.instance().sendScreenName("/booking/attachment");
    }

    @Override
    protected CreateAppointmentAttachmentsView viewInstance() {
        return new CreateAppointmentAttachmentsView(this);
    }

    @Override
    public void onShow() {
        view.scrollUp();
    }

    @Override
    public void onNext() {
        // Logs one media-input event per card and then passes the card count to the activity; with
        // 3 cards, 3 events are logged and then onOpenAttachmentSelected(3) is called.
        List<AttachmentCard> listAttachmentCard = view.attachmentCardsList();
        for(AttachmentCard attachmentCard:listAttachmentCard){
            EventLogging.mediaInput(state.sessionId(),attachmentCard.type(), state.getLatestMetaData());
        }
        onOpenAttachmentSelected(listAttachmentCard.size());

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) commonInit();
    }

    @Override
    public void howToTakePictures() {
        ImageDialog.howTakePictures(displayer());
    }

    /**
     * Answers for the combined video request: null means not answered yet, and true or false is
     * the grant result; checkMoviePermissions waits until both are non-null.
     */
    private Boolean movieVideoPermissionResolved;
    private Boolean movieAudioPermissionResolved;

    /**
     * Reached from the Permissions annotation and from permissionHelper's listener; a PDF type
     * opens the document picker and an image type opens the gallery.
     */
    @OnPermissionGranted(permission = android.Manifest.permission.READ_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_READ)
    public void onPermissionsReadStorageGranted() {
        if ("application/pdf".equals(fileType)) {
            attachmentSelector.fromDocuments(this, fileType);

        } else if ("image/*".equals(fileType)) {
            attachmentSelector.fromGallery(this);
        }
    }

    /**
     * Android 13 and newer grant path for photos, requested as READ_MEDIA_IMAGES under the same
     * request code.
     */
    @OnPermissionGranted(permission = android.Manifest.permission.READ_MEDIA_IMAGES, requestCode = IntentHelper.PERMISSIONS_READ)
    public void onPermissionsReadImagesGrantedTiramisu() {
        if ("image/*".equals(fileType)) {
            attachmentSelector.fromGallery(this);
        }
    }

    /**
     * storeFileInDevice decides whether write access is needed; the camera opens at once when it
     * is not, otherwise write access is requested with the camera-specific code so the answer
     * reaches the camera write handlers.
     */
    @OnPermissionGranted(permission = android.Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_CAMERA)
    public void onPermissionsCameraGranted() {
        PermissionsHelper.storeFileInDevice(getContext(), new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromCamera();
            }

            @Override
            public void requestWritePermissions() {
                permissions().request(IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Same flow as the camera, but the write request uses the audio code and ends in fromAudio.
     */
    @OnPermissionGranted(permission = Manifest.permission.RECORD_AUDIO, requestCode = IntentHelper.PERMISSIONS_RECORD_AUDIO)
    public void onPermissionsRecordAudioGranted() {
        PermissionsHelper.storeFileInDevice(getContext(), new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromAudio();
            }

            @Override
            public void requestWritePermissions() {
                permissions().request(IntentHelper.PERMISSIONS_WRITE_FOR_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @OnPermissionGranted(permission = android.Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieVideoGranted() {
        // Only records the answer; the check proceeds once the audio answer is also recorded.
        movieVideoPermissionResolved = true;
        checkMoviePermissions();
    }

    @OnPermissionGranted(permission = Manifest.permission.RECORD_AUDIO, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieAudioGranted() {
        movieAudioPermissionResolved = true;
        checkMoviePermissions();
    }

    @OnPermissionDenied(permission = android.Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieVideoDenied() {
        // Only records the denial.
        movieVideoPermissionResolved = false;
    }

    @OnPermissionDenied(permission = Manifest.permission.RECORD_AUDIO, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieAudioDenied() {
        movieAudioPermissionResolved = false;
        checkMoviePermissions();
    }

    /**
     * Example: the video grant gives (true, null) and returns here; an audio denial then gives
     * (true, false), which passes the null check. Because only the video flag is tested, recording
     * starts even without audio.
     */
    private void checkMoviePermissions() {
        if (movieVideoPermissionResolved == null || movieAudioPermissionResolved == null)
            return;

        if (movieVideoPermissionResolved) {
            // Resets both flags before continuing so the next video request starts from
            // unanswered.
            movieAudioPermissionResolved = null;
            movieVideoPermissionResolved = null;

            PermissionsHelper.storeFileInDevice(getContext(), new PermissionsHelper.StoreFilesObserver() {
                @Override
                public void permissionGranted() {
                    fromVideo();
                }

                @Override
                public void requestWritePermissions() {
                    permissions().request(IntentHelper.PERMISSIONS_WRITE_FOR_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
        }
    }

    @OnPermissionGranted(permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA)
    public void onPermissionsWriteExternalStorageGrantedForCamera() {
        fromCamera();
    }

    /**
     * A write denial turns off on-device storage in preferences and still opens the camera, so a
     * missing write grant never blocks capture; the audio and video deny handlers below do the
     * same.
     */
    @OnPermissionDenied(permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA)
    public void onPermissionsWriteExternalStorageDeniedForCamera() {
        disableStoreFilesInDevice();
        fromCamera();
    }

    @OnPermissionGranted(permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_AUDIO)
    public void onPermissionsWriteExternalStorageGrantedForAudio() {
        fromAudio();
    }

    @OnPermissionDenied(permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_AUDIO)
    public void onPermissionsWriteExternalStorageDeniedForAudio() {
        disableStoreFilesInDevice();
        fromAudio();
    }

    @OnPermissionGranted(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_VIDEO)
    public void onPermissionsWriteExternalStorageGrantedForVideo() {
        fromVideo();
    }

    @OnPermissionDenied(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_VIDEO)
    public void onPermissionsWriteExternalStorageDeniedForVideo() {
        disableStoreFilesInDevice();
        fromVideo();
    }

    private void disableStoreFilesInDevice() {
        // Persisted in preferences, so the setting outlives this fragment.
        NormalPreferences.instance().storeFilesInDevice(false);
    }

    private void fromCamera() {
        // Uses the registered launcher, not onActivityResult, and returns a file path handled by
        // onCameraResult.
        resultCamera.launch(CameraExtensionsActivity.Companion.intentNormalCamera(getContext()));
    }

    private void fromAudio() {
        attachmentSelector.fromRecordAudio(this);
    }

    private void fromVideo() {
        attachmentSelector.fromRecordVideo(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery pictures get the size limit but no gallery save; camera pictures get both; audio
        // and video are saved without a limit; documents get neither and are read with
        // uriFileDocument.
        if (resultOk(IntentHelper.SELECT_IMAGE_REQUEST_CODE, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.PICTURE, attachmentSelector.uriFile(data), false, true);

        } else if (resultOk(IntentHelper.TAKE_PICTURE_REQUEST_CODE, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.PICTURE, attachmentSelector.uriFile(data), true, true);

        } else if (resultOk(IntentHelper.RECORD_AUDIO_REQUEST_CODE, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.SOUND, attachmentSelector.uriFile(data), true, false);

        } else if (resultOk(IntentHelper.RECORD_VIDEO_REQUEST_CODE, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.VIDEO, attachmentSelector.uriFile(data), true, false);

        } else if (resultOk(IntentHelper.SELECT_DOCUMENT_REQUEST_CODE, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.DOCUMENT, attachmentSelector.uriFileDocument(data), false, false);
        }
    }

    /**
     * Rejects oversized pictures with a dialog and an analytics event and adds no card; otherwise
     * it saves the media, adds a card and starts the upload.
     */
    public void processUri(AttachmentCard.AttachmentType type, UriFile uriFile, boolean saveToGallery, boolean pictureSizeLimit) {
        try {
            // Any exception while reading, saving or starting the upload is logged and shown as an
            // upload error, without rethrowing.
            File temporaryFile = uriFile.file();
            // pictures larger than 10 MB are rejected
            if (pictureSizeLimit && temporaryFile.length() > 10485760L) {
                InformationDialog.pictureSizeLimit(displayer());
                Analytics.Companion.instance().pictureSizeLimit("appointmentBooking");

            } else {
                uriFile.saveMedia(getContext(), saveToGallery);
                AttachmentCard attachmentCard = new AttachmentCard(type, temporaryFile);
                // The card is added to the view before the upload starts, so progress and error
                // refreshes can find it.
                view.addAttachmentCard(attachmentCard);
                uploadAttachment(attachmentCard);
            }

        } catch (Exception e) {
            Logger.error(e);
            InformationDialog.errorUploadingAttachment(displayer(), null);

        }
    }

    private void uploadAttachment(final AttachmentCard attachmentCard) {
        // The request returned by addAttachment is handed to the card; progress updates reach the
        // card through the lambda on onUploadProgress.
        attachmentCard.call(new AttachmentApi().addAttachment(attachmentCard.request(), new AddAttachment.Callback() {

            @Override
            public void success(Attachment attachment) {
                // Stores the server id on the card.
                attachmentCard.id(attachment.id());
                // Checked after every success, so the last upload to finish posts the ready event.
                if (state.allAttachmentsUploaded())
                    AttachmentsReadyEvent.post();

                Analytics.Companion.instance().attachmentUpload(state.profile(), "createAppointment", attachmentCard.type());
            }

            @Override
            public void error(RequestError requestError) {
                AttachmentInBookingFailedEvent.post();
                // -1 marks the card as failed; onRetryAttachment clears it back to null.
                attachmentCard.progress(-1);
                view.refreshAttachments(attachmentCard);
                requestError.process(activity(), false);
            }
        }, progress -> onUploadProgress(attachmentCard, progress)));
    }

    private void onUploadProgress(AttachmentCard attachmentCard, int progress) {
        attachmentCard.progress(progress);
        // The card value changes at once, while the view refresh is deferred through post.
        post(() -> view.refreshAttachments(attachmentCard));
    }

    private void onCameraResult(String photoPath) {
        // An empty path is ignored; a file over the 10 MB limit is dropped without the dialog that
        // processUri shows; accepted photos are always saved with the gallery flag set.
        if (!photoPath.isEmpty()) {
            File imageFile = new File(photoPath);
            if (imageFile.length() <= 10485760L) {
                UriFile.saveMedia(getContext(), imageFile, true);
                AttachmentCard attachmentCard = new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, imageFile);
                view.addAttachmentCard(attachmentCard);
                uploadAttachment(attachmentCard);
            }
        }
    }

    @Override
    public void onDeleteAttachment(AttachmentCard attachmentCard) {
        // Cards with an id go through delete, and the others, still uploading or failed, through
        // cancel; the card is removed from the view in both cases.
        if (attachmentCard.hasId()) {
            attachmentCard.delete();

        } else {
            attachmentCard.cancel();
        }

        view.removeAttachmentCard(attachmentCard);
    }

    @Override
    public void onRetryAttachment(AttachmentCard attachmentCard) {
        // Clears the failed marker and refreshes the view before re-uploading the same card.
        attachmentCard.progress(null);
        view.refreshAttachments(attachmentCard);
        uploadAttachment(attachmentCard);
    }

    @Override
    public void onAddMedia() {
        // Maps the picked media type to a permission request whose request code routes the answer
        // to the handlers above; the lambda returns Unit.INSTANCE because the callback is a Kotlin
        // function type.
        PickerMediasDialogFragment.Companion.newInstance(getChildFragmentManager(), false, type -> {
            Permissions permissions = permissions();
            switch (type) {
                case TAKE_PHOTO:
                    permissions.request(IntentHelper.PERMISSIONS_CAMERA, android.Manifest.permission.CAMERA);
                    break;
                case UPLOAD_PHOTOS:
                    fileType = "image/*";
                    // Android 13 and newer use READ_MEDIA_IMAGES, which
                    // onPermissionsReadImagesGrantedTiramisu handles.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions.request(IntentHelper.PERMISSIONS_READ, android.Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        permissions.request(IntentHelper.PERMISSIONS_READ, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                case UPLOAD_DOCUMENTS:
                    fileType = "application/pdf";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On Android R and newer, documents go through permissionHelper, whose
                        // listener calls onPermissionsReadStorageGranted.
                        permissionHelper.checkForPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    } else {
                        permissions.request(IntentHelper.PERMISSIONS_READ, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                case RECORD_AUDIO:
                    permissions.request(IntentHelper.PERMISSIONS_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
                    break;
                case RECORD_VIDEO:
                    // Audio and camera are requested under one code, so both movie grant or deny
                    // handlers fire and checkMoviePermissions combines their answers.
                    permissions.request(IntentHelper.PERMISSIONS_RECORD_VIDEO, Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
                    break;

            }
            return Unit.INSTANCE;
        });
    }

}
