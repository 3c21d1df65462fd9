/*
 * Serializable record of one medical speciality: skill id, name, type key and value. These are
 * kept in public fields and set only by the constructor here.
 */
package ch.privirix.threesixty.app.models.appointments;

import java.io.Serializable;

public class MedicalSpeciality implements Serializable {

    public Long skillId;
    public String name;
    public String typeKey;
    public String value;

    public MedicalSpeciality(Long skillId, String name, String typeKey, String value) {
        this.skillId = skillId;
        this.name = name;
        this.typeKey = typeKey;
        this.value = value;
    }
}
