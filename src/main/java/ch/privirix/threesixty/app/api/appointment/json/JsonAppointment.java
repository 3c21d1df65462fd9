/*
 * Maps an appointment payload held in public fields onto the Appointment model. object() first
 * converts each nested payload field with Json.jsonToObject and parses the two time strings with
 * DateFormat.timestampFull. It then passes every value to
 * Appointment.Companion.convertJsonAppointment in that factory's parameter order, so a new field
 * must be added both here and in the factory call at the matching position. reason and
 * medicalSpeciality use the JsonToObject types defined alongside this class.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.api.treatments.json.JsonAgentSkill;
import ch.privirix.threesixty.app.api.treatments.json.JsonDoctor;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.profiles.Profile;

import com.calvetro.javautils.Json;

import org.joda.time.DateTime;

public class JsonAppointment implements Json.JsonToObject<Appointment>
{
    public Long id;
    public Long groupId;
    public JsonProfile profile;
    public JsonReasonForEncounter reason;
    public String language;
    public String initialTime;
    public String plannedTime;
    public Boolean referralRequired;
    public Boolean workIncapacityRequired;
    public Boolean prescriptionRequired;
    public Boolean cancellable;
    public JsonDoctor doctor;
    public Boolean doctorPreselectedByPrivirix;
    public Boolean isVideoRequested;
    public String status;
    public Boolean hasFeedback;
    public String feedbackMessage;
    public String type;
    public Boolean createdByPrivirix;
    public JsonAgentSkill agentSkill;
    /**
     * Unlike the Boolean flags, which can stay null and are passed on as null, this is a
     * primitive, so it reads false when never assigned.
     */
    public boolean callAsap;
    public JsonMedicalSpeciality medicalSpeciality;

    @Override
    public Appointment object()
    {
        Profile profileObject = Json.jsonToObject(profile);
        ReasonForEncounter reasonObject = Json.jsonToObject(reason);
        // Both timestamps go through the same parser, so initialTime and plannedTime must share
        // one string format.
        DateTime initialDateTime = DateFormat.timestampFull(initialTime);
        DateTime plannedDateTime = DateFormat.timestampFull(plannedTime);
        Doctor doctorObject = Json.jsonToObject(doctor);

        // isVideoRequested becomes a Channel: only a non-null true gives VIDEO, and false or null
        // gives PHONE. The null test comes first so a null Boolean is never unboxed, which would
        // throw NullPointerException.
        return Appointment.Companion.convertJsonAppointment(
                id,
                groupId,
                profileObject,
                reasonObject,
                language,
                initialDateTime,
                plannedDateTime,
                referralRequired,
                workIncapacityRequired,
                prescriptionRequired,
                cancellable,
                doctorObject,
                doctorPreselectedByPrivirix,
                isVideoRequested != null && isVideoRequested ? Appointment.Channel.VIDEO : Appointment.Channel.PHONE,
                status,
                hasFeedback,
                feedbackMessage,
                type,
                createdByPrivirix,
                Json.jsonToObject(agentSkill),
                callAsap,
                Json.jsonToObject(medicalSpeciality)
        );
    }
}
