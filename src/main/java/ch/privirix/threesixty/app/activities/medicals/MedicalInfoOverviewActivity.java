/*
 * Shows a profile's medical information sections and walks the user through editing them. It is
 * launched with a profile id, the profile list and a flag saying whether it was opened from an
 * appointment. initialize loads the medical info for that id, and the view then reports section
 * taps, profile switches, add-child and verification requests. Each section opens its own editor
 * for a result. onActivityResult takes back the updated MedicalInfo and, when the editor sets
 * proceed, opens the next section in the order basic information, chronic diseases, allergies,
 * medication, family anamnesis and finish survey. The medicalInfo field is passed to each editor
 * and replaced by each editor's result.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.RegistrationInsuranceRequiredActivity;
import ch.privirix.threesixty.app.activities.profile.NewProfileIntroActivity;
import ch.privirix.threesixty.app.activities.registration.germany.GermanNewProfileActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfoSection;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.Constants;
import ch.privirix.threesixty.app.views.medical.MedicalInfoView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class MedicalInfoOverviewActivity extends BaseActivity<MedicalInfoView, GenericToolbar, MedicalInfoOverviewActivity.Parameters> implements MedicalInfoView.MedicalInfoViewObserver {

    /**
     * Set by a successful load and replaced by each editor result; every open* method passes it to
     * the editor it starts.
     */
    private MedicalInfo medicalInfo;

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    // region Initialization and activity response

    public static Intent intent(Context context, Long profileId, ProfileList profiles, boolean isComingFromAppointment) {
        Intent intent = new Intent(context, MedicalInfoOverviewActivity.class);

        intent.putExtra(MedicalInfoOverviewActivity.Parameters.PROFILE_ID, profileId);
        intent.putExtra(MedicalInfoOverviewActivity.Parameters.PROFILES, profiles);
        intent.putExtra(MedicalInfoOverviewActivity.Parameters.IS_COMING_FROM_APPOINTMENT, isComingFromAppointment);

        return intent;
    }

    @Override
    protected void initialize() {
        this.toolbar.initialize(R.string.profile_bmi);
        this.toolbar.setupBack();

        // Without a profile id nothing is loaded, so the view is never initialized with data.
        if (this.parameters != null && this.parameters.profileId != null) {
            loadMedicalInfo(this.parameters.profileId);
        }

        Analytics.sendScreenName("/bmi/overview");
    }

    // endregion

    // region API Calls

    private void loadMedicalInfo(final Long profileId) {
        GetMedicalInfo.Request parameters = new GetMedicalInfo.Request(profileId);

        new MedicalInfoApi().getMedicalInfo(parameters, new GetMedicalInfo.Callback() {
            @Override
            public void success(MedicalInfo medicalInfo) {
                MedicalInfoOverviewActivity.this.medicalInfo = medicalInfo;
                // Stamps the requested profile id onto the fetched object, so it carries the id it
                // was loaded for; profileId is captured as final for this callback.
                MedicalInfoOverviewActivity.this.medicalInfo.setProfileId(profileId);
                // Profiles are handed to the view before initialize, with the loaded id as the
                // current one.
                view.setProfiles(MedicalInfoOverviewActivity.this.parameters.profiles, profileId);
                view.initialize(MedicalInfoOverviewActivity.this.medicalInfo);
            }

            @Override
            public void error(RequestError requestError) {
                // Failures are passed to RequestError.process with this activity.
                requestError.process(activity());
            }
        });
    }

    // endregion

    // region Implementation MedicalInfoViewObserver

    @Override
    public void onOpenMedicalInfoSection(MedicalInfoSection medicalInfoSection) {
        // Dispatches on the section type, and types with no case do nothing. FINISH_SURVEY is the
        // only case that passes the isComingFromAppointment launch flag.
        switch (medicalInfoSection.medicalInfoSection()) {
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
                openFinishSurveyScreen(medicalInfo, parameters.isComingFromAppointment);
                break;
            default:
                break;
        }
    }


    @Override
    public void onProfileChanged(long profileId) {
        // getById can return null for an unknown id; then no load starts, but the view is still
        // given null as the current profile.
        Profile newProfile = parameters.profiles.getById(profileId);
        if (newProfile != null) {
            loadMedicalInfo(profileId);
        }
        view.setCurrentProfile(newProfile);
    }

    @Override
    public void onAddChild() {
        createNewProfile();
    }

    @Override
    public void onVerify(Profile profile) {
        Privirix.profilesManager.goToProfileVerification(this, profile);
    }

    /**
     * False when there is no account or the account is not identified.
     */
    private Boolean isAccountIdentified() {
        Account account = Privirix.account();
        return account != null && account.isIdentified();
    }

    public ProfileList getProfiles() {
        return this.parameters.profiles;
    }

    /**
     * Identified accounts can add a profile only while the list size is at most
     * MAX_CHILD_PROFILES; a list whose size equals the limit still passes, and one larger shows
     * the tooManyChildren dialog. Germany goes to GermanNewProfileActivity with the stored
     * insurance id, passing true for identified accounts and false otherwise. Elsewhere,
     * identified accounts get the new-profile intro and others get the registration screen that
     * requires insurance.
     */
    public void createNewProfile() {
        if (isAccountIdentified()) {
            if (getProfiles().size() <= Constants.MAX_CHILD_PROFILES) {
                if (Privirix.sessionManager.getCountry().isGermany()) {
                    NormalPreferences preferences = new NormalPreferences();
                    startActivity(GermanNewProfileActivity.intent(context(), preferences.userInsuranceId(), true));
                } else {
                    startActivity(NewProfileIntroActivity.intent(this));
                }
                // Add-child analytics fires only on the identified path, after the profile screen
                // is started, and it is reported with the main profile.
                Analytics.Companion.instance().addChild(getProfiles().main());
            } else {
                InformationDialog.tooManyChildren(displayer());
            }
        } else {
            if (Privirix.sessionManager.getCountry().isGermany()) {
                NormalPreferences preferences = new NormalPreferences();
                startActivity(GermanNewProfileActivity.intent(context(), preferences.userInsuranceId(), false));
            } else {
                RegistrationInsuranceRequiredActivity.show(this, false);
            }
        }
    }

    @Override
    public void onOpenNextQuestion() {
        // Wraps the next-question type in a section and reuses the tap dispatch, so "next
        // question" follows the same routing; it needs medicalInfo loaded.
        MedicalInfoSection nextQuestion = new MedicalInfoSection(medicalInfo.nextQuestion());
        onOpenMedicalInfoSection(nextQuestion);
    }

    // endregion

    // region Start Activities

    private void openBasicInformationScreen(MedicalInfo medicalInfo) {
        // Each opener logs its section type to analytics and then starts its editor with its own
        // request code; the finish survey opener logs nothing.
        Analytics.Companion.instance().medicationOverviewMedicalType("basicInformation");
        startActivityForResult(MedicalsBasicInfoActivity.intent(context(), medicalInfo), REQUEST_BASIC_INFORMATION);
    }

    private void openChronicDiseasesScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("chronicDiseases");
        startActivityForResult(MedicalsChronicDiseasesActivity.intent(context(), medicalInfo), REQUEST_CHRONIC_DISEASES);
    }

    private void openAllergiesInformationScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("allergies");
        startActivityForResult(MedicalsAllergiesInfoActivity.intent(context(), medicalInfo), REQUEST_ALLERGIES);
    }

    private void openMedicationsScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("medication");
        startActivityForResult(MedicalsMedicationsActivity.intent(context(), medicalInfo), REQUEST_MEDICATION);
    }

    private void openFamilyAnamnesisScreen(MedicalInfo medicalInfo) {
        Analytics.Companion.instance().medicationOverviewMedicalType("familyAnamnesis");
        startActivityForResult(MedicalsFamilyAnamnesisActivity.intent(context(), medicalInfo), REQUEST_FAMILY_ANAMNESIS);
    }

    private void openFinishSurveyScreen(MedicalInfo medicalInfo, boolean isComingFromAppointment) {
        startActivityForResult(MedicalsFinishSurveyActivity.intent(context(), medicalInfo, isComingFromAppointment), REQUEST_FINISH_SURVEY);
    }

    // endregion

    // region Activity response

    final static int REQUEST_BASIC_INFORMATION = 1020;
    /**
     * One request code per editor, 1020 to 1025, matched one by one in onActivityResult.
     */
    final static int REQUEST_CHRONIC_DISEASES = 1021;
    final static int REQUEST_ALLERGIES = 1022;
    final static int REQUEST_MEDICATION = 1023;
    final static int REQUEST_FAMILY_ANAMNESIS = 1024;
    final static int REQUEST_FINISH_SURVEY = 1025;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then each section block below checks its own
        // request code.
        super.onActivityResult(requestCode, resultCode, data);

        // Every editor returns the updated MedicalInfo under "medicals.basic.info", the same key
        // for all sections, plus a "proceed" Boolean. proceed must be present, because casting and
        // unboxing a missing value throws.
        if (resultOk(REQUEST_BASIC_INFORMATION, requestCode, resultCode)) {
            Bundle bundle = data.getExtras();
            medicalInfo = (MedicalInfo) bundle.get("medicals.basic.info");
            boolean proceed = (Boolean) bundle.get("proceed");
            // The overview is refreshed with the returned data before any next editor opens.
            view.initialize(medicalInfo);

            // Chaining example: basic information returns proceed true, so chronic diseases opens;
            // if that returns proceed true, allergies opens, and so on, with each step re-entering
            // this method.
            if (proceed) {
                openChronicDiseasesScreen(medicalInfo);
            }
        }
        // The blocks are separate ifs, but a single call carries one request code, so at most one
        // of them matches.
        if (resultOk(REQUEST_CHRONIC_DISEASES, requestCode, resultCode)) {
            Bundle bundle = data.getExtras();
            medicalInfo = (MedicalInfo) bundle.get("medicals.basic.info");
            boolean proceed = (Boolean) bundle.get("proceed");
            view.initialize(medicalInfo);

            if (proceed) {
                openAllergiesInformationScreen(medicalInfo);
            }
        }
        if (resultOk(REQUEST_ALLERGIES, requestCode, resultCode)) {
            Bundle bundle = data.getExtras();
            medicalInfo = (MedicalInfo) bundle.get("medicals.basic.info");
            boolean proceed = (Boolean) bundle.get("proceed");
            view.initialize(medicalInfo);

            if (proceed) {
                openMedicationsScreen(medicalInfo);
            }
        }
        if (resultOk(REQUEST_MEDICATION, requestCode, resultCode)) {
            Bundle bundle = data.getExtras();
            medicalInfo = (MedicalInfo) bundle.get("medicals.basic.info");
            boolean proceed = (Boolean) bundle.get("proceed");
            view.initialize(medicalInfo);

            if (proceed) {
                openFamilyAnamnesisScreen(medicalInfo);
            }
        }
        if (resultOk(REQUEST_FAMILY_ANAMNESIS, requestCode, resultCode)) {
            Bundle bundle = data.getExtras();
            medicalInfo = (MedicalInfo) bundle.get("medicals.basic.info");
            boolean proceed = (Boolean) bundle.get("proceed");
            view.initialize(medicalInfo);

            // Family anamnesis leads on only when the next open question is the finish survey, and
            // it opens that screen with the isComingFromAppointment launch parameter.
            if (proceed && medicalInfo.nextQuestion().equals(MedicalInfoSection.MedicalInfoSectionType.FINISH_SURVEY)) {
                openFinishSurveyScreen(medicalInfo, parameters.isComingFromAppointment);
            }
        }
    }

    // endregion

    // region Abstract methods in super class

    @Override
    protected ScreenTransitionType screenTransitionType() {
        // Slides in from the left and out to the right.
        return ScreenTransitionType.LEFT_IN_RIGHT_OUT;
    }

    @Override
    protected MedicalInfoView viewInstance() {
        return new MedicalInfoView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    // endregion

    // region Parameters implementation

    public static class Parameters extends BaseParameters {

        public static final String PROFILE_ID = "profile.id";
        public static final String PROFILES = "profiles";
        public static final String IS_COMING_FROM_APPOINTMENT = "is.coming.from.appointment";

        /**
         * Launch extras are read into these fields by key. isComingFromAppointment is a primitive,
         * so it is false unless it is filled in.
         */
        @BaseParameters.Parameter(PROFILE_ID)
        public Long profileId;

        @BaseParameters.Parameter(PROFILES)
        public ProfileList profiles;

        @BaseParameters.Parameter(IS_COMING_FROM_APPOINTMENT)
        public boolean isComingFromAppointment;
    }

    // endregion
}
