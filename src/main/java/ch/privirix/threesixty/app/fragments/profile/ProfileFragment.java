/*
 * Builds the profile screen for the signed-in account: a profile switcher, the selected profile's
 * medical questionnaire and, if the app configuration allows it, its doctor network. On resume it
 * observes the account, and once the account is identified it observes the profile list and the
 * current profile. A change of current profile triggers two parallel server calls joined by a
 * DispatchGroup. loadingProfileId tags each request so that late answers for a previously selected
 * profile are dropped. Questionnaire sections open as activities whose results update the view,
 * can chain to the next section, and then reload the current profile's data.
 */
package ch.privirix.threesixty.app.fragments.profile;

import android.content.Intent;
import android.os.Bundle;

import ch.privirix.threesixty.app.activities.doctor.DoctorsActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsAllergiesInfoActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsBasicInfoActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsChronicDiseasesActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsFamilyAnamnesisActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsFinishSurveyActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalsMedicationsActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfileDoctorNetwork;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.LoadNotificationsEvent;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.events.ProfileDeletedEvent;
import ch.privirix.threesixty.app.events.ThryveDeviceAccessUpdateEvent;
import ch.privirix.threesixty.app.events.UniversalBus;
import ch.privirix.threesixty.app.helpers.DispatchGroup;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfoSection;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;
import ch.privirix.threesixty.app.utils.configuration.profiles.ProfilesManager;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.profile.ProfileView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ProfileView's observer, so every user action on the view arrives through the
 * overridden observer methods further down.
 */
public class ProfileFragment extends BaseFragment<ProfileView, GenericToolbar, BaseParameters> implements ProfileView.ProfileViewObserver {

    // ProfilesManager
    private final ProfilesManager profilesManager;

    // Current profile
    private Profile currentProfile;

    // Medical info
    private MedicalInfo medicalInfo;

    // Doctor Network
    private ProfileDoctorNetwork profileDoctorNetwork;

    // Id of the profile whose data was last requested
    private long loadingProfileId;

    // Constructor
    public ProfileFragment() {
        // The manager is read once from the application-wide field when the fragment is
        // constructed, and all later calls go through this reference.
        profilesManager = Privirix.profilesManager;
    }

    @Override
    protected void initialize() {
        toolbar.initialize();
        // Leaves the fragment off the event bus after setup, so events are only received between
        // setOnListener in onResume and removeListener in onPause.
        UniversalBus.unregister(this);
    }

    // Listeners
    private void setOnListener() {
        UniversalBus.register(this);

        // The observer is tied to this fragment's lifecycle; a null account is ignored, and any
        // non-null account rebuilds the content through setupContent.
        profilesManager.getAccountLiveData().observe(this, account -> {
            if (account == null)
                return;
            setupContent();
        });
    }

    private void removeListener() {
        // Removes only the account observer; the profile and current-profile observers added in
        // setupContent stay attached to the lifecycle until the next setupContent call clears
        // them.
        profilesManager.getAccountLiveData().removeObservers(this);
        UniversalBus.unregister(this);
    }

    // Content
    private void setupContent() {
        // A null account or a non-identified one falls through to notIdentifiedMode, so no profile
        // observers are attached in that case.
        if (this.isAccountIdentified()) {

            // Drop observers from an earlier call before adding them again
            profilesManager.getProfilesLiveData().removeObservers(this);
            profilesManager.getCurrentProfileLiveData().removeObservers(this);

            // Observe the current profiles
            profilesManager.getProfilesLiveData().observe(this, profiles -> {
                if (profiles == null) {
                    return;
                }

                // Set the profiles and profile to show
                final Profile profile = profilesManager.currentProfile();
                // The selected profile is read from the manager at the moment the list arrives,
                // not from the currentProfile field, so the view can show a selection even before
                // the current-profile observer has fired.
                view.setProfiles(profiles, profile);
            });

            profilesManager.getCurrentProfileLiveData().observe(this, profile -> {

                // Only reload data if a different profile is sent
                if (profile == null || currentProfile == profile) {
                    return;
                }

                // Keep current profile
                currentProfile = profile;

                // Reload the info for the new Profile
                this.reloadData(profile);

                // Update the feature visibility for the new profile
                view.updateFeatureVisibility();
            });

        } else {
            view.notIdentifiedMode();
        }
    }

