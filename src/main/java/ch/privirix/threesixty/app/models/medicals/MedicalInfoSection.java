/*
 * Wraps one MedicalInfoSectionType as a serializable value. The enum lists the survey sections in
 * the order MedicalInfo.nextQuestion checks them, with FINISH_SURVEY last for the case where
 * nothing is missing.
 */
package ch.privirix.threesixty.app.models.medicals;

import java.io.Serializable;

public class MedicalInfoSection implements Serializable
{
    private final MedicalInfoSectionType medicalInfoSection;

    public MedicalInfoSection(MedicalInfoSectionType medicalInfoSection)
    {
        this.medicalInfoSection = medicalInfoSection;
    }

    public MedicalInfoSectionType medicalInfoSection()
    {
        return this.medicalInfoSection;
    }

    public enum MedicalInfoSectionType
    {
        BASIC_INFORMATION,
        CHRONIC_DISEASE,
        ALLERGIES,
        MEDICATION,
        FAMILY_ANAMNESIS,
        FINISH_SURVEY
    }
}
