/*
 * Serializable holder for one nullable Long doctor id, set once in the constructor and returned
 * unchanged.
 */
package ch.privirix.threesixty.app.models.common;

import java.io.Serializable;

public class AgentSkill implements Serializable {

    private final Long doctorId;

    public AgentSkill(Long doctorId) {
        this.doctorId = doctorId;
    }

    public Long getDoctorId() {
        return doctorId;
    }

}
