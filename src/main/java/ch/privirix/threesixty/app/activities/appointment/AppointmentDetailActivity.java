/*
 * Shows one appointment fetched by id and lets the user cancel it, reschedule it, open its
 * conversation, add symptoms and attach pictures, audio or video. Control starts in onResume,
 * which loads the appointment unless it is returning from an activity result. An attachment choice
 * asks for permissions under a per-kind request code, and the annotated permission handlers start
 * the capture. onActivityResult turns the returned file into a card that is first uploaded through
 * AttachmentApi and then linked to the appointment, with a thumbnail saved on success. The
 * handlers share the loaded appointment, the lazily created ThumbnailManager and two flags that
 * combine the two answers of the video permission request.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.AddSymptom;
import ch.privirix.threesixty.app.api.appointment.endpoints.DeleteAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointment;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.AddSymptomDialog;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.dialogs.SelectAttachmentDialog;
import ch.privirix.threesixty.app.events.AppointmentAttachmentUploadedEvent;
import ch.privirix.threesixty.app.events.AppointmentDeletedEvent;
import ch.privirix.threesixty.app.events.AttachmentInDetailFailedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.utils.ThumbnailManager;
import ch.privirix.threesixty.app.utils.UriFile;
import ch.privirix.threesixty.app.views.appointment.AppointmentDetailView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.permissions.OnPermissionDenied;
import com.calvetro.androidutils.permissions.OnPermissionGranted;
import com.calvetro.androidutils.permissions.Permissions;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentDetailActivity
        extends BaseActivity<AppointmentDetailView, GenericToolbar, AppointmentDetailActivity.Parameters>
        implements AppointmentDetailView.AppointmentDetailViewObserver,
                   GenericToolbar.GenericToolbarObserver {
    /**
     * Null until the first successful load; loadAppointment uses that null to tell a first load
     * from a refresh.
     */
    private Appointment appointment;
    /**
     * Set by onActivityResult so that the onResume which follows skips one reload, then cleared
     * again in onResume.
     */
    private Boolean resultProcessed = false;
    private AttachmentSelector attachmentSelector;
    /**
     * Three-state answer for the audio half of request 1009: null means not answered yet, true
     * granted, false denied.
     */
    private Boolean movieAudioPermissionResolved = null;
    /**
     * Three-state answer for the camera half of request 1009, read together with the audio flag in
     * checkMoviePermissions.
     */
    private Boolean movieVideoPermissionResolved = null;
    /**
     * Built on the first successful load from that appointment's id; it supplies thumbnails to the
     * view and stores new ones after an attachment is linked.
     */
    private ThumbnailManager thumbnailManager;

    public static class Parameters extends BaseParameters {
        public static final String APPOINTMENT_ID = "appointment.id";
        /**
         * Filled from the extra stored under APPOINTMENT_ID, so the key must match the one written
         * in intent().
         */
        @Parameter(APPOINTMENT_ID) public Long id;
    }

    /**
     * The only value passed is the appointment id, which becomes parameters.id.
     */
    public static Intent intent(Context context, Long appointmentId) {
        Intent intent = new Intent(context, AppointmentDetailActivity.class);
        intent.putExtra(Parameters.APPOINTMENT_ID, appointmentId);
        return intent;
    }

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/more/appointment-history/details");
        toolbar.initialize(R.string.appointmentDetail_title);

        attachmentSelector = new AttachmentSelector();

        // The view stays in loading mode until the first loadAppointment call, made from onResume,
        // succeeds or fails.
        view.loadingMode();
    }

    private void loadAppointment() {
        // Captured before the request because success assigns appointment, and both callbacks need
        // to know whether the screen had data before.
        Boolean firstLoad = (appointment == null);

        GetAppointment.Request request = new GetAppointment.Request(parameters.id);
        new AppointmentApi().getAppointment(request, new GetAppointment.Callback() {
            @Override
            public void success(Appointment data) {
                appointment = data;

                // Created only once, so later refreshes reuse the manager made from the id of the
                // first loaded appointment.
                if (thumbnailManager == null) {
                    thumbnailManager = new ThumbnailManager(context(), appointment.id());
                }

                toolbar.setupBack();
                // firstLoad and the stored thumbnails go to the view together with the fresh data,
                // on the first load and on every refresh.
                view.displayAppointment(data, firstLoad, thumbnailManager.load());
                loadUnratedAppointments();
            }

            @Override
            public void error(RequestError requestError) {
                // On a refresh, errors are dropped silently and the appointment already on screen
                // stays visible; only a first-load failure switches to error mode.
                if (firstLoad) {
                    view.errorMode();
                    requestError.process(activity());
                }
            }
        });
    }

    @Override
    public void onDeleteAppointment() {
        // A cancellable appointment needs a confirmation before the delete request is sent;
        // otherwise only an explanatory dialog is shown.
        if (appointment.isCancellable()) {
            InformationDialog.cancelAppointment(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                @Override
                public void onOk() {
                    deleteAppointment(parameters.id);
                }
            });
        } else {
            InformationDialog.cancelAppointmentNotPossible(displayer());
        }
    }

    /**
     * The loading dialog is closed on both paths; on success the deletion is broadcast as an event
     * before the activity finishes with an OK result.
     */
    private void deleteAppointment(Long appointmentId) {
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        DeleteAppointment.Request request = new DeleteAppointment.Request(appointmentId);

        new AppointmentApi().deleteAppointment(request, new DeleteAppointment.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                AppointmentDeletedEvent.post();
                processFinishedOk();
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onViewConversation(Appointment appointment) {
        startActivity(AppointmentConversationActivity.intent(this, appointment));
    }

    @Override
    public void onAddSymptom(final Integer position) {
        // The dialog receives the current symptoms and the position reported by the view, and the
        // symptom it returns is sent to the server.
        AddSymptomDialog.show(displayer(), appointment.reason().getSymptomsWithDash(), position, symptom -> addSymptom(symptom));
    }

    private void addSymptom(final String symptom) {
        AddSymptom.Request request = new AddSymptom.Request(appointment.profile().id(), symptom);
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AppointmentApi().addSymptom(parameters.id, request, new AddSymptom.Callback() {
            @Override
            public void success() {
                loadingDialog.close();
                // The local model changes only after the server has accepted the symptom, so the
                // list shown matches the server without a reload.
                appointment.reason().addSymptom(symptom);
                view.refreshSymptoms(appointment.reason());
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onAddAttachment() {
        final Permissions permissions = permissions();

        // Each option requests permissions under its own code, and the annotated handlers below
        // continue from there; video asks for two permissions under the single code 1009, which is
        // why its answers are combined in checkMoviePermissions.
        SelectAttachmentDialog.create(displayer(), SelectAttachmentDialog.Mode.ALL, new SelectAttachmentDialog.SelectAttachmentDialogCallback() {
            @Override
            public void onGallery() {
                permissions.request(1003, "android.permission.READ_EXTERNAL_STORAGE");
            }

            @Override
            public void onCamera() {
                permissions.request(1002, "android.permission.CAMERA");
            }

            @Override
            public void onAudio() {
                permissions.request(1008, "android.permission.RECORD_AUDIO");
            }

            @Override
            public void onVideo() {
                permissions.request(1009, "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
            }
        });
    }

    @Override
    public void onRescheduleAppointment() {
        // The result arrives under code 1014, and onActivityResult then closes this screen.
        startActivityForResult(RescheduleAppointmentActivity.intent(this, appointment), 1014);
    }

    @OnPermissionGranted(permission = "android.permission.READ_EXTERNAL_STORAGE", requestCode = 1003)
    public void onPermissionsReadStorageGranted() {
        attachmentSelector.fromGallery(this);
    }


    @OnPermissionGranted(permission = "android.permission.CAMERA", requestCode = 1002)
    public void onPermissionsCameraGranted() {
        // storeFileInDevice either reports that storing is allowed or asks for write permission
        // under 1004; both 1004 handlers still open the camera, so the capture goes ahead either
        // way.
        PermissionsHelper.storeFileInDevice(this, new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromCamera();
            }

            @Override
            public void requestWritePermissions() {
                permissions().request(1004, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    @OnPermissionGranted(permission = "android.permission.RECORD_AUDIO", requestCode = 1008)
    public void onPermissionsRecordAudioGranted() {
        // Same pattern as the camera, with write permission asked under 1005 and both of its
        // answers leading to the audio recorder.
        PermissionsHelper.storeFileInDevice(this, new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromAudio();
            }

            @Override
            public void requestWritePermissions() {
                permissions().request(1005, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    @OnPermissionGranted(permission = "android.permission.CAMERA", requestCode = 1009)
    public void onPermissionsRecordMovieVideoGranted() {
        // Records the camera half and waits in checkMoviePermissions until the audio half has been
        // answered as well.
        movieVideoPermissionResolved = true;

        checkMoviePermissions();
    }

    @OnPermissionGranted(permission = "android.permission.RECORD_AUDIO", requestCode = 1009)
    public void onPermissionsRecordMovieAudioGranted() {
        movieAudioPermissionResolved = true;

        checkMoviePermissions();
    }

    @OnPermissionDenied(permission = "android.permission.CAMERA", requestCode = 1009)
    public void onPermissionsRecordMovieVideoDenied() {
        // Only records the denial; checkMoviePermissions needs the camera granted, so the video
        // capture does not start.
        movieVideoPermissionResolved = false;
    }

    @OnPermissionDenied(permission = "android.permission.RECORD_AUDIO", requestCode = 1009)
    public void onPermissionsRecordMovieAudioDenied() {
        // A denied microphone still counts as an answer, so the video recorder can start without
        // audio permission once the camera is granted.
        movieAudioPermissionResolved = false;

        checkMoviePermissions();
    }

    /**
     * Continues only when both halves have answered and the camera was granted. For example, audio
     * granted first leaves video null, so it waits; camera granted next makes both non-null with
     * video true, so it goes on. Both flags are reset to null first, so the next video request
     * starts from unanswered.
     */
    private void checkMoviePermissions() {
        if ((movieVideoPermissionResolved != null) &&
            (movieAudioPermissionResolved != null) &&
            (movieVideoPermissionResolved)) {
            movieAudioPermissionResolved = null;
            movieVideoPermissionResolved = null;

            PermissionsHelper.storeFileInDevice(this, new PermissionsHelper.StoreFilesObserver() {
                @Override
                public void permissionGranted() {
                    fromVideo();
                }

                @Override
                public void requestWritePermissions() {
                    permissions().request(1006, "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            });
        }
    }

    @OnPermissionGranted(permission = "android.permission.WRITE_EXTERNAL_STORAGE", requestCode = 1004)
    public void onPermissionsWriteExternalStorageGrantedForCamera() {
        fromCamera();
    }

    @OnPermissionDenied(permission = "android.permission.WRITE_EXTERNAL_STORAGE", requestCode = 1004)
    public void onPermissionsWriteExternalStorageDeniedForCamera() {
        // The refusal is saved as a preference that stops storing files on the device, and the
        // photo is taken anyway.
        disableStoreFilesInDevice();
        fromCamera();
    }

    @OnPermissionGranted(permission = "android.permission.WRITE_EXTERNAL_STORAGE", requestCode = 1005)
    public void onPermissionsWriteExternalStorageGrantedForAudio() {
        fromAudio();
    }

    @OnPermissionDenied(permission = "android.permission.WRITE_EXTERNAL_STORAGE", requestCode = 1005)
    public void onPermissionsWriteExternalStorageDeniedForAudio() {
        disableStoreFilesInDevice();
        fromAudio();
    }

    @OnPermissionGranted(permission = "android.permission.WRITE_EXTERNAL_STORAGE", requestCode = 1006)
    public void onPermissionsWriteExternalStorageGrantedForVideo() {
        fromVideo();
    }

    @OnPermissionDenied(permission = "android.permission.WRITE_EXTERNAL_STORAGE", requestCode = 1006)
    public void onPermissionsWriteExternalStorageDeniedForVideo() {
        disableStoreFilesInDevice();
        fromVideo();
    }

    /**
     * Persists the choice through NormalPreferences, so it outlasts this screen.
     */
    private void disableStoreFilesInDevice() {
        new NormalPreferences().storeFilesInDevice(false);
    }

    private void fromCamera() {
        // Any failure to start the camera is logged and shown as a generic dialog instead of
        // crashing; audio and video starts are not wrapped.
        try {
            attachmentSelector.fromCamera(this);
        } catch (Exception e) {
            Logger.error(e);
            InformationDialog.generic(displayer());
        }
    }

    private void fromAudio() {
        attachmentSelector.fromRecordAudio(this);
    }

    private void fromVideo() {
        attachmentSelector.fromRecordVideo(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Set for every result, including cancelled ones and unmatched codes, so the next onResume
        // skips exactly one reload and the attachments just added stay on screen.
        resultProcessed = true;

        // Each request code maps to a media type and two flags: 1002 is a picture not saved to the
        // gallery, 1001 a saved picture, 1006 a saved sound and 1007 a saved video. Only pictures
        // are size-checked, and 1014 from rescheduling closes the screen.
        if (resultOk(1002, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.PICTURE, attachmentSelector.uriFile(data), false, true);
        } else if (resultOk(1001, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.PICTURE, attachmentSelector.uriFile(data), true, true);
        } else if (resultOk(1006, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.SOUND, attachmentSelector.uriFile(data), true, false);
        } else if (resultOk(1007, requestCode, resultCode)) {
            processUri(AttachmentCard.AttachmentType.VIDEO, attachmentSelector.uriFile(data), true, false);
        } else if (resultOk(1014, requestCode, resultCode)) {
            finish();
        }
    }

    /**
     * Any exception while reading or saving the file ends in an upload-error dialog, and no card
     * is added if it happens before addAttachmentCard.
     */
    public void processUri(AttachmentCard.AttachmentType type, UriFile uriFile, boolean saveToGallery, boolean checkSizeLimit) {
        try {
            File file = uriFile.file();

            // attachments larger than 10 MB are rejected
            if (checkSizeLimit && (file.length() > 10485760L)) {
                InformationDialog.pictureSizeLimit(displayer());
                Analytics.pictureSizeLimit("appointmentDetail");
            } else {
                // The media is saved before the card exists, so a save failure leaves the view
                // unchanged.
                uriFile.saveMedia(this, saveToGallery);

                final AttachmentCard card = new AttachmentCard(type, file);
                // The card is shown before the upload starts so that progress can be drawn on it.
                view.addAttachmentCard(card);
                uploadAttachment(card);
            }
        } catch (Exception e) {
            Logger.error(e);
            InformationDialog.errorUploadingAttachment(displayer(), null);
        }
    }

    /**
     * First of two steps: the file goes to the attachment service, and the id it returns is stored
     * on the card before the attachment is linked to the appointment. A card that already has an
     * id can therefore retry only the linking step.
     */
    private void uploadAttachment(final AttachmentCard card) {
        card.call(new AttachmentApi().addAttachment(card.request(), new AddAttachment.Callback() {
            @Override
            public void success(final Attachment attachment) {
                card.id(attachment.id());
                addAttachmentToAppointment(appointment, attachment.id(), card);

                Analytics.attachmentUpload(appointment.profile(), "updateAppointment", card.type());
            }

            @Override
            public void error(RequestError requestError) {
                // A failure is posted as an event, and the card is marked failed with progress -1,
                // the state that onRetryAttachment clears.
                AttachmentInDetailFailedEvent.post(appointment.id());
                card.progress(-1);
                view.refreshAttachments();
                requestError.process(activity(), false);
            }
        }, progress -> onUploadProgress(card, progress)));
    }

    private void onUploadProgress(AttachmentCard card, int progress) {
        // The card is updated at once, while the view refresh is queued through post rather than
        // run inside the progress callback.
        card.progress(progress);

        post(new Runnable() {
            @Override
            public void run() {
                view.refreshAttachments();
            }
        });
    }

    /**
     * Second step: links an uploaded attachment id to the appointment under the appointment's
     * profile id, and on success stores a thumbnail for it.
     */
    private void addAttachmentToAppointment(Appointment appointment, String attachmentId, final AttachmentCard card) {
        ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Request request =
                new ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Request(appointment.profile().id(), attachmentId);
        ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Callback callback =
                new ch.privirix.threesixty.app.api.appointment.endpoints.AddAttachment.Callback() {
            @Override
            public void success() {
                // The event is posted before any thumbnail is saved; a thumbnail that cannot be
                // produced is skipped without affecting success.
                AppointmentAttachmentUploadedEvent.post();

                // pictures are stored as their own thumbnail
                if (card.isPicture()) {
                    thumbnailManager.save(Arrays.asList(card.file()));
                }
                // for audio attachments a generated thumbnail file is stored, if available
                else if (card.isAudio()) {
                    File thumbnailFile = card.audioThumbnailFile(getApplicationContext());

                    if (thumbnailFile != null) {
                        thumbnailManager.save(Arrays.asList(thumbnailFile));
                    }
                }
                // for video attachments a generated thumbnail file is stored, if available
                else if (card.isVideo()) {
                    File thumbnailFile = card.videoThumbnailFile(getApplicationContext());

                    if (thumbnailFile != null) {
                        thumbnailManager.save(Arrays.asList(thumbnailFile));
                    }
                }
            }

            @Override
            public void error(RequestError requestError) {
                // Handled like an upload failure, but the card keeps its id, so a retry repeats
                // only this linking call.
                AttachmentInDetailFailedEvent.post(appointment.id());
                card.progress(-1);
                view.refreshAttachments();
                requestError.process(activity(), false);
            }
        };

        new AppointmentApi().addAttachment(appointment.id(), request, callback);
    }

    @Override
    public void onDeleteAttachment(AttachmentCard card) {
        // A card with an id was already uploaded and is deleted; one without an id is still
        // uploading or failed, so its upload is cancelled. The card leaves the view in both cases.
        if (card.hasId()) {
            card.delete();
        } else {
            card.cancel();
        }

        view.removeAttachmentCard(card, true);
    }

    @Override
    public void onRetryAttachment(AttachmentCard card) {
        // A null progress clears the failed mark before retrying, and the card's id decides which
        // step is repeated.
        card.progress(null);
        view.refreshAttachments();

        if (card.hasId()) {
            addAttachmentToAppointment(appointment, card.id(), card);
        } else {
            uploadAttachment(card);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // EVENTS                                                                     //
    ////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        // Once an appointment is loaded, firstLoad is false here, so a failed refresh leaves the
        // screen unchanged.
        loadAppointment();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // LIFE CYCLE                                                                 //
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected AppointmentDetailView viewInstance() {
        return new AppointmentDetailView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped right after an activity result, which would otherwise redisplay the appointment
        // over attachment cards still in progress.
        if (!resultProcessed) {
            loadAppointment();
        }

        resultProcessed = false;
    }

    @Override
    protected boolean autoLoadNotifications() {
        return false;
    }

    @Override
    protected boolean processAttachmentFailure() {
        return false;
    }
}
