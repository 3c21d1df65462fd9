/*
 * Walks one profile through the medical questionnaire: the next section to answer starts at basic
 * information, catalogue searches supply answer values, and each saved patch moves that pointer
 * on. Answers are built with the with-methods of MedicalFields from entries made by entry, saved
 * through patchMedicalInfo and read back with info. The second patch sends only medication, and
 * the test checks that the earlier answers remain, so saving a section merges with what is stored
 * instead of replacing it.
 */
package ch.privirix.threesixty.app.api.medicals;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetAllergies;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetChronicDiseases;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.api.medicals.endpoints.PatchMedicalInfo;
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswer;
import ch.privirix.threesixty.app.models.medicals.MedicalAnswersType;
import ch.privirix.threesixty.app.models.medicals.MedicalEntry;
import ch.privirix.threesixty.app.models.medicals.MedicalFields;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfoSection;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The health questionnaire through MedicalInfoApi: catalogues searched, answers saved section by section. */
@RunWith(RobolectricTestRunner.class)
public class MedicalInfoApiTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void answersSavedSectionBySection() {
        Profile profile = ApiSession.login();
        MedicalInfoApi api = new MedicalInfoApi();
        MedicalInfo empty = info(api, profile);
        // With nothing saved yet, the questionnaire starts at basic information.
        assertEquals(MedicalInfoSection.MedicalInfoSectionType.BASIC_INFORMATION, empty.nextQuestion());

        // "asth" is a partial search text, and asthma is expected as the first hit. The empty list
        // means that no diseases are chosen yet.
        List<ChronicDisease> asthma = call(GetChronicDiseases.Callback.class, c -> api.getChronicDiseases(new GetChronicDiseases.Request("asth"), List.of(), c));
        assertEquals("ASTHMA", asthma.get(0).value());
        Allergy penicillin = new Allergy("Penicillin", "PENICILLIN");
        // An empty query returns the whole catalogue minus the entries already chosen; with
        // penicillin passed as chosen, the other three come back in the order asserted.
        List<Allergy> allergies = call(GetAllergies.Callback.class, c -> api.getAllergies(new GetAllergies.Request(""), List.of(penicillin), c));
        assertEquals("chosen allergies are left out", List.of("POLLEN", "NUTS", "LACTOSE"), allergies.stream().map(Allergy::value).collect(Collectors.toList()));

        // Weight is sent in grams as the value with a kilogram label, for example 68000 stored and
        // shown as 68. Each entry is typed by the enum's name.
        MedicalFields fields = new MedicalFields()
                .withHeight(entry(MedicalAnswersType.CENTIMETERS, "172", "172"))
                .withWeight(entry(MedicalAnswersType.GRAMS, "68000", "68"))
                .withSmoking(entry(MedicalAnswersType.SINGLE_CHOICE, "NO", "Nein"))
                .withAlcohol(entry(MedicalAnswersType.SINGLE_CHOICE, "NO", "Nein"))
                .withChronicDiseases(entry(MedicalAnswersType.CHRONIC_DISEASES, asthma.get(0).value(), asthma.get(0).label()))
                .withAllergies(entry(MedicalAnswersType.ALLERGIES, allergies.get(0).value(), allergies.get(0).label()));
        // Saving these six fields completes the first sections, so the next question becomes
        // medication.
        call(PatchMedicalInfo.Callback.class, c -> api.patchMedicalInfo(new PatchMedicalInfo.Request(profile.getId(), new MedicalInfo(fields)), c));
        MedicalInfo saved = info(api, profile);
        assertEquals(MedicalInfoSection.MedicalInfoSectionType.MEDICATION, saved.nextQuestion());
        assertEquals("POLLEN", saved.medicalFields().allergies().answers().get(0).value());
        assertEquals("172", saved.medicalFields().height().answers().get(0).value());

        // An empty answers list under the medication type records that no medication is taken,
        // instead of leaving the question unanswered.
        MedicalFields medication = new MedicalFields().withMedication(new MedicalEntry(MedicalAnswersType.MEDICATION.name(), List.of()));
        call(PatchMedicalInfo.Callback.class, c -> api.patchMedicalInfo(new PatchMedicalInfo.Request(profile.getId(), new MedicalInfo(medication)), c));
        MedicalInfo later = info(api, profile);
        assertTrue("no medication is an answer too", later.medicationAnswerIsNo());
        assertTrue("a later section keeps the earlier ones", later.hasMedicalChronicDiseases());
        // After medication, the pointer moves on to family anamnesis.
        assertEquals(MedicalInfoSection.MedicalInfoSectionType.FAMILY_ANAMNESIS, later.nextQuestion());
    }

    /**
     * Wraps one value/label pair as the single answer of an entry typed by the enum's name.
     */
    private static MedicalEntry entry(MedicalAnswersType type, String value, String label) {
        return new MedicalEntry(type.name(), List.of(new MedicalAnswer(value, label)));
    }

    /**
     * Fetches the stored state for the profile; called before and after each patch.
     */
    private static MedicalInfo info(MedicalInfoApi api, Profile profile) {
        return call(GetMedicalInfo.Callback.class, c -> api.getMedicalInfo(new GetMedicalInfo.Request(profile.getId()), c));
    }
}
