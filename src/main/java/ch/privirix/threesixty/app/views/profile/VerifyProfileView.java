/*
 * Drives the screen where a user attaches document pictures to verify one or more profiles.
 * initialize must run first. It sets the description and tips for the main or minor case, builds
 * the two-column attachment grid and its adapter, and switches to presentation mode. Later calls
 * add or delete cards, refresh the list and recompute whether send is enabled, all through the
 * shared attachmentAdapter. Three mode methods switch between the loading panel and the content
 * container.
 */
package ch.privirix.threesixty.app.views.profile;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AttachmentCardAdapter;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.List;

public class VerifyProfileView extends BaseView<VerifyProfileView.VerifyProfileViewObserver, VerifyProfileView.ViewContainer> {

    /**
     * Created in setupAttachments and null until initialize has run, so every method that reads it
     * depends on that order.
     */
    private AttachmentCardAdapter attachmentAdapter;

    public VerifyProfileView(VerifyProfileViewObserver observer) {
        super(R.layout.screen_verify_profile, observer, new ViewContainer());
    }

    public void initialize(List<Profile> profiles, boolean isMainProfile) {
        if (isMainProfile) {
            ui.description.setText(R.string.verifyProfile_description_main);
        } else {
            ui.description.setText(R.string.verifyProfile_description_minor);
        }

        setupTips(profiles, isMainProfile);
        setupAttachments(isMainProfile);
        presentationMode();
    }

    private void setupTips(List<Profile> profiles, boolean isMainProfile) {
        // The verification details text is shown only for a single profile that requires user
        // input. In any other case its visibility is left as the layout sets it, and nothing here
        // hides it again.
        if(profiles.size() == 1 && profiles.get(0).requiresUserInput()) {
            visible(ui.verificationDetails);
            ui.verificationDetails.setText(profiles.get(0).getVerificationDetails());
        }

        if (isMainProfile) {
            visible(ui.tipMain);
            gone(ui.tipMinor);
        } else {
            gone(ui.tipMain);
            visible(ui.tipMinor);
        }
    }

    private void setupAttachments(boolean isMainProfile) {
        //number of columns for grid
        int columns = 2;
        ui.grid.setLayoutManager(new GridLayoutManager(context(), columns));
        // The observer is handed to the adapter, which is why the observer interface extends the
        // adapter's observer.
        attachmentAdapter = new AttachmentCardAdapter(isMainProfile, R.string.verifyProfile_documentIndex, observer);
        ui.grid.setAdapter(attachmentAdapter);

        // The main case starts with two cards, front and back. The other case starts with a single
        // add-document card, and addEmptyCard can append more.
        if (isMainProfile) {
            attachmentAdapter.add(new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, string(R.string.verifyProfile_card_front)));
            attachmentAdapter.add(new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, string(R.string.verifyProfile_card_back)));
        } else {
            attachmentAdapter.add(new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, string(R.string.verifyProfile_addDocument)));
        }
    }

    public boolean allUploaded() {
        return attachmentAdapter.allUploaded();
    }

    public List<String> attachmentIds() {
        return attachmentAdapter.attachmentIds();
    }

    public void addEmptyCard() {
        // Caps the grid at five cards: with five items already present this call does nothing.
        if (attachmentAdapter.getItemCount() < 5) {
            attachmentAdapter.add(new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, string(R.string.verifyProfile_addDocument)));
        }
    }

    public void deleteCard(AttachmentCard card) {
        attachmentAdapter.delete(card);
        // After a deletion, an add-document card is appended whenever no empty card is left, so
        // there is always a slot for another picture.
        if (!attachmentAdapter.hasEmptyCard()){
            attachmentAdapter.add(new AttachmentCard(AttachmentCard.AttachmentType.PICTURE, string(R.string.verifyProfile_addDocument)));
        }
    }

    public void updateList(int currentIndex) {
        // Redraws every card before recomputing the send button, so the button reflects the
        // adapter's current state.
        attachmentAdapter.notifyDataSetChanged();
        updateSendButton(currentIndex);
    }

    public void updateSendButton(int currentIndex) {

        // currentIndex is cast to long and used as a profile id, not as a list position.
        final List<Profile> allProfiles = Privirix.profilesManager.getAllProfiles();
        final Profile profile = Privirix.profilesManager.getProfileById((long) currentIndex);

        // True when no profiles exist yet or when the looked-up profile is the main one. An
        // unknown id gives null and therefore false, unless the list is empty. For example, with
        // one stored main profile of id 3, currentIndex 3 gives true and 4 gives false.
        final boolean enabled = (allProfiles.isEmpty() || (profile != null && profile.isMain()));
        final boolean allCardsOk = attachmentAdapter.readyToUpload(enabled);

        ui.buttonSend.setEnabled(allCardsOk);
    }

    /**
     * Sets the button state directly, bypassing the adapter check done in updateSendButton.
     */
    public void enableSendButton(boolean enabled) {
        ui.buttonSend.setEnabled(enabled);
    }

    /**
     * Loading mode.
     */
    public void loadingMode() {
        visible(ui.screenLoading);
        gone(ui.container);
    }

    /**
     * Error mode.
     */
    public void errorMode() {
        // Hides both the loading panel and the container, so none of the screen's content stays
        // visible.
        gone(ui.screenLoading);
        gone(ui.container);
    }

    /**
     * Presentation mode.
     */
    public void presentationMode() {
        gone(ui.screenLoading);
        visible(ui.container);
    }

    @OnClick(R.id.action_add)
    public void onSend() {
        observer.onSend();
    }

    @OnClick(R.id.action_cancel)
    public void onCancel() {
        observer.onCancel();
    }

    public static class ViewContainer {

        @BindView(R.id.screen_verifyProfile)
        public CoordinatorLayout coordinatorLayout;

        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.verification_container)
        public View container;

        @BindView(R.id.action_add)
        public View buttonSend;

        @BindView(R.id.verification_details)
        public CustomTextView verificationDetails;

        @BindView(R.id.verifyProfile_description)
        public CustomTextView description;

        @BindView(R.id.verifyProfile_tip_main)
        public View tipMain;

        @BindView(R.id.verifyProfile_tip_minor)
        public View tipMinor;

        @BindView(R.id.attachments_container)
        public RecyclerView grid;
    }

    /**
     * Extends the adapter's observer, so the object given to the constructor also receives the
     * card callbacks passed on in setupAttachments.
     */
    public interface VerifyProfileViewObserver extends AttachmentCardAdapter.AttachmentCardAdapterObserver {

        void onSend();

        void onCancel();

    }
}