    private void reloadData(Profile profile) {
        // A profile id of 0 is treated as having no server data, so nothing is requested and the
        // view keeps its current state.
        final long profileId = profile.getId();

        if (profileId == 0) {
            return;
        }

        // Data cached for another profile must not be shown for this one
        if (profileId != loadingProfileId) {
            // Example: with loadingProfileId 5 and profile 7 arriving, the id becomes 7 and both
            // cached results are cleared. Any answer still in flight for 5 then fails the id check
            // in its callback. Reloading the same profile keeps the old results until new ones
            // replace them.
            loadingProfileId = profileId;
            medicalInfo = null;
            profileDoctorNetwork = null;
        }

        // A fresh group per reload, so the notify block below waits only for the two calls started
        // here.
        DispatchGroup dispatchGroup = new DispatchGroup();

        // Get the medical info's from the server
        this.loadMedicalInfo(profileId, dispatchGroup);

        // Get doctor network
        this.loadDoctorNetwork(profileId, dispatchGroup);

        // Run when the 2 calls are completed
        dispatchGroup.notify(() -> {
           // Runs once both calls have left the group. Nothing is shown if the medical info is
           // missing, for example after a failed first load, or if another profile was selected in
           // the meantime. A missing doctor network alone still lets the medical info and content
           // mode appear.
           if (medicalInfo == null || profileId != loadingProfileId)
               return;

            view.setupMedicalInfo(medicalInfo);

            if (profileDoctorNetwork != null) {
                view.setupDoctorNetwork(profileDoctorNetwork, profileId);
            }

            view.contentMode();
        });
    }

    // Lifecycle
    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen on every resume, not only on the first display.
        Analytics.Companion.instance().sendScreenName("/profiles");

        // setupContent runs here and may run again when the account observer registered next
        // delivers its value; the observer removal inside setupContent keeps this from stacking
        // duplicate observers.
        setupContent();
        setOnListener();

