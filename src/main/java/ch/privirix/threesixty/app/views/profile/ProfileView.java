/*
 * Drives the main profile screen: a profile selector, medical-information sections, a reminder
 * pager, a doctor-network entry and a banner for accounts that are not identified. It starts in a
 * loading state; setProfiles fills the selector and shows the content, and notIdentifiedMode swaps
 * it for the banner instead. setupMedicalInfo stores the MedicalInfo, rebuilds the section rows
 * and decides whether the BMI reminder appears; that reminder's click reads the stored data
 * through onOpenNextQuestion. User actions from rows, the selector and the banner button are
 * passed to the observer.
 */
package ch.privirix.threesixty.app.views.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.profile.profileReminder.ProfileReminderAdapter;
import ch.privirix.threesixty.app.adapters.profile.profileReminder.ProfileReminderConfiguration;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.helpers.MarginOffsetPagerTransformer;
import ch.privirix.threesixty.app.models.accounts.VerificationStatus;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfoSection;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.extension.ContextExtKt;
import ch.privirix.threesixty.app.views.medical.ViewMedicalInfo;
import ch.privirix.threesixty.app.widgets.CustomTextView;
import ch.privirix.threesixty.app.widgets.ProfileSelectorView;

import com.google.android.material.button.MaterialButton;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Selector changes and medical-info row callbacks are forwarded unchanged to the observer.
 */
public class ProfileView extends BaseView<ProfileView.ProfileViewObserver, ProfileView.ViewContainer> implements ProfileSelectorView.OnProfileChangeListener, ViewMedicalInfo.MedicalInfoViewObserver {

    public interface ProfileViewObserver {
        void onProfileChanged(long id);
        void onAddChild();
        void onDeleteChild();
        void onCreateProfile();
        void onVerify(Profile profile);
        void onMissingCoverage(Profile profile);
        void onOpenMedicalInfo(MedicalInfoSection section);
        void onDoctorNetwork(long profileId);
    }

    public ProfileView(ProfileViewObserver observer)
    {
        super(R.layout.screen_profile, observer, new ProfileView.ViewContainer());
    }

    /**
     * Kept from the last non-null setupMedicalInfo call; onOpenNextQuestion reads it, and the
     * reminder that leads there exists only after that call.
     */
    private MedicalInfo medicalInfo;

    @Override
    protected void initialize() {
        // The screen stays in its loading state until setProfiles, notIdentifiedMode or
        // contentMode changes it.
        gone(ui.content);
        visible(ui.screenLoading);
        ui.profileSelectorView.setOnProfileChangeListener(this);
    }

    /**
     * Builds the reminder list and configures the pager; an empty list hides the pager.
     */
    private void setupProfileReminders(boolean bmiReminder) {
        List<ProfileReminderConfiguration> reminders = new ArrayList<>();

        if (bmiReminder) {
            reminders.add(ProfileReminderConfiguration.bmiReminder(view -> {
                onOpenNextQuestion();
            }));
        }


        if (!reminders.isEmpty()) {
            visible(ui.reminders);

            ProfileReminderAdapter adapter = new ProfileReminderAdapter(context(), reminders);
            ui.reminders.setAdapter(adapter);

            // Keeps up to three pages on each side of the current one attached.
            ui.reminders.setOffscreenPageLimit(3);
            // Only the BMI reminder can be added here, so the size is 1: swiping is turned off,
            // the left margin is 0 and no page transformer is set; with two or more, the margin
            // would be 8 dp and the transformer would use 8 dp and 50 dp.
            boolean multipleReminders = reminders.size() > 1;
            ui.reminders.setUserInputEnabled(multipleReminders);
            final int paddingPx = ContextExtKt.dpToPixel(context(), 8);
            ((LinearLayout.LayoutParams)ui.reminders.getLayoutParams()).leftMargin = multipleReminders ? paddingPx : 0;
            if (multipleReminders) {
                ui.reminders.setPageTransformer(new MarginOffsetPagerTransformer( paddingPx, ContextExtKt.dpToPixel(context(), 50)));
            }
            else {
                ui.reminders.setPageTransformer(null);
            }

            ui.reminders.invalidateItemDecorations();

            adapter.notifyDataSetChanged();
            // The pager is hidden and then faded back in rather than shown at once.
            viewGoneAnimator(ui.reminders);
        } else {
            gone(ui.reminders);
        }

    }

