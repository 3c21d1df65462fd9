/*
 * Walks a new Swiss account's profile tab through the five medical sections in order, adds a
 * doctor through the care-provider search, and opens an insurance-model service, checking each
 * screen by its visible texts. After each section, ProfileJourney.result hands that section's
 * outcome back to home, and the next section is then taken as a screen home started. What was
 * saved is read back through the API with ApiSession.call and compared as lists of answer values.
 * The two smaller tests each open a single section straight from an intent that holds a
 * MedicalInfo, to check how saved answers are shown and how tapping Yes again behaves.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.doctor.AddDoctorActivity;
import ch.privirix.threesixty.app.activities.doctor.DoctorsActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.profile.InsuranceServiceActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileInformationDetailActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileJourney;
import ch.privirix.threesixty.app.activities.treatment.SearchCareProviderActivity;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfileDoctorNetwork;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalFields;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;
import ch.privirix.threesixty.app.widgets.CustomEditText;

import static ch.privirix.threesixty.app.activities.profile.ProfileJourney.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile tab of a Swiss account: the medical information, section after section with the
 * allergy and disease searches, the doctor network with the care-provider search, and a
 * service of the insurance model opened from the profile detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalInfoAndDoctorsTest {

    @BeforeClass
    public static void host() {
        // Starts the shared host once, before any test of the class runs.
        AppHost.start();
    }

    private static List<String> values(MedicalEntry entry) {
        // Keeps only each answer's value, in order, so saved entries compare directly with
        // List.of(...).
        return entry.answers().stream().map(answer -> answer.value()).collect(Collectors.toList());
    }

    private static View page(Activity screen) {
        // The decor view spans the whole window, toolbar included, so reads sees every text on the
        // screen.
        return screen.getWindow().getDecorView();
    }

    @Test
    public void medicalInfoDoctorNetworkAndInsuranceService() {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        // Anna's profile id is kept for the API reads further down.
        long anna = Privirix.profilesManager.getProfiles().main().getId();
        // The profile tab's fragment view must show all five section names.
        View tab = ProfileJourney.profileTab(home).requireView();
        Journey.reads(tab, "Basic information", "Chronic diseases", "Allergies", "Medications", "Family history");

        // Basic information: height, weight, smoking and drinking; then each section opens the next.
        Journey.tap(((ViewGroup) tab.findViewById(R.id.medical_info_container)).getChildAt(0));
        // The tap on child 0 (the first row, Basic information) opened this section from home.
        MedicalsBasicInfoActivity basic = Journey.next(home, MedicalsBasicInfoActivity.class);
        Journey.reads(page(basic), "Basic information", "How tall are you?", "Do you smoke?", "How often do you drink alcohol?");
        ((CustomEditText) basic.findViewById(R.id.input_height)).setText("168");
        ((CustomEditText) basic.findViewById(R.id.input_weight)).setText("61.5");
        // Options are tapped by their labels and saved as the codes never_smoked and
        // drink_weekly_less_1 asserted below.
        Journey.tap(basic, "I have never smoked");
        Journey.tap(basic, "Less than once a week");
        Journey.tap(basic, R.id.medical_basic_button_proceed);
        // The section's outcome goes back to home, and the next section is then found as started
        // by home.
        result(home, basic);

        MedicalsChronicDiseasesActivity chronic = Journey.next(home, MedicalsChronicDiseasesActivity.class);
        // Yes first, then the add link that opens the disease search.
        Journey.tap(chronic, R.id.medical_chronic_diseases_answer_yes);
        Journey.tap(chronic, "Add a chronic disease");
        SearchChronicDiseasesActivity diseases = Journey.next(chronic, SearchChronicDiseasesActivity.class);
        Journey.reads(page(diseases), "Search for a chronic disease");
        // Types asth into the query and picks suggestion 0, the first one; Asthma must then show
        // on the section, and it is saved as ASTHMA.
        ProfileJourney.pick(diseases.findViewById(R.id.query), "asth", 0);
        // The search's result goes back to the chronic section, not to home.
        result(chronic, diseases);
        Journey.reads(page(chronic), "Asthma");
        Journey.tap(chronic, R.id.medical_basic_button_proceed);
        result(home, chronic);

        MedicalsAllergiesInfoActivity allergies = Journey.next(home, MedicalsAllergiesInfoActivity.class);
        Journey.tap(allergies, R.id.medical_allergies_answer_yes);
        Journey.tap(allergies, "Add an allergy");
        SearchAllergiesActivity allergySearch = Journey.next(allergies, SearchAllergiesActivity.class);
        // Same pattern for allergies: poll, suggestion 0, shown as Pollen and saved as POLLEN.
        ProfileJourney.pick(allergySearch.findViewById(R.id.query), "poll", 0);
        result(allergies, allergySearch);
        Journey.reads(page(allergies), "Pollen");
        Journey.tap(allergies, R.id.medical_basic_button_proceed);
        result(home, allergies);

        MedicalsMedicationsActivity medications = Journey.next(home, MedicalsMedicationsActivity.class);
        // Yes opens the free-text field; the medication name is then set directly and saved as
        // typed.
        Journey.tap(medications, R.id.medical_medication_answer_yes);
        ((CustomEditText) medications.findViewById(R.id.medical_medication_input_field_1)).setText("Ventolin");
        Journey.tap(medications, R.id.medical_basic_button_proceed);
        result(home, medications);

        MedicalsFamilyAnamnesisActivity family = Journey.next(home, MedicalsFamilyAnamnesisActivity.class);
        // One answer per family question: no, type two diabetes, don't know, no. These are not
        // read back below.
        Journey.tap(family, R.id.medical_family_anamnesis_heart_answer_no);
        Journey.tap(family, R.id.medical_family_anamnesis_diabetes_answer_type_two);
        Journey.tap(family, R.id.medical_family_anamnesis_cancer_answer_dontknow);
        Journey.tap(family, R.id.medical_family_anamnesis_autoimmune_answer_no);
        Journey.tap(family, R.id.medical_basic_button_proceed);
        result(home, family);

        // After the fifth section, home starts the finish screen, and Not now closes it.
        MedicalsFinishSurveyActivity finished = Journey.next(home, MedicalsFinishSurveyActivity.class);
        Journey.reads(page(finished), "Medical information complete", "Not now");
        Journey.tap(finished, "Not now");
        result(home, finished);

        // Reads Anna's medical info back from the server by her id; the explicit type arguments
        // fix the generic call's result and callback types.
        MedicalFields saved = ApiSession.<MedicalInfo, GetMedicalInfo.Callback>call(GetMedicalInfo.Callback.class,
                c -> new MedicalInfoApi().getMedicalInfo(new GetMedicalInfo.Request(anna), c)).medicalFields();
        assertEquals(List.of("168"), values(saved.height()));
        // The entry 61.5 is stored as 61500, a factor of 1000 that this expectation pins down.
        assertEquals(List.of("61500"), values(saved.weight()));
        assertEquals(List.of("never_smoked"), values(saved.smoking()));
        assertEquals(List.of("drink_weekly_less_1"), values(saved.alcohol()));
        assertEquals(List.of("ASTHMA"), values(saved.chronicDiseases()));
        assertEquals(List.of("POLLEN"), values(saved.allergies()));
        assertEquals(List.of("Ventolin"), values(saved.medication()));

        // The doctor network: the family doctor found by name and added.
        Journey.tap(home, R.id.doctor_network_view);
        // The doctor network view on home opens the doctors list, with its add action.
        DoctorsActivity doctors = Journey.next(home, DoctorsActivity.class);
        Journey.reads(page(doctors), "My doctors", "Add doctor");
        Journey.tap(doctors, R.id.action_addDoctor);
        AddDoctorActivity add = Journey.next(doctors, AddDoctorActivity.class);
        Journey.tap(add, "Search all doctors");
        SearchCareProviderActivity search = Journey.next(add, SearchCareProviderActivity.class);
        AutoCompleteTextView query = search.findViewById(R.id.input_search);
        // Searches Hausarzt and picks suggestion 0; the add screen must then show that doctor's
        // name and speciality.
        ProfileJourney.pick(query, "Hausarzt", 0);
        result(add, search);
        Journey.reads(page(add), "Dr. med. Peter Hausarzt", "Allgemeinmedizin");
        Journey.tap(add, R.id.action_add);
        // The add screen's result goes to the doctors list, which then shows the doctor with
        // Remove.
        result(doctors, add);
        Journey.reads(page(doctors), "Dr. med. Peter Hausarzt", "Remove");
        // Read back from the server, the network must hold exactly one care provider, with id
        // 9001.
        ProfileDoctorNetwork network = ApiSession.call(GetProfileDoctorNetwork.Callback.class,
                c -> new ProfileApi().getProfileDoctorNetwork(new GetProfileDoctorNetwork.Request(anna), c));
        assertEquals(List.of("9001"), network.careProviders().stream().map(CareProvider::getId).collect(Collectors.toList()));

        // A service of the insurance model, from the profile detail.
        Journey.openTab(home, R.id.section_more);
        // The profiles button on the More tab opens the profile detail, which lists the insurer
        // and its model's services.
        Journey.tap(home, R.id.button_profiles);
        ProfileInformationDetailActivity detail = Journey.next(home, ProfileInformationDetailActivity.class);
        Journey.reads(page(detail), "Privirix Versicherung", "Services of your insurance model", "Advice");
        // The Advice service opens its own screen with the call option.
        Journey.tap(detail, "Advice");
        InsuranceServiceActivity service = Journey.next(detail, InsuranceServiceActivity.class);
        Journey.reads(page(service), "Advice", "Call the insurance");
    }

    @Test
    @Config(instrumentedPackages = "sandbox.medicationNo")
    public void savedNoMedicationIsShownAsNo() {
        // Marco's account this time, and only the medications section is answered.
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.MARCO);
        long marco = Privirix.profilesManager.getProfiles().main().getId();
        View tab = ProfileJourney.profileTab(home).requireView();

        Journey.reads(tab, "Medications");

        // "No" to medications is saved; the section opened again shows "no" chosen.
        Journey.tap(((ViewGroup) tab.findViewById(R.id.medical_info_container)).getChildAt(3));
        // The tap on child 3 (the fourth row, in the order read on the tab) opened Medications.
        MedicalsMedicationsActivity medications = Journey.next(home, MedicalsMedicationsActivity.class);
        Journey.tap(medications, R.id.medical_medication_answer_no);
        Journey.tap(medications, R.id.medical_basic_button_proceed);
        result(home, medications);

        // The saved info is fetched from the server and then passed into a fresh section intent.
        MedicalInfo saved = ApiSession.<MedicalInfo, GetMedicalInfo.Callback>call(GetMedicalInfo.Callback.class,
                c -> new MedicalInfoApi().getMedicalInfo(new GetMedicalInfo.Request(marco), c));
        // AppHost.open starts the screen from the intent and returns it as an Activity, hence the
        // cast.
        MedicalsMedicationsActivity again = (MedicalsMedicationsActivity) AppHost.open(MedicalsMedicationsActivity.intent(home, saved));
        // The chosen answer is told by its text colour: No must be in color_primary, and Yes must
        // not be.
        int chosen = again.getColor(R.color.color_primary);
        assertEquals(chosen, ((TextView) again.findViewById(R.id.medical_medication_answer_no)).getCurrentTextColor());
        assertNotEquals(chosen, ((TextView) again.findViewById(R.id.medical_medication_answer_yes)).getCurrentTextColor());
    }

    @Test
    public void yesTappedAgainAsksForAnEntry() {
        // Saved allergies and chronic diseases: the section opens on Yes with its entry, and Proceed
        // is on. Yes tapped again clears the entries, so Proceed waits for a new one.
        MedicalEntry pollen = new MedicalEntry("ALLERGIES", List.of(new MedicalAnswer("POLLEN", "Pollen")));
        // Built locally with no server call: a MedicalInfo holding one allergy and one chronic
        // disease.
        MedicalEntry asthma = new MedicalEntry("CHRONIC_DISEASES", List.of(new MedicalAnswer("ASTHMA", "Asthma")));
        MedicalInfo saved = new MedicalInfo(new MedicalFields().withAllergies(pollen).withChronicDiseases(asthma));
        // Both sections open from the application context with the same info, and each is expected
        // to show only its own entry.
        Activity allergies = AppHost.open(MedicalsAllergiesInfoActivity.intent(RuntimeEnvironment.getApplication(), saved));
        Activity chronic = AppHost.open(MedicalsChronicDiseasesActivity.intent(RuntimeEnvironment.getApplication(), saved));
        // The same checks run on both screens; the ternaries pick the expected text and the Yes id
        // according to which section it is.
        for (Activity section : List.of(allergies, chronic)) {
            Journey.reads(page(section), section == allergies ? "Pollen" : "Asthma");
            // Proceed is enabled while the saved entry is present.
            assertTrue(section.findViewById(R.id.medical_basic_button_proceed).isEnabled());
            Journey.tap(section, section == allergies ? R.id.medical_allergies_answer_yes : R.id.medical_chronic_diseases_answer_yes);
            // After Yes is tapped again the entries are gone, so Proceed is disabled until a new
            // one is added.
            assertFalse(section.findViewById(R.id.medical_basic_button_proceed).isEnabled());
        }
    }
}
