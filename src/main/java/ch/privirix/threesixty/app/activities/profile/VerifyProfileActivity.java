/*
 * Collects photo attachments for one or more profiles and submits them for profile verification.
 * The profiles come either from the launch parameters or from ProfileApi: the main profile, or the
 * minors not yet verified. Adding a picture goes through a source dialog and a runtime permission
 * check to gallery or camera via AttachmentSelector. The chosen file returns in onActivityResult,
 * is size-checked, and starts uploading at once with progress shown on its card. onSend verifies
 * right away when all uploads are done. Otherwise it opens a waiting dialog, and the
 * AttachmentsReadyEvent posted by the last upload triggers verifyProfile.
 */
package ch.privirix.threesixty.app.activities.profile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.dialogs.SelectAttachmentDialog;
import ch.privirix.threesixty.app.events.AttachmentsReadyEvent;
import ch.privirix.threesixty.app.events.ProfileVerificationStartedEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.PermissionsHelper;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.AttachmentSelector;
import ch.privirix.threesixty.app.utils.UriFile;
import ch.privirix.threesixty.app.utils.base.PermissionHelper;
import ch.privirix.threesixty.app.utils.base.PermissionListener;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.profile.VerifyProfileView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyProfileActivity extends BaseActivity<VerifyProfileView, GenericToolbar, VerifyProfileActivity.Parameters>
        implements VerifyProfileView.VerifyProfileViewObserver,
        PermissionListener {
    /**
     * Profiles the verification covers. Its size is passed to every updateList call, and only its
     * first id is sent in verifyProfile.
     */
    private final List<Profile> selectedProfiles = new ArrayList<>();
    /**
     * The card that the next gallery or camera result is attached to. It is set when the source
     * dialog opens and read in onActivityResult.
     */
    private AttachmentCard selectedAttachmentCard;
    private AttachmentSelector attachmentSelector;
    private final PermissionHelper permissionHelper = new PermissionHelper(this, this);
    /**
     * Non-null only while onSend waits for uploads. The upload error path and
     * onAttachmentsReadyEvent check it to decide whether to report an error or to verify.
     */
    private LoadingDialog attachmentWaitingDialog;

    public static Intent intent(Context context, Boolean modeMainProfile, Profile selectedProfile) {
        Intent intent = new Intent(context, VerifyProfileActivity.class);
        intent.putExtra(Parameters.MODE_MAIN_PROFILE, modeMainProfile);
        intent.putExtra(Parameters.SELECTED_PROFILE, selectedProfile);
        return intent;
    }

    @Override
    protected void initialize() {
        if (parameters.modeMainProfile) {
            Analytics.Companion.instance().sendScreenName("/profiles/verification-main");
            toolbar.initialize(R.string.verifyProfile_title_main);
        } else {
            Analytics.Companion.instance().sendScreenName("/profiles/verification-child");
            toolbar.initialize(R.string.verifyProfile_title_minor);
        }

        toolbar.setupClose();
        attachmentSelector = new AttachmentSelector();
        if (parameters.selectedProfile == null) {
            loadProfiles();
        } else {
            selectedProfiles.add(parameters.selectedProfile);
            // With a given profile the list is shown at once, with no network call.
            view.initialize(Arrays.asList(parameters.selectedProfile), parameters.modeMainProfile);
        }
    }

    private void loadProfiles() {
        view.loadingMode();
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profiles) {
                if (parameters.modeMainProfile) {
                    Profile profile = profiles.main();
                    view.initialize(Arrays.asList(profile), true);
                    selectedProfiles.add(profiles.main());
                } else {
                    // In minor mode only unverified minors are listed and selected.
                    List<Profile> minorsNotVerified = Stream.of(profiles.minors()).filter(Profile::isNotVerified).collect(Collectors.toList());
                    view.initialize(minorsNotVerified, false);
                    selectedProfiles.addAll(minorsNotVerified);
                }
            }

            @Override
            public void error(RequestError error) {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onAddAttachment(AttachmentCard card) {
        selectedAttachmentCard = card;
        SelectAttachmentDialog.create(displayer(), SelectAttachmentDialog.Mode.ONLY_PICTURE,  new SelectAttachmentDialog.SelectAttachmentDialogCallback() {
            @Override
            public void onGallery() {
                // From API 33 (TIRAMISU) gallery access needs READ_MEDIA_IMAGES, and older
                // versions need READ_EXTERNAL_STORAGE. Both lead to the same gallery branch in
                // isPermissionGranted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionHelper.checkForPermission(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    permissionHelper.checkForPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            @Override
            public void onCamera() {
                permissionHelper.checkForPermission(Manifest.permission.CAMERA);
            }
        });
    }

    @Override
    public void isPermissionGranted(String permission, boolean isGranted) {
        if (!isGranted) {
            // A denied permission ends the flow silently, with no dialog.
            return;
        }

        // WRITE_EXTERNAL_STORAGE is asked for only on the camera path, so granting it opens the camera.
        switch (permission) {
            case Manifest.permission.CAMERA:
                // Camera permission alone does not open the camera, because storage access for the
                // capture file is checked first.
                onCameraPermissionGranted();
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                fromCamera();
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
                attachmentSelector.fromGallery(this);
                break;
            default:
                break;
        }
    }

    private void fromCamera() {
        try {
            attachmentSelector.fromCamera(this);
        } catch (Exception e) {
            Logger.error(e);
            InformationDialog.generic(displayer());
        }
    }

    public void onCameraPermissionGranted(){
        // storeFileInDevice either reports that storage is already usable, which opens the camera,
        // or asks for WRITE_EXTERNAL_STORAGE. That permission's grant then comes back through
        // isPermissionGranted.
        PermissionsHelper.storeFileInDevice(context(), new PermissionsHelper.StoreFilesObserver() {
            @Override
            public void permissionGranted() {
                fromCamera();
            }

            @Override
            public void requestWritePermissions() {
                permissionHelper.checkForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultOk(IntentHelper.SELECT_IMAGE_REQUEST_CODE, requestCode, resultCode)) {
            UriFile uriFile = attachmentSelector.uriFile(intent);
            // Gallery picks pass false and camera captures pass true. The flag goes on to
            // saveMedia as shouldDeleteCapture.
            processUri(uriFile, selectedAttachmentCard, false);
        } else if (resultOk(IntentHelper.TAKE_PICTURE_REQUEST_CODE, requestCode, resultCode)) {
            UriFile uriFile = attachmentSelector.uriFile(intent);
            processUri(uriFile, selectedAttachmentCard, true);
        }
    }

    public void processUri(UriFile uriFile, AttachmentCard card, boolean shouldDeleteCapture) {
        try {
            File file = uriFile.file();
            // 10 MB upload limit
            if (file.length() <= 10485760L) {
                card.file(file);
                uriFile.saveMedia(this, shouldDeleteCapture);
                if (!parameters.modeMainProfile) {
                    // In minor mode each accepted picture adds a fresh empty card for the next
                    // one, and main mode keeps a single card.
                    view.addEmptyCard();
                }
                view.updateList(selectedProfiles.size());
                // The upload starts before the user presses send, so onSend often finds everything
                // already uploaded.
                uploadAttachment(card);
            } else {
                InformationDialog.pictureSizeLimit(displayer());
                Analytics.Companion.instance().pictureSizeLimit("profileVerification");
            }
        } catch (Exception e) {
            Logger.error(e);
            InformationDialog.errorUploadingAttachment(displayer(), null);
        }
    }

    private void uploadAttachment(AttachmentCard card) {
        // The call is handed to the card. onDeleteAttachment later uses card.cancel() for cards
        // that have no server id yet.
        card.call(new AttachmentApi().addAttachment(card.request(), new AddAttachment.Callback() {
            @Override
            public void success(Attachment attachment) {
                card.id(attachment.id());
                // allUploaded is checked after each success, so the event is posted once the last
                // pending card gets its id.
                if (view.allUploaded()) {
                    AttachmentsReadyEvent.post();
                }
            }

            @Override
            public void error(RequestError error) {
                // -1 marks the card as failed, and onRetryAttachment resets it to null before
                // uploading again.
                card.progress(-1);
                view.updateList(selectedProfiles.size());
                // The error is reported to the user only while onSend is waiting. Otherwise the
                // failed card just shows its state until retried.
                if (attachmentWaitingDialog != null) {
                    attachmentWaitingDialog.close();
                    attachmentWaitingDialog = null;
                    error.process(activity());
                }
            }
        }, (progress) -> onUploadProgress(card, progress)));
    }

    private void onUploadProgress(AttachmentCard card, int progress) {
        card.progress(progress);
        // The progress value is set on the card directly, and only the list refresh goes through
        // post().
        post(() -> view.updateList(selectedProfiles.size()));
    }

    @Override
    public void onDeleteAttachment(AttachmentCard card) {
        if (card.hasId()) {
            // A card with a server id is deleted, and one still uploading has its request
            // cancelled.
            card.delete();
        } else {
            card.cancel();
        }
        removeCard(card);
    }

    @Override
    public void onRetryAttachment(AttachmentCard card) {
        card.progress(null);
        view.updateList(selectedProfiles.size());
        uploadAttachment(card);
    }

    private void removeCard(AttachmentCard card) {
        if (parameters.modeMainProfile) {
            // Main mode resets its single card in place rather than removing it, so a slot always
            // remains.
            card.reset();
        } else {
            view.deleteCard(card);
        }
        view.updateList(selectedProfiles.size());
    }

    @Override
    public void onSend() {
        // The button stays disabled through the wait and the verification. It is re-enabled only
        // when verification fails.
        view.enableSendButton(false);
        if (view.allUploaded()) {
            verifyProfile();
        } else {
            attachmentWaitingDialog = LoadingDialog.create(displayer(), R.string.createAppointment_error_photo_title);
            attachmentWaitingDialog.display(displayer());
        }
    }

    private void verifyProfile() {
        LoadingDialog loadingDialog = LoadingDialog.create(displayer());
        // Only the first selected profile's id is sent, with every attachment id the view holds.
        Privirix.profilesManager.verifyProfile(profileIds().get(0), view.attachmentIds(), (error) -> {
            loadingDialog.close();
            if (error == null) {
                Privirix.profilesManager.reloadProfiles();
                ProfileVerificationStartedEvent.post(parameters.selectedProfile);
                InformationDialog.verifyProfileSuccessful(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        setResult(RESULT_OK);
                        processFinishedOk();
                    }
                });
            } else {
                view.enableSendButton(true);
                loadingDialog.close();
                error.process(activity());
            }
            // The callback must return a value, and null is all it gives back.
            return null;
        });
    }

    @Override
    public void onCancel() {
        // Finishes without setting a result.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentsReadyEvent(AttachmentsReadyEvent event) {
        // Acts only while onSend is waiting. Clearing the dialog reference before verifying keeps
        // a repeated event from starting a second verification.
        if (attachmentWaitingDialog != null && view.allUploaded()) {
            attachmentWaitingDialog.close();
            attachmentWaitingDialog = null;
            verifyProfile();
        }
    }

    private List<Long> profileIds() {
        // Ids are listed in the order the profiles were added to selectedProfiles.
        return Stream.of(selectedProfiles).map(Profile::getId).collect(Collectors.toList());
    }

    @Override
    protected VerifyProfileView viewInstance() {
        return new VerifyProfileView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters {
        public static final String MODE_MAIN_PROFILE = "mode.main.profile";
        public static final String SELECTED_PROFILE = "selected.profile";

        /**
         * Boxed Boolean read directly as a condition in initialize, so the launch intent must
         * always carry this extra.
         */
        @Parameter(MODE_MAIN_PROFILE)
        public Boolean modeMainProfile;
        @Parameter(SELECTED_PROFILE)
        public Profile selectedProfile;
    }
}
