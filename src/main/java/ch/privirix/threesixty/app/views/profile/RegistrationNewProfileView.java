/*
 * Shows the introduction screen shown before a profile is created, in one of two variants. One
 * variant is used when no main profile exists yet, and the other uses the child string resources.
 * The variant is fixed once per instance by isMainProfile. initialize picks every text resource
 * from it and decides which of the warning and ID-card sections is shown. The two buttons pass
 * straight through to the observer.
 */
package ch.privirix.threesixty.app.views.profile;

import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RegistrationNewProfileView extends BaseView<RegistrationNewProfileView.RegistrationNewProfileViewObserver, RegistrationNewProfileView.ViewContainer> {

    /**
     * Evaluated once, when the instance is constructed: true only if the profiles manager has no
     * main profile at that moment. Adding a main profile later does not change an existing view,
     * so a new instance is needed to show the other variant.
     */
    private final boolean isMainProfile = Privirix.profilesManager.getProfiles().main() == null;

    /**
     * Receives the two button actions. The view keeps no state about them and simply calls
     * through.
     */
    public interface RegistrationNewProfileViewObserver {

        void onContinue();

        void onClose();
    }

    public RegistrationNewProfileView(RegistrationNewProfileViewObserver observer) {
        super(R.layout.screen_profile_registration_introduction, observer, new ViewContainer());
    }

    @Override
    protected void initialize() {
        super.initialize();

        // Each resource below is chosen by isMainProfile. For example, with no main profile the
        // title uses createprofile_introduction_title; otherwise it uses
        // createprofile_introduction_child_title.
        final int title = isMainProfile ? R.string.createprofile_introduction_title : R.string.createprofile_introduction_child_title;
        ui.title.setText(string(title));

        final int description = isMainProfile ? R.string.createprofile_introduction_description : R.string.createprofile_introduction_child_description;
        ui.description.setText(string(description));

        final int requirements = isMainProfile ? R.string.createprofile_introduction_requirements : R.string.createprofile_introduction_child_requirements;
        ui.requirements.setText(string(requirements));

        final int insuranceCardTitle = isMainProfile ? R.string.createprofile_introduction_requirement_insuranceCard : R.string.createprofile_introduction_child_requirements_insuranceCard;
        ui.insuranceTitleText.setText(string(insuranceCardTitle));

        final int insuranceCardDescription = isMainProfile ? R.string.createprofile_introduction_requirement_insuranceCard_description : R.string.createprofile_introduction_child_requirements_insuranceCard_description;
        ui.insuranceDescriptionText.setText(string(insuranceCardDescription));

        final int idCardTitle = isMainProfile ? R.string.createprofile_introduction_requirement_idCard : R.string.createprofile_introduction_child_requirements_idCard;
        ui.idCardDescriptionTitle.setText(string(idCardTitle));

        final int idCardDescription = isMainProfile ? R.string.createprofile_introduction_requirement_idCard_description : R.string.createprofile_introduction_child_requirements_idCard;
        ui.idCardDescriptionText.setText(string(idCardDescription));

        // Exactly one of the two sections ends up visible. The main variant shows the ID-card
        // requirement and hides the warning, and the other variant does the reverse.
        if (isMainProfile) {
            gone(ui.warningSection);
            visible(ui.idCardSection);
        } else {
            visible(ui.warningSection);
            gone(ui.idCardSection);
        }
    }

    /**
     * Bound to the exit button through the annotation. It forwards the tap without any checks.
     */
    @OnClick(R.id.button_exit)
    public void onClose() {
        observer.onClose();
    }

    @OnClick(R.id.button_continue)
    public void onContinue() {
        observer.onContinue();
    }

    /**
     * Each field is filled from the layout view whose id its annotation names. continueButton is
     * bound but never read in this class, since the continue tap arrives through onContinue.
     */
    public static class ViewContainer {

        @BindView(R.id.button_continue)
        public MaterialButton continueButton;

        @BindView(R.id.introduction_title)
        public CustomTextView title;

        @BindView(R.id.introduction_description)
        public CustomTextView description;

        @BindView(R.id.introduction_requirements)
        public CustomTextView requirements;

        @BindView(R.id.insurance_card_requirement_title)
        public CustomTextView insuranceTitleText;

        @BindView(R.id.insurance_card_requirement_description)
        public CustomTextView insuranceDescriptionText;

        @BindView(R.id.id_card_requirement_title)
        public CustomTextView idCardDescriptionTitle;

        @BindView(R.id.id_card_requirement_description)
        public CustomTextView idCardDescriptionText;

        @BindView(R.id.warning_section)
        public View warningSection;

        @BindView(R.id.id_card_section)
        public View idCardSection;
    }

}
