/*
 * Serializable holder that pairs language codes with medical specialities, both kept in public
 * mutable fields set by the constructor.
 */
package ch.privirix.threesixty.app.models.appointments;

import java.io.Serializable;
import java.util.List;

public class MedicalSkill implements Serializable {

    public String[] languages;
    public List<MedicalSpeciality> medicalSpecialities;

    public MedicalSkill(String[] languages, List<MedicalSpeciality> medicalSpecialities) {
        this.languages = languages;
        this.medicalSpecialities = medicalSpecialities;
    }

}
