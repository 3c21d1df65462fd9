/*
 * Shows one appointment fetched by the id passed in the launch intent, and lets the user cancel,
 * reschedule, open the conversation, add symptoms and attach media. initialize prepares helpers,
 * puts the view in loading mode and clears a matching unread item. onResume then loads the
 * appointment, except right after an activity result. Adding media runs from the picker to a
 * permission request, then through the annotated grant or deny handlers, then to the selector or
 * camera launcher. Results reach onActivityResult or onCameraResult, then processUri, then a
 * two-step upload that ends in saving thumbnails. The loaded appointment, fileType and the result
 * and permission flags are shared across these steps.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.mediasattachment.camera.CameraExtensionsActivity;
import ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog.PickAttachmentType;
import ch.privirix.threesixty.app.activities.mediasattachment.pickerdialog.PickerMediasDialogFragment;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.AddSymptom;
import ch.privirix.threesixty.app.api.appointment.endpoints.DeleteAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointment;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.AddSymptomDialog;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.AppointmentAttachmentUploadedEvent;
import ch.privirix.threesixty.app.events.AppointmentDeletedEvent;
import ch.privirix.threesixty.app.events.AttachmentInDetailFailedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.RatingsLoader;
import ch.privirix.threesixty.app.utils.ThumbnailManager;
import ch.privirix.threesixty.app.utils.UriFile;
import ch.privirix.threesixty.app.utils.base.PermissionHelper;
import ch.privirix.threesixty.app.utils.base.PermissionListener;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.appointment.AppointmentDetailView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.androidutils.permissions.Permissions;

import java.io.File;
import java.util.Arrays;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the observer for both its own view and its toolbar, so the view's button callbacks
 * (delete, add symptom, add attachment, retry and so on) land directly on the methods below.
 */