        // If Medical info is present we update the Medical Info on resume to reflect changes
        if (medicalInfo != null) {
            // Re-applies the cached questionnaire to the view so the screen reflects it again
            // after returning to this fragment.
            view.setupMedicalInfo(medicalInfo);
        }
    }

    @Override
    public void onPause() {
        removeListener();

        super.onPause();
    }

    // Account is identified
    private Boolean isAccountIdentified() {
        Account account = Privirix.account();

        // A missing account counts as not identified rather than failing.
        return account != null && account.isIdentified();
    }

    // Medical Info
    public void openLatestUnansweredQuestion(long profileId) {
        // Unlike loadMedicalInfo, this call is not tied to loadingProfileId or a DispatchGroup.
        // Its result always replaces the cached medical info and immediately asks the view to open
        // the next question.
        GetMedicalInfo.Request request = new GetMedicalInfo.Request(profileId);

        MedicalInfoApi api = new MedicalInfoApi();
        api.getMedicalInfo(request, new GetMedicalInfo.Callback() {
            @Override
            public void success(MedicalInfo medicalInfo) {
                // The profile id is set on the result from the requested id, so later screens
                // opened with this object know which profile it belongs to.
                medicalInfo.setProfileId(profileId);
                ProfileFragment.this.medicalInfo = medicalInfo;
                view.setupMedicalInfo(medicalInfo);
                view.onOpenNextQuestion();
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
            }
        });
    }

    private void loadMedicalInfo(long profileId, DispatchGroup dispatchGroup) {
        GetMedicalInfo.Request request = new GetMedicalInfo.Request(profileId);

        MedicalInfoApi api = new MedicalInfoApi();
        // Entered before the request starts, and both callbacks leave exactly once, so the group's
        // notify block fires after this call whether it succeeds or fails.
        dispatchGroup.enter();
        api.getMedicalInfo(request, new GetMedicalInfo.Callback() {
            @Override
            public void success(MedicalInfo medicalInfo) {
                // Stores the result only if this request is still for the profile being loaded; a
                // stale answer is discarded but still leaves the group.
                if (profileId == loadingProfileId) {
                    medicalInfo.setProfileId(profileId);
                    ProfileFragment.this.medicalInfo = medicalInfo;
                }
                dispatchGroup.leave();
            }

            @Override
            public void error(RequestError error) {
                // The error is handed to the shared error handling and the cached medical info
                // stays as it was, so a first-load error leaves it null and the notify block shows
                // nothing.
                error.process(activity());
                dispatchGroup.leave();
            }
        });
    }

    // Doctor Network
    private void loadDoctorNetwork(long profileId, DispatchGroup dispatchGroup) {
        // The group is entered before the configuration check so the early-return path below can
        // leave it and keep enter and leave calls balanced.
        dispatchGroup.enter();

        // Check if the doctor network should be requested
        boolean isDoctorNetworkVisible = Privirix.appConfiguration.canShowDoctorNetwork();
        if (!isDoctorNetworkVisible) {
            // Clearing the field makes the notify block skip setupDoctorNetwork when the feature
            // is disabled.
            profileDoctorNetwork = null;
            dispatchGroup.leave();
            return;
        }

        GetProfileDoctorNetwork.Request request = new GetProfileDoctorNetwork.Request(profileId);

        ProfileApi api = new ProfileApi();
        api.getProfileDoctorNetwork(request, new GetProfileDoctorNetwork.Callback() {
            @Override
            public void success(ProfileDoctorNetwork profileDoctorNetwork) {
                // Same stale-response guard as for the medical info, keyed on the requested
                // profile id.
                if (profileId == loadingProfileId) {
                    ProfileFragment.this.profileDoctorNetwork = profileDoctorNetwork;
                }
                dispatchGroup.leave();
            }

            @Override
            public void error(RequestError error) {
                error.process(activity());
                dispatchGroup.leave();
            }
        });
    }

    // Screens
    private void openBasicInformationScreen(MedicalInfo medicalInfo) {
        // Each section opener logs its section name, then starts its activity with its own request
        // code; onActivityResult uses that code to pick the next step.
        Analytics.Companion.instance().medicationOverviewMedicalType("basicInformation");

        Intent intent = MedicalsBasicInfoActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_BASIC_ANSWERS_REQUEST_CODE);
    }

    private void openChronicDiseasesScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("chronicDiseases");

        Intent intent = MedicalsChronicDiseasesActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_CHRONIC_DISEASES_ANSWERS_REQUEST_CODE);
    }

    private void openAllergiesInformationScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("allergies");

        Intent intent = MedicalsAllergiesInfoActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_ALLERGIES_ANSWERS_REQUEST_CODE);
    }

    private void openMedicationsScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("medication");

        Intent intent = MedicalsMedicationsActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_MEDICATION_ANSWERS_REQUEST_CODE);
    }

    private void openFamilyAnamnesisScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("familyAnamnesis");

        Intent intent = MedicalsFamilyAnamnesisActivity.intent(Privirix.context(), medicalInfo);
        startActivityForResult(intent, IntentHelper.ADD_MEDICAL_FAMILY_ANAMNESIS_ANSWERS_REQUEST_CODE);
    }

    private void openFinishSurveyScreen(MedicalInfo medicalInfo, boolean showCurrentState) {
        // showCurrentState is passed straight to the survey activity; every call in this fragment
        // passes false.
        Intent intent = MedicalsFinishSurveyActivity.intent(Privirix.context(), medicalInfo, showCurrentState);
        startActivityForResult(intent, IntentHelper.FINISH_SURVEY_REQUEST_CODE);
    }

    // Reload method
    private void onEventReload() {
        // Events that arrive for a non-identified account are ignored.
        if (!isAccountIdentified()) return;

        // With a known current profile its data is reloaded directly. Without one, the profile
        // list is reloaded, and the observers in setupContent take over once the manager publishes
        // a current profile.
        if (profilesManager.hasCurrentProfileId()) {
            reloadData(profilesManager.currentProfile());
        } else {
            profilesManager.reloadProfiles();
        }
    }

    // On activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent skips both the section handling and the final reload.
        if (data == null) return;

        Bundle bundle = data.getExtras();

        if (resultOk(IntentHelper.ADD_MEDICAL_BASIC_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            // Every section returns its updated questionnaire under the same extras key. The
            // proceed flag decides whether the next section opens straight away.
            MedicalInfo medicalInfo = (MedicalInfo)bundle.get("medicals.basic.info");
            boolean shouldOpenNext = (boolean)bundle.get("proceed");
            view.setupMedicalInfo(medicalInfo);

            if (shouldOpenNext) {
                // The sections chain in a fixed order: basic information, then chronic diseases,
                // allergies, medications and family anamnesis.
                openChronicDiseasesScreen(medicalInfo);
            }
        }

        if (resultOk(IntentHelper.ADD_MEDICAL_CHRONIC_DISEASES_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo medicalInfo = (MedicalInfo)bundle.get("medicals.basic.info");
            boolean shouldGoNext = (boolean)bundle.get("proceed");
            view.setupMedicalInfo(medicalInfo);

            if (shouldGoNext) {
                openAllergiesInformationScreen(medicalInfo);
            }
        }

        if (resultOk(IntentHelper.ADD_MEDICAL_ALLERGIES_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo medicalInfo = (MedicalInfo)bundle.get("medicals.basic.info");
            boolean shouldGoNext = (boolean)bundle.get("proceed");
            view.setupMedicalInfo(medicalInfo);

            if (shouldGoNext) {
                openMedicationsScreen(medicalInfo);
            }
        }

        if (resultOk(IntentHelper.ADD_MEDICAL_MEDICATION_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo medicalInfo = (MedicalInfo)bundle.get("medicals.basic.info");
            boolean shouldGoNext = (boolean)bundle.get("proceed");
            view.setupMedicalInfo(medicalInfo);

            if (shouldGoNext) {
                openFamilyAnamnesisScreen(medicalInfo);
            }
        }

        if (resultOk(IntentHelper.ADD_MEDICAL_FAMILY_ANAMNESIS_ANSWERS_REQUEST_CODE, requestCode, resultCode)) {
            MedicalInfo medicalInfo = (MedicalInfo)bundle.get("medicals.basic.info");
            boolean shouldGoNext = (boolean)bundle.get("proceed");
            view.setupMedicalInfo(medicalInfo);

            // The last section only opens the finish screen when the questionnaire itself reports
            // that finishing the survey is the next question; otherwise the chain stops here.
            if (shouldGoNext && medicalInfo.nextQuestion().equals(MedicalInfoSection.MedicalInfoSectionType.FINISH_SURVEY)) {
                openFinishSurveyScreen(medicalInfo, false);
            }
        }

        // Reload the data of the current profile
        this.reloadData(profilesManager.currentProfile());
    }


    // View
    @Override
    protected ScreenTransitionType screenTransitionType() {
        // No animated transition is requested for this screen.
        return ScreenTransitionType.NONE;
    }

    @Override
    protected ProfileView viewInstance() {
        return new ProfileView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    // Screen transitions
    @Override
    public void onOpenMedicalInfo(MedicalInfoSection section) {
        // Every section opens with the cached medicalInfo field, whichever load last stored it.
        // Section types not listed here do nothing.
        switch (section.medicalInfoSection()) {
            case BASIC_INFORMATION:
                openBasicInformationScreen(medicalInfo);
                break;
            case CHRONIC_DISEASE:
                openChronicDiseasesScreen(medicalInfo);
                break;
            case ALLERGIES:
                openAllergiesInformationScreen(medicalInfo);
                break;
            case MEDICATION:
                openMedicationsScreen(medicalInfo);
                break;
            case FAMILY_ANAMNESIS:
                openFamilyAnamnesisScreen(medicalInfo);
                break;
            case FINISH_SURVEY:
                openFinishSurveyScreen(medicalInfo, false);
                break;
        }
    }

    @Override
    public void onProfileChanged(long profileId) {
        // Only updates the manager; the reload happens through the current-profile observer in
        // setupContent when the manager publishes the new profile.
        profilesManager.setCurrentProfileId(profileId);
    }

    @Override
    public void onAddChild() {
        profilesManager.createNewProfile(activity(), displayer());
    }

    @Override
    public void onDeleteChild() {
        InformationDialog.deleteProfile(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onDelete() {
                // The loading dialog is closed in both callbacks, so it never outlives the
                // request.
                final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

                // The profile deleted is the manager's current profile at the moment the user
                // confirms, not the one shown when the dialog opened.
                DeleteProfile.Request request = new DeleteProfile.Request(profilesManager.currentProfile().getId());
                ProfileApi api = new ProfileApi();
                api.deleteProfile(request, new DeleteProfile.Callback() {
                    @Override
                    public void success() {
                        loadingDialog.close();
                        ProfileDeletedEvent.post();
                    }

                    @Override
                    public void error(RequestError error) {
                        loadingDialog.close();
                        // A conflict answer gets its own dialog about pending appointments; all
                        // other errors go through the shared error handling.
                        if (error.is(RequestError.Type.CONFLICT)) {
                            InformationDialog.errorDeletingProfilePendingAppointments(displayer());
                        } else {
                            error.process(activity());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreateProfile() {
        // Same manager call as onAddChild, but it passes this fragment instead of displayer() as
        // the second argument.
        profilesManager.createNewProfile(activity(), this);
    }

    @Override
    public void onVerify(Profile profile) {
        profilesManager.goToProfileVerification(activity(), profile);
    }

    @Override
    public void onDoctorNetwork(long profileId) {
        // Opens the doctor list for the given profile id rather than for the manager's current
        // profile.
        startActivity(DoctorsActivity.intent(Privirix.context(), profileId));
    }

    @Override
    public void onMissingCoverage(Profile profile) {
        // The manager builds the coverage update Intent for the given profile, and this fragment
        // only starts it.
        Intent intent = Privirix.profilesManager.profileCoverageUpdate(Privirix.context(), profile);
        startActivity(intent);
    }

    // Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationLoaded(LoadNotificationsEvent event) {
        // All three subscribers run on the main thread and funnel into onEventReload, so view
        // updates from them happen on the UI thread.
        this.onEventReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileCreatedEvent(ProfileCreatedEvent event) {
        this.onEventReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThryveDeviceUpdate(ThryveDeviceAccessUpdateEvent event) {
        this.onEventReload();
    }

}
