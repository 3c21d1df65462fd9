/*
 * Runs the details step of a prescription request, where the user attaches photos and enters
 * comments and a reference. Photos come from the camera, either through the launcher registered in
 * resultCamera or through onActivityResult with the picture request code. Each photo becomes an
 * AttachmentCard that is shown at once and then uploaded, and the upload callbacks write the id or
 * progress back onto that card. The retry and delete handlers work on the same card, and
 * onContinue forwards the ids of the finished uploads to the pharmacy step.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import ch.privirix.threesixty.app.activities.mediasattachment.camera.CameraExtensionsActivity;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.PrescriptionOrderedEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.UriFile;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.prescription.RequestPrescriptionDetailsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.calvetro.androidutils.permissions.OnPermissionGranted;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestPrescriptionDetailsActivity extends BaseActivity<RequestPrescriptionDetailsView, GenericToolbar, RequestPrescriptionDetailsActivity.Parameters> implements RequestPrescriptionDetailsView.RequestPrescriptionDetailsViewObserver {

    /**
     * Used only in onActivityResult, to turn the returned Intent into a UriFile.
     */
    private final AttachmentSelector attachmentSelector = new AttachmentSelector();

    /**
     * intent() writes the extra under the same key that the field is tagged with, so the two must
     * stay equal or the field will not receive the request.
     */
    public static class Parameters extends BaseParameters {
        public static final String PRESCRIPTION_REQUEST = "prescription.request";
        @Parameter(PRESCRIPTION_REQUEST) public PrescriptionRequest prescriptionRequest;
    }

    public static Intent intent(Context context, PrescriptionRequest prescriptionRequest) {
        Intent intent = new Intent(context, RequestPrescriptionDetailsActivity.class);
        intent.putExtra(Parameters.PRESCRIPTION_REQUEST, prescriptionRequest);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.setupBack();

        view.initialize(parameters.prescriptionRequest.getProgress());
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
    protected RequestPrescriptionDetailsView viewInstance() {
        return new RequestPrescriptionDetailsView(this);
    }

// Prescription Details view observer methods

    @Override
    public void onAddPhoto() {
        // The camera permission is requested under PERMISSIONS_CAMERA, and the grant arrives in
        // onPermissionsCameraGranted, whose annotation names the same permission and request code.
        permissions().request(IntentHelper.PERMISSIONS_CAMERA, "android.permission.CAMERA");
    }

    @OnPermissionGranted(permission = "android.permission.CAMERA", requestCode = IntentHelper.PERMISSIONS_CAMERA)
    public void onPermissionsCameraGranted() {
        // The camera opens only once storing files is allowed: either PermissionsHelper reports it
        // granted at once, or the write permission is requested and the camera opens from
        // onPermissionsWriteGranted.
        PermissionsHelper.storeFileInDevice(this, new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromCamera();
            }

            @Override
            public void requestWritePermissions() {
                permissions().request(IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });
    }

    @OnPermissionGranted(permission = "android.permission.WRITE_EXTERNAL_STORAGE", requestCode = IntentHelper.PERMISSIONS_WRITE_FOR_CAMERA)
    public void onPermissionsWriteGranted() {
        fromCamera();
    }

    @Override
    public void onAddMedia() {
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, which is when
     * Android requires registration. The result code is not checked; a photo counts only when the
     * returned data carries a RESULT_PHOTO path.
     */
    private final ActivityResultLauncher<Intent> resultCamera = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                 if (result.getData() != null && result.getData().hasExtra("RESULT_PHOTO")) {
                     onCameraResult(result.getData().getStringExtra("RESULT_PHOTO"));
                 }
            });

    private void fromCamera() {
        resultCamera.launch(CameraExtensionsActivity.Companion.intentNormalCamera(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is the second camera path. It uses the request-code route, and the photo is passed
        // on with needToBeDeleted and imageCallFromAttachments both true, so the size check in
        // processUri applies.
        if (resultOk(IntentHelper.TAKE_PICTURE_REQUEST_CODE, requestCode, resultCode)) {
            processUri(
                    AttachmentCard.AttachmentType.PICTURE,
                    attachmentSelector.uriFile(data),
                    true,
                    true);
        }
    }

    /**
     * The size check runs only when imageCallFromAttachments is true. 10485760 is 10 × 1024 × 1024
     * bytes, so a file of exactly that length passes and one byte more shows the size dialog. Any
     * exception from reading, saving or building the card is logged and shown as an upload error,
     * and then no card is added.
     */
    public void processUri(AttachmentCard.AttachmentType attachmentType, UriFile uriFile, boolean needToBeDeleted, boolean imageCallFromAttachments) {
        try {
            File file = uriFile.file();

            // 10 MB limit
            if ((imageCallFromAttachments && file.length() > 10485760L)) {
                InformationDialog.pictureSizeLimit(displayer());
            } else {
                uriFile.saveMedia(this, needToBeDeleted);

                // The card is added to the view before its upload starts, so progress updates have
                // a visible card to refresh.
                AttachmentCard attachmentCard = new AttachmentCard(attachmentType, file);

                view.addAttachmentCard(attachmentCard);

                uploadAttachment(attachmentCard);
            }
        } catch (Exception e) {
            Logger.error(e);

            InformationDialog.errorUploadingAttachment(displayer(), null);
        }
    }

    private void uploadAttachment(AttachmentCard attachmentCard) {
        // The call handle is stored on the card, so onDeleteAttachment can cancel an upload that
        // is still running. On success the server id is stored, which makes hasId true. On error
        // the progress is set to -1 and the view is refreshed to show the failure.
        attachmentCard.call(new AttachmentApi().addAttachment(
                attachmentCard.request(),
                new AddAttachment.Callback() {
                    @Override
                    public void success(Attachment attachment) {
                        attachmentCard.id(attachment.id());
                    }

                    @Override
                    public void error(RequestError requestError) {
                        attachmentCard.progress(-1);

                        view.refreshAttachments();

                        requestError.process(activity(), false);
                    }
                },
                progress -> onUploadProgress(attachmentCard, progress)));
    }

    private void onUploadProgress(AttachmentCard attachmentCard, int progress) {
        attachmentCard.progress(progress);

        // The progress value is written straight onto the card, but the view refresh is queued
        // through post() rather than run inline.
        post(() -> view.refreshAttachments());
    }

    @Override
    public void onDeleteAttachment(AttachmentCard attachmentCard) {
        // A card with an id has finished uploading, so it is deleted. A card without one is still
        // uploading or has failed, so only its call is cancelled.
        if (attachmentCard.hasId()) {
            attachmentCard.delete();
        } else {
            attachmentCard.cancel();
        }

        view.removeAttachmentCard(attachmentCard);
    }

    @Override
    public void onRetryAttachment(AttachmentCard attachmentCard) {
        // Progress goes back to null before the upload is reissued on the same card.
        attachmentCard.progress(null);

        view.refreshAttachments();

        uploadAttachment(attachmentCard);
    }

    @Override
    public void onContinue(String comments, String reference) {
        // Collects the ids of the uploaded cards, in display order. Cards still uploading or whose
        // upload failed have no id and are left out.
        List<String> attachmentIds = view.attachmentCardsList()
                .stream()
                .filter(AttachmentCard::hasId)
                .map(AttachmentCard::id)
                .collect(Collectors.toList());

        // This screen stays open under the pharmacy step and closes only when a
        // PrescriptionOrderedEvent arrives.
        startActivity(
                RequestPrescriptionPharmacyActivity.intent(
                        this,
                        parameters.prescriptionRequest.withDetails(
                                comments,
                                reference,
                                attachmentIds)));
    }

    private void onCameraResult(String path) {
        // An empty path adds nothing. Files larger than 10 × 1024 × 1024 bytes are also not added,
        // and no dialog is shown for them.
        if (!path.isEmpty()) {
            File file = new File(path);

            if (file.length() <= 10485760L) {
                UriFile.saveMedia(this, file, true);

                AttachmentCard attachmentCard = new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, file);

                view.addAttachmentCard(attachmentCard);

                uploadAttachment(attachmentCard);
            }
        }
    }

    // eventbus methods

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrescriptionOrderedEvent(PrescriptionOrderedEvent event) {
        // When the order is placed, this step closes so that it does not stay behind the later
        // screens.
        finish();
    }
}
