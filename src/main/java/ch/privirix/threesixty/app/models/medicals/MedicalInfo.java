/*
 * Holds one profile's medical survey answers in a MedicalFields object and derives the survey
 * state from which of those fields are null. A null field means the question has not been answered
 * yet. nextQuestion walks the sections in a fixed order and returns the first one with a gap, and
 * isCompleted builds on that. The has-methods tell an answered section with an empty answer list
 * apart from one that has entries. progress turns the count of non-null fields into a whole
 * percentage.
 */
package ch.privirix.threesixty.app.models.medicals;

import ch.privirix.threesixty.app.api.medicals.json.JsonMedicalInfo;
import ch.privirix.threesixty.app.app.Privirix;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MedicalInfo implements Serializable
{
    /**
     * Stays null until setProfileId is called, since the constructor does not set it, and
     * toJsonMedicalInfo does not copy it.
     */
    private Long profileId;

    private MedicalFields medicalFields;

    public MedicalInfo(MedicalFields medicalFields)
    {
        this.medicalFields = medicalFields;
    }

    public void medicalFields(MedicalFields medicalFields)
    {
        this.medicalFields = medicalFields;
    }

    public MedicalFields medicalFields()
    {
        return this.medicalFields;
    }

    public Long profileId()
    {
        return this.profileId;
    }

    public void setProfileId(Long profileId)
    {
        this.profileId = profileId;
    }

    public JsonMedicalInfo toJsonMedicalInfo()
    {
        final JsonMedicalInfo medicalInfo = new JsonMedicalInfo();
        medicalInfo.fields = medicalFields.toJsonMedicalFields();
        return medicalInfo;
    }

    public boolean isCompleted()
    {
        // True only when every checked field is non-null, because FINISH_SURVEY is what
        // nextQuestion returns once no branch matches.
        return nextQuestion().equals(MedicalInfoSection.MedicalInfoSectionType.FINISH_SURVEY);
    }

    /**
     * Null means the section was never answered, so an answered section with zero entries does not
     * count as empty here.
     */
    public boolean chronicDiseaseSectionIsEmpty()
    {
        return medicalFields.chronicDiseases() == null;
    }

    public boolean allergiesSectionIsEmpty()
    {
        return medicalFields.allergies() == null;
    }

    public boolean medicationSectionIsEmpty()
    {
        return medicalFields.medication() == null;
    }

    /**
     * An answered medication section with an empty answer list counts as a no. A null section or
     * null answer list gives false.
     */
    public boolean medicationAnswerIsNo()
    {
        return this.medicalFields != null &&
                this.medicalFields.medication() != null &&
                this.medicalFields.medication().answers() != null &&
                this.medicalFields.medication().answers().size() == 0;
    }

    public boolean shouldShowPartnerAppRecommendation()
    {
        // Needs at least one chronic disease answer and the tenant check to pass, and only then
        // searches the answer list.
        if (hasMedicalChronicDiseases() && Privirix.isSanitasTenant())
        {
            // Matching is on the answer's exact string value through List.contains, so an answer
            // valued "5" matches and "05" does not.
            final List<String> arrhytmieValues = Arrays.asList("200", "5", "107", "15");
            return medicalFields.chronicDiseases().answers().stream().anyMatch(answer -> arrhytmieValues.contains(answer.value()));
        }

        return false;
    }

    /**
     * True only if all four family fields are null. nextQuestion asks for the family section if
     * any one is null, so a partly answered family section is neither empty here nor finished
     * there.
     */
    public boolean familyAnamnesisIsEmpty()
    {
        return medicalFields.familyHeart() == null &&
                medicalFields.familyDiabetes() == null &&
                medicalFields.familyCancer() == null &&
                medicalFields.familyAutoImmuneDisease() == null;
    }

    /**
     * The first section with a missing field wins. For example, with height, weight, smoking and
     * alcohol set but chronicDiseases null, the result is CHRONIC_DISEASE even if allergies and
     * later fields are already filled.
     */
    public MedicalInfoSection.MedicalInfoSectionType nextQuestion()
    {
        if (medicalFields.height() == null ||
                medicalFields.weight() == null ||
                medicalFields.smoking() == null ||
                medicalFields.alcohol() == null)
        {
            // #1 Basic information
            return MedicalInfoSection.MedicalInfoSectionType.BASIC_INFORMATION;
        }
        else if (medicalFields.chronicDiseases() == null)
        {
            // #2 Chronic Disease
            return MedicalInfoSection.MedicalInfoSectionType.CHRONIC_DISEASE;
        }
        else if (medicalFields.allergies() == null)
        {
            // #3 Allergies
            return MedicalInfoSection.MedicalInfoSectionType.ALLERGIES;
        }
        else if (medicalFields.medication() == null)
        {
            // #4 Medication
            return MedicalInfoSection.MedicalInfoSectionType.MEDICATION;
        }
        else if (medicalFields.familyHeart() == null ||
                medicalFields.familyDiabetes() == null ||
                medicalFields.familyCancer() == null ||
                medicalFields.familyAutoImmuneDisease() == null)
        {
            return MedicalInfoSection.MedicalInfoSectionType.FAMILY_ANAMNESIS;
        }

        return MedicalInfoSection.MedicalInfoSectionType.FINISH_SURVEY;
    }

    /**
     * Checks for null at every level and is true only for an answer list with at least one entry.
     */
    public boolean hasMedicalChronicDiseases()
    {
        return this.medicalFields != null &&
                this.medicalFields.chronicDiseases() != null &&
                this.medicalFields.chronicDiseases().answers() != null &&
                this.medicalFields.chronicDiseases().answers().size() > 0;
    }

    public boolean hasMedicalAllergies()
    {
        return this.medicalFields != null &&
                this.medicalFields.allergies() != null &&
                this.medicalFields.allergies().answers() != null &&
                this.medicalFields.allergies().answers().size() > 0;
    }

    /**
     * True as soon as a medication answer list exists, even an empty one, because an empty list
     * still records an answer.
     */
    public boolean hasAnsweredMedications()
    {
        return this.medicalFields != null &&
                this.medicalFields.medication() != null &&
                this.medicalFields.medication().answers() != null;
    }

    public boolean hasMedication()
    {
        // The short-circuit && means size() is only reached once hasAnsweredMedications has ruled
        // out nulls.
        return hasAnsweredMedications() && this.medicalFields.medication().answers().size() > 0;
    }

    /**
     * Counts the 11 single fields, not the five sections, so basic information alone adds up to
     * four. For example, 5 set fields give 5 / 11 * 100 = 45.45, which becomes 45, and all 11 give
     * 100.
     */
    public int progress()
    {
        // A float counter keeps the fraction of the division by 11 before scaling, whereas int
        // division would turn every partial count into 0.
        float sections = 0;

        if (this.medicalFields != null)
        {
            if (this.medicalFields.weight() != null) sections++;
            if (this.medicalFields.height() != null) sections++;
            if (this.medicalFields.smoking() != null) sections++;
            if (this.medicalFields.alcohol() != null) sections++;
            if (this.medicalFields.chronicDiseases() != null) sections++;
            if (this.medicalFields.allergies() != null) sections++;
            if (this.medicalFields.medication() != null) sections++;
            if (this.medicalFields.familyHeart() != null) sections++;
            if (this.medicalFields.familyDiabetes() != null) sections++;
            if (this.medicalFields.familyCancer() != null) sections++;
            if (this.medicalFields.familyAutoImmuneDisease() != null) sections++;
        }

        float result = 0;

        if (sections != 0)
        {
            result = ((sections / 11) * 100);
        }

        // The cast truncates toward zero, so 99.9 would report 99.
        return (int) result;
    }
}