public class AppointmentDetailActivity extends BaseActivity<AppointmentDetailView, GenericToolbar, AppointmentDetailActivity.Parameters>
        implements AppointmentDetailView.AppointmentDetailViewObserver, GenericToolbar.GenericToolbarObserver 
{
    /**
     * Null until the first successful load, and loadAppointment uses that null to tell a first
     * load from a refresh. Handlers that dereference it (cancel, symptoms, upload callbacks) rely
     * on a load having succeeded first.
     */
    private Appointment appointment;

    private AttachmentSelector attachmentSelector;
    private PermissionHelper permissionHelper;
    private ThumbnailManager thumbnailManager;

    /**
     * MIME type chosen in the picker, set only for the two upload choices. The read-permission
     * grant handlers check it to decide between the document picker and the gallery, and it keeps
     * the last choice until overwritten.
     */
    private String fileType;

    /**
     * Set to true by onActivityResult and consumed by the next onResume, which then skips the
     * reload; onResume resets it to false after every check.
     */
    private Boolean resultProcessed = false;
    /**
     * Tri-state answers for the two permissions video recording needs: null means not answered
     * yet, true means granted and false means denied. checkMoviePermissions combines them.
     */
    private Boolean movieAudioPermissionResolved = null;
    private Boolean movieVideoPermissionResolved = null;

    /**
     * Stores the id under the same key that Parameters.id is bound to, so parameters.id holds it
     * once the activity starts.
     */
    public static Intent intent(Context context, Long appointmentId)
    {
        Intent intent = new Intent(context, AppointmentDetailActivity.class);
        intent.putExtra(Parameters.APPOINTMENT_ID, appointmentId);
        return intent;
    }

    @Override
    protected void initialize()
    {
        Analytics.Companion.instance().sendScreenName("/more/appointment-history/details");

        toolbar.initialize(R.string.appointmentDetail_title);

        attachmentSelector = new AttachmentSelector();
        // This listener reacts only to a granted READ_EXTERNAL_STORAGE. That grant is the route
        // documents take on Android R and above, and it reuses the same handler as the
        // annotation-based path.
        permissionHelper = new PermissionHelper(this, new PermissionListener()
        {
            @Override
            public void isPermissionGranted(String permission, boolean isGranted)
            {
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && isGranted)
                {
                    onPermissionsReadStorageGranted();
                }
            }
        });

        view.loadingMode();

        deleteUnreadItem();
    }

    /**
     * The firstLoad flag is captured before the request, so both callbacks know whether anything
     * was on screen yet. On success the appointment is stored, shown together with the cached
     * thumbnails, and the ratings loader is run.
     */
    private void loadAppointment()
    {
        final boolean firstLoad = appointment == null;

        GetAppointment.Request request = new GetAppointment.Request(parameters.id);
        new AppointmentApi().getAppointment(request, new GetAppointment.Callback()
        {
            @Override
            public void success(final Appointment appointment)
            {
                AppointmentDetailActivity.this.appointment = appointment;

                // Created only once, keyed by the appointment id, because later reloads are for
                // the same id and later thumbnail saves must go to the same store.
                if (thumbnailManager == null)
                {
                    thumbnailManager = new ThumbnailManager(context(), AppointmentDetailActivity.this.appointment.getId());
                }

                toolbar.setupBack();

                view.displayAppointment(appointment, firstLoad, thumbnailManager.load());

                RatingsLoader.load(context(), displayer());
            }

            @Override
            public void error(RequestError error)
            {
                // Only a failed first load switches to error mode and reports the error. A failed
                // refresh is ignored, so the last displayed appointment stays on screen.
                if (firstLoad)
                {
                    view.errorMode();

                    error.process(activity());
                }
            }
        });
    }

    /**
     * Finds the first stored chat unread item whose unreadItemId equals the appointment id as
     * text; for example id 42 matches "42". Only that one item is deleted on the server. Both
     * callbacks are empty, so the outcome is ignored and the stored list is not changed here.
     */
    private void deleteUnreadItem() {
        UnreadItem unreadItem = NormalPreferences.instance().loadChatUnreadItems().stream().filter((item) -> String.valueOf(parameters.id).equals(item.unreadItemId())).findFirst().orElse(null);

        if(unreadItem != null) {
            DeleteUnreadItem.Request request = new DeleteUnreadItem.Request(unreadItem.id());

            new UnreadItemsApi().deleteUnreadItem(request, new DeleteUnreadItem.Callback() {
                @Override
                public void error(RequestError error) {

                }

                @Override
                public void success() {

                }
            });
        }

    }

    /**************************************************************************************************
     * PROTECTED FEATURES
     **************************************************************************************************/

    @Override
    protected AppointmentDetailView viewInstance()
    {
        return new AppointmentDetailView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected boolean autoLoadNotifications()
    {
        return false;
    }

    /**************************************************************************************************
     * LIFECYCLE FEATURES
     **************************************************************************************************/

    @Override
    protected void onResume()
    {
        // Android delivers activity results before onResume, which lets the flag check below tell
        // a plain resume from a return with a result.
        super.onResume();

        // Reloads on every resume, including the first one and returns from the conversation or
        // other screens. The one exception is the resume that follows onActivityResult, whose
        // attachment results are added to the view locally.
        if (!resultProcessed)
        {
            loadAppointment();
        }

        resultProcessed = false;
    }

    /**************************************************************************************************
     * CANCEL APPOINTMENT FEATURES
     **************************************************************************************************/

    @Override
    public void onDeleteAppointment()
    {
        // The appointment model decides whether cancelling is allowed. If it is, deletion only
        // starts after the user confirms in the dialog; otherwise an explanatory dialog is shown.
        if (appointment.isCancellable())
        {
            InformationDialog.cancelAppointment(displayer(), new InformationDialogView.InformationDialogViewObserver()
            {
                @Override
                public void onOk()
                {
                    deleteAppointment(parameters.id);
                }
            });
        }
        else
        {
            InformationDialog.cancelAppointmentNotPossible(displayer());
        }
    }

    private void deleteAppointment(final Long id)
    {
        // The loading dialog is closed on both the success and the error path, so it cannot stay
        // open after the request ends.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        DeleteAppointment.Request request = new DeleteAppointment.Request(id);

        new AppointmentApi().deleteAppointment(request, new DeleteAppointment.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                // Other screens learn of the cancellation through this event before this one
                // finishes via the base class.
                AppointmentDeletedEvent.post(appointment.getId());

                processFinishedOk();
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                error.process(activity());
            }
        });
    }

    /**************************************************************************************************
     * APPOINTMENT CONVERSATION FEATURES
     **************************************************************************************************/

    @Override
    public void onViewConversation(Appointment appointment)
    {
        // Uses the appointment passed by the view rather than the field.
        startActivity(AppointmentConversationActivity.intent(this, appointment));
    }

    /**************************************************************************************************
     * ADD SYMPTOM FEATURES
     **************************************************************************************************/

    @Override
    public void onAddSymptom(Integer minSymptoms)
    {
        // The dialog is seeded with the current symptoms and the minimum count from the view, and
        // addSymptom receives the text the user confirms.
        AddSymptomDialog.show(displayer(), appointment.getReason().getSymptomsWithDash(), minSymptoms, this::addSymptom);
    }

    private void addSymptom(final String symptom)
    {
        // The request carries the profile id and the symptom text, while the appointment id from
        // parameters goes in as a separate argument.
        AddSymptom.Request request = new AddSymptom.Request(appointment.getProfile().getId(), symptom);

        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AppointmentApi().addSymptom(parameters.id, request, new AddSymptom.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                // The local model is updated only after the server accepts the symptom, and just
                // the symptom section is refreshed instead of reloading the appointment.
                appointment.getReason().addSymptom(symptom);

                view.refreshSymptoms(appointment.getReason());
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                error.process(activity());
            }
        });
    }

    /**************************************************************************************************
     * ADD ATTACHMENT FEATURES
     **************************************************************************************************/

    @Override
    public void onAddAttachment()
    {
        // Each picker choice becomes a permission request whose request code matches one of the
        // annotated handlers below, and those handlers continue the flow. Only the two upload
        // choices set fileType.
        PickerMediasDialogFragment.Companion.newInstance(getSupportFragmentManager(), false, type -> {
            Permissions permissions = permissions();

            switch (type) {
                case TAKE_PHOTO:
                    permissions.request(IntentHelper.PERMISSIONS_CAMERA, Manifest.permission.CAMERA);
                    break;
                case UPLOAD_PHOTOS:
                    fileType = "image/*";
                    // From API 33 (TIRAMISU) gallery access is requested as READ_MEDIA_IMAGES,
                    // handled by onPermissionsReadImagesGrantedTiramisu; below that it uses
                    // READ_EXTERNAL_STORAGE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions.request(IntentHelper.PERMISSIONS_READ, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        permissions.request(IntentHelper.PERMISSIONS_READ, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                case UPLOAD_DOCUMENTS:
                    fileType = "application/pdf";
                    // From Android R, documents go through permissionHelper, whose listener calls
                    // onPermissionsReadStorageGranted. Below R they use the annotation-based
                    // request like the other choices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        permissionHelper.checkForPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    } else {
                        permissions.request(IntentHelper.PERMISSIONS_READ, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                case RECORD_AUDIO:
                    permissions.request(IntentHelper.PERMISSIONS_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
                    break;
                case RECORD_VIDEO:
                    // Both permissions share one request code. Each answer arrives in its own
                    // annotated handler below, and checkMoviePermissions waits for both.
                    permissions.request(IntentHelper.PERMISSIONS_RECORD_VIDEO, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                    break;
                default:
                    break;
            }

            // The picker callback is a Kotlin function type, so the Java lambda has to return
            // Unit.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onRescheduleAppointment()
    {
        // A successful reschedule comes back through onActivityResult, which then closes this
        // screen.
        startActivityForResult(RescheduleAppointmentActivity.intent(this, appointment), IntentHelper.RESCHEDULE_APPOINTMENT_REQUEST_CODE);
    }

    /**********************************************************************************************/
    // ANDROID PERMISSIONS

    @OnPermissionGranted(permission = Manifest.permission.READ_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_READ)
    public void onPermissionsReadStorageGranted()
    {
        // fileType decides the target. A PDF opens the document picker, images open the gallery,
        // and any other value does nothing.
        if ("application/pdf".equals(fileType)) {
            attachmentSelector.fromDocuments(this, fileType);
        } else if ("image/*".equals(fileType)) {
            attachmentSelector.fromGallery(this);
        }
    }

    @OnPermissionGranted(permission = Manifest.permission.READ_MEDIA_IMAGES, requestCode = IntentHelper.PERMISSIONS_READ)
    public void onPermissionsReadImagesGrantedTiramisu() {
        if ("image/*".equals(fileType)) {
            attachmentSelector.fromGallery(this);
        }
    }

    @OnPermissionGranted(permission = Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_CAMERA)
    public void onPermissionsCameraGranted()
    {
        // storeFileInDevice decides whether the capture can start at once or first needs
        // WRITE_EXTERNAL_STORAGE. That request uses a camera-specific code whose grant and deny
        // handlers both start the camera.
        PermissionsHelper.storeFileInDevice(this, new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted ()
            {
                fromCamera();
            }

            @Override
            public void requestWritePermissions ()
            {
                permissions().request(IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Same pattern as the camera, with audio-specific write codes ending in fromAudio.
     */
    @OnPermissionGranted(permission = Manifest.permission.RECORD_AUDIO, requestCode = IntentHelper.PERMISSIONS_RECORD_AUDIO)
    public void onPermissionsRecordAudioGranted() {
        PermissionsHelper.storeFileInDevice(this, new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted () {
                fromAudio();
            }

            @Override
            public void requestWritePermissions () {
                permissions().request(IntentHelper.PERMISSIONS_WRITE_FOR_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @OnPermissionGranted(permission = Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieVideoGranted() {
        // Records the camera answer. Recording proceeds only once the audio answer has also
        // arrived.
        movieVideoPermissionResolved = true;
        checkMoviePermissions();
    }

    @OnPermissionGranted(permission = Manifest.permission.RECORD_AUDIO, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieAudioGranted() {
        movieAudioPermissionResolved = true;
        checkMoviePermissions();
    }

    @OnPermissionDenied(permission = Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieVideoDenied() {
        // A camera denial records the answer but does not call checkMoviePermissions.
        movieVideoPermissionResolved = false;
    }

    @OnPermissionDenied(permission = Manifest.permission.RECORD_AUDIO, requestCode = IntentHelper.PERMISSIONS_RECORD_VIDEO)
    public void onPermissionsRecordMovieAudioDenied() {
        // An audio denial still triggers the check, because recording may go ahead without audio
        // as long as the camera is granted.
        movieAudioPermissionResolved = false;
        checkMoviePermissions();
    }

    private void checkMoviePermissions() {
        // Starts only when both answers exist and the camera is granted. For example camera true
        // with audio false proceeds, while camera true with audio still null waits for the audio
        // handler's call. If the camera is false nothing happens.
        if( movieVideoPermissionResolved != null && movieAudioPermissionResolved != null && movieVideoPermissionResolved ) {
            // Both flags are cleared before starting, so the next video attempt waits for fresh
            // answers instead of reusing these.
            movieAudioPermissionResolved = null;
            movieVideoPermissionResolved = null;

            PermissionsHelper.storeFileInDevice(this, new PermissionsHelper.StoreFilesObserver() {
                @Override
                public void permissionGranted ()
                {
                    fromVideo();
                }

                @Override
                public void requestWritePermissions ()
                {
                    permissions().request(IntentHelper.PERMISSIONS_WRITE_FOR_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
        }
    }

    /**********************************************************************************************/
    // ANDROID PERMISSIONS TO STORE MEDIAS IN DEVICE

    @OnPermissionGranted(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA)
    public void onPermissionsWriteExternalStorageGrantedForCamera()
    {
        fromCamera();
    }

    @OnPermissionDenied(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA)
    public void onPermissionsWriteExternalStorageDeniedForCamera()
    {
        // A denied write permission permanently turns off storing captures on the device, yet the
        // capture still starts, so it does not depend on that permission.
        disableStoreFilesInDevice();

        fromCamera();
    }

    @OnPermissionGranted(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_AUDIO)
    public void onPermissionsWriteExternalStorageGrantedForAudio() {
        fromAudio();
    }

    @OnPermissionDenied(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_AUDIO)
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

    private void disableStoreFilesInDevice()
    {
        // Persists the choice in the shared preferences, not just for this screen.
        NormalPreferences.instance().storeFilesInDevice(false);
    }

    /**********************************************************************************************/

    private void onPickedAttachment(PickAttachmentType type) {
        
    }

    private void fromCamera()
    {
        // Goes through the resultCamera launcher, so the photo comes back in onCameraResult and
        // not in onActivityResult.
        resultCamera.launch(CameraExtensionsActivity.Companion.intentNormalCamera(this));
    }

    private void fromAudio() {
        attachmentSelector.fromRecordAudio(this);
    }

    private void fromVideo() {
        attachmentSelector.fromRecordVideo(this);
    }

    /**********************************************************************************************/

    @Override
    public void onAddMedia()
    {
        // Not needed.
    }

    /**********************************************************************************************/
    // RESULT ATTACHMENT FEATURES

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Set for every result, including cancelled ones and unmatched codes, so the following
        // onResume never reloads after any returned activity.
        resultProcessed = true;

        // Each branch fixes the processUri flags. cloudResource is true for captured media and
        // false for picked files, and the size-limit flag is true only for pictures, so only
        // pictures are checked against 10 MB.
        if (resultOk(IntentHelper.SELECT_IMAGE_REQUEST_CODE, requestCode, resultCode))
        {
            processUri(AttachmentCard.AttachmentType.PICTURE, attachmentSelector.uriFile(data), false, true);
        }
        else if (resultOk(IntentHelper.TAKE_PICTURE_REQUEST_CODE, requestCode, resultCode))
        {
            processUri(AttachmentCard.AttachmentType.PICTURE, attachmentSelector.uriFile(data), true, true);
        }
        else if (resultOk(IntentHelper.RECORD_AUDIO_REQUEST_CODE, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.SOUND, attachmentSelector.uriFile(data), true, false);
        } else if (resultOk(IntentHelper.RECORD_VIDEO_REQUEST_CODE, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.VIDEO, attachmentSelector.uriFile(data), true, false);
        } else if (resultOk(IntentHelper.SELECT_DOCUMENT_REQUEST_CODE, requestCode, resultCode)) {
            // Documents use a separate URI resolver from the media branches.
            processUri(AttachmentCard.AttachmentType.DOCUMENT, attachmentSelector.uriFileDocument(data), false, false);
        } else if (resultOk(IntentHelper.RESCHEDULE_APPOINTMENT_REQUEST_CODE, requestCode, resultCode)) {
            // A successful reschedule ends this screen instead of reloading it.
            finish();
        }
    }

    @Override
    protected boolean processAttachmentFailure() {
        return false;
    }

    public void processUri(AttachmentCard.AttachmentType type, UriFile uriFile, boolean cloudResource, boolean deleteFileLimitSize)
    {
        try
        {
            // 10485760 bytes is 10 × 1024 × 1024. A 12 MB picture with the size-limit flag set
            // shows the limit dialog, logs analytics and creates no card, while a 12 MB recording
            // passes because its flag is false.
            File file = uriFile.file();

            // 10 MB limit
            if (deleteFileLimitSize && file.length() > 10485760L)
            {
                InformationDialog.pictureSizeLimit(displayer());

                Analytics.Companion.instance().pictureSizeLimit("appointmentDetail");
            }
            else
            {
                uriFile.saveMedia(this, cloudResource);

                AttachmentCard card = new AttachmentCard(type, file);

                // The card is added before the upload starts, so progress and failures are shown
                // on it.
                view.addAttachmentCard(card);
                uploadAttachment(card);
            }
        }
        catch (Exception exception)
        {
            // Any failure while resolving or saving the file is logged and reported with the
            // generic upload error dialog, and no card is added.
            Logger.error(exception);

            InformationDialog.errorUploadingAttachment(displayer(), null);
        }
    }

    /**
     * Step one of two: uploads the file to the attachment service and stores the returned id on
     * the card, then links that id to the appointment. The call handle is kept on the card, and a
     * card without an id is cancelled through card.cancel() in onDeleteAttachment.
     */
    private void uploadAttachment(final AttachmentCard card)
    {
        card.call(new AttachmentApi().addAttachment(card.request(), new AddAttachment.Callback()
        {
            @Override
            public void success(Attachment attachment)
            {
                card.id(attachment.id());

                addAttachmentToAppointment(appointment, attachment.id(), card);

                Analytics.Companion.instance().attachmentUpload(appointment.getProfile(), "updateAppointment", card.type());
            }

            @Override
            public void error(RequestError error)
            {
                // A progress of -1 marks the card as failed, which is the state onRetryAttachment
                // resets. The error is processed with false as its second argument, unlike the
                // other error paths here.
                AttachmentInDetailFailedEvent.post(appointment.getId());

                card.progress(-1);

                view.refreshAttachments();

                error.process(activity(), false);
            }
        }, progress -> onUploadProgress(card, progress)));
    }

    private void onUploadProgress(AttachmentCard card, int progress)
    {
        // Progress is stored on the card first. The view refresh is queued with post instead of
        // running inside the upload's progress callback.
        card.progress(progress);

        post(() -> view.refreshAttachments());
    }

    private void addAttachmentToAppointment(Appointment appointment, String attachmentId, AttachmentCard card)
    {
        // Fully qualified because the attachment-service AddAttachment imported above has the same
        // simple name. This is step two, linking an uploaded attachment id to the appointment
        // under its profile.
        ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Request request = new ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Request(appointment.getProfile().getId(), attachmentId);

        new AppointmentApi().addAttachment(appointment.getId(), request, new ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Callback()
        {
            @Override
            public void success()
            {
                AppointmentAttachmentUploadedEvent.post();

                // Thumbnails are saved only after linking succeeds. Pictures use their own file,
                // audio and video use a generated thumbnail when one is returned, and documents
                // save none. thumbnailManager exists only after a successful load.
                if (card.isPicture()) {
                    thumbnailManager.save(Arrays.asList(card.file()));
                } else if (card.isAudio()) {
                    File thumbnailFile = card.audioThumbnailFile(getApplicationContext());
                    if (thumbnailFile != null) thumbnailManager.save(Arrays.asList(thumbnailFile));
                } else if (card.isVideo()) {
                    File thumbnailFile = card.videoThumbnailFile(getApplicationContext());
                    if (thumbnailFile != null) thumbnailManager.save(Arrays.asList(thumbnailFile));
                }
            }

            @Override
            public void error(RequestError error)
            {
                // Same failure handling as the upload step. The card keeps its id, so a retry
                // repeats only the linking.
                AttachmentInDetailFailedEvent.post(appointment.getId());

                card.progress(-1);

                view.refreshAttachments();

                error.process(activity(), false);
            }
        });
    }

    /**********************************************************************************************/
    // DELETE & RETRY ATTACHMENT

    @Override
    public void onDeleteAttachment(AttachmentCard card)
    {
        // A card with an id has already been uploaded and is deleted; one without an id is still
        // uploading and is cancelled. In both cases it is removed from the view.
        if (card.hasId())
        {
            card.delete();
        }
        else
        {
            card.cancel();
        }

        view.removeAttachmentCard(card, true);
    }

    @Override
    public void onRetryAttachment(AttachmentCard card)
    {
        // Null clears the -1 failure marker before the attempt restarts.
        card.progress(null);

        view.refreshAttachments();

        // Retries resume at the step that failed. A card with an id skips the upload and only
        // repeats the linking.
        if (card.hasId())
        {
            addAttachmentToAppointment(appointment, card.id(), card);
        }
        else
        {
            uploadAttachment(card);
        }
    }

    /**********************************************************************************************/
    // RESULT CAMERA EXTENSION FEATURES

    private final ActivityResultLauncher<Intent> resultCamera = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // here we will handle the result of our intent
                if(result.getData() != null && result.getData().hasExtra("RESULT_PHOTO")) {
                    // The camera screen returns the photo path in the RESULT_PHOTO extra. Results
                    // without data or without that extra are ignored.
                    String pathImage = result.getData().getStringExtra("RESULT_PHOTO");
                    onCameraResult(pathImage);
                }
            });

    private void onCameraResult(String pathImage)
    {
        // An empty path is ignored. The picture is saved as a cloud resource, as in the camera
        // branch of onActivityResult, then uploaded like any other card.
        if(!pathImage.isEmpty()) {
            File file = new File(pathImage);
            // pictures above 10 MB are silently ignored
            if (file.length() <= 10485760L) {
                UriFile.saveMedia(this, file, true);

                AttachmentCard card = new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, file);

                view.addAttachmentCard(card);
                uploadAttachment(card);
            }
        }
    }

    /**********************************************************************************************/
    // APPOINTMENT REFRESH EVENT

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event)
    {
        // Delivered on the main thread. Because the appointment is already set by then, a failed
        // refresh is ignored and the current display stays.
        loadAppointment();
    }

    /**********************************************************************************************/
    // PARAMETERS

    public static class Parameters extends BaseParameters
    {
        /**
         * The extra key written by intent() and bound to id through the annotation below.
         */
        public static final String APPOINTMENT_ID = "appointment.id";

        @Parameter(APPOINTMENT_ID)
        public Long id;
    }
}