    /**
     * Despite the name, hides the view at zero alpha, then fades it to full alpha over 200 ms,
     * making it visible again as the animation starts.
     */
    private void viewGoneAnimator(View view) {
        gone(view);
        view.setAlpha(0f);

        view.animate()
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        visible(view);
                    }
                })
                .setDuration(200).start();
    }

    /**
     * Shows the content and hides the not-identified banner, the opposite of notIdentifiedMode.
     */
    public void setProfiles(ProfileList profiles, Profile selectedProfile) {
        ui.profileSelectorView.setProfiles(profiles, selectedProfile, false);
        visible(ui.content);
        gone(ui.notIdentifiedContainer);
    }

    /**
     * Only makes the scroll view visible; nothing here hides it again.
     */
    public void updateFeatureVisibility() {
        visible(ui.scrollView);
    }

    @OnClick(R.id.createProfile)
    public void onCreateProfile() {
        observer.onCreateProfile();
    }

    @Override
    public void onOpenMedicalInfoSection(MedicalInfoSection section) {
        observer.onOpenMedicalInfo(section);
    }

    @Override
    public void onProfileChanged(long id) {
        observer.onProfileChanged(id);
    }

    @Override
    public void onAddChild() {
        observer.onAddChild();
    }

    /**
     * With no account or no verification status, the banner text and button are left as they were,
     * but the container is still shown.
     */
    public void notIdentifiedMode() {
        gone(ui.content);
        gone(ui.screenLoading);

        if (Privirix.account()!=null && Privirix.account().verificationStatus()!=null){
            // The short wording is used when the service is available or the account is verified;
            // the verification status turns this flag into text resources.
            boolean shortList = Privirix.isGallazaServiceAvailable() ||  Privirix.account()!=null && (Privirix.account().verificationStatus()==VerificationStatus.VERIFIED);

            ui.profileNotIdentifiedDescription.setText(context().getString(Privirix.account().verificationStatus().bannerContentResource(shortList)));
            int textResource =  Privirix.account().verificationStatus().getButtonTextResource(shortList);
            // A button text resource of -1 means the status has no action, so the button is
            // hidden.
            if (textResource==-1) {
                ui.createProfile.setVisibility(View.GONE);
            } else {
                String buttonText = context().getString(textResource);
                ui.createProfile.setText(buttonText);
                visible(ui.createProfile);
            }
        }

        visible(ui.notIdentifiedContainer);
    }

    /**
     * Only removes the loading indicator; the content itself is shown by setProfiles.
     */
    public void contentMode() {
        gone(ui.screenLoading);
    }

    /**
     * Null data hides the container and returns early, leaving the stored data and the reminder
     * pager as they were.
     */
    public void setupMedicalInfo(MedicalInfo data) {
        if (data == null){
            ui.medicalInfoContainer.setVisibility(View.GONE);
            return;
        }else {
            ui.medicalInfoContainer.setVisibility(View.VISIBLE);
        }

        medicalInfo = data;
        // Clearing first keeps repeated calls from stacking duplicate rows.
        ui.medicalInfoContainer.removeAllViews();

        // The BMI reminder is offered only while the medical info is incomplete.
        setupProfileReminders(!medicalInfo.isCompleted());

        // Five rows in fixed order: basic information, chronic disease, allergies, medication,
        // family anamnesis.
        final List<MedicalInfoSection> sections = new ArrayList<>();
        sections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.BASIC_INFORMATION));
        sections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.CHRONIC_DISEASE));
        sections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.ALLERGIES));
        sections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.MEDICATION));
        sections.add(new MedicalInfoSection(MedicalInfoSection.MedicalInfoSectionType.FAMILY_ANAMNESIS));

        for (MedicalInfoSection section : sections) {
            ViewMedicalInfo view = (ViewMedicalInfo) inflate(R.layout.item_medical_information);
            view.initialize(section, data, this);
            // A row click opens its own section directly; the row also gets this view as its
            // observer for its inner callbacks.
            view.setOnClickListener((v) -> observer.onOpenMedicalInfo(section));
            ui.medicalInfoContainer.addView(view);
        }
    }

    /**
     * The doctor-network row is always made visible and is clickable only when canAdd allows it.
     */
    public void setupDoctorNetwork(ProfileDoctorNetwork dataDoctorNetwork, long profileId) {

        visible(ui.doctorInfoView);

        ui.doctorInfoView.initialize(dataDoctorNetwork);

        if (dataDoctorNetwork.canAdd()) {
            ui.doctorInfoView.setOnClickListener((v) -> observer.onDoctorNetwork(profileId));
        } else {
            // Android's setOnClickListener marks a view clickable even when given null, so
            // clickability is turned off afterwards.
            ui.doctorInfoView.setOnClickListener(null);
            ui.doctorInfoView.setClickable(false);
        }
    }

    @Override
    public void onOpenNextQuestion() {
        // Opens the section named by the stored medical info's next question.
        observer.onOpenMedicalInfo(new MedicalInfoSection(medicalInfo.nextQuestion()));
    }

    @Override
    public void onVerify(Profile profile) {
        observer.onVerify(profile);
    }

    @Override
    public void onMissingCoverage(Profile profile) {
        observer.onMissingCoverage(profile);
    }

    /**
     * Views the screen works with, each field tied by its annotation to the view with that id in
     * the layout.
     */
    public static class ViewContainer {
        @BindView(R.id.profile_selector) public ProfileSelectorView profileSelectorView;
        @BindView(R.id.content) public LinearLayout content;
        @BindView(R.id.screen_loading) public View screenLoading;
        @BindView(R.id.profile_scrollview) public View scrollView;

        @BindView(R.id.notIdentified_container) public LinearLayout notIdentifiedContainer;
        @BindView(R.id.profile_notIdentified_description) public CustomTextView profileNotIdentifiedDescription;
        @BindView(R.id.createProfile) public MaterialButton createProfile;

        @BindView(R.id.health_data_container) public LinearLayout healthGroup;
        @BindView(R.id.health_data_group) public RecyclerView healthRecyclerView;

        @BindView(R.id.connected_devices_list_view) public ConnectedProvidersView connectedProvidersView;

        @BindView(R.id.profile_reminders) public ViewPager2 reminders;

        @BindView(R.id.medical_info_container) public LinearLayout medicalInfoContainer;

        @BindView(R.id.doctor_network_view) public ViewMedicalInfo doctorInfoView;

    }
}
