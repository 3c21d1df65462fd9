/*
 * Books a new appointment with POST v1/appointments and returns the server's AppointmentInfo.
 * Callers build a Request either field by field or from a PrescriptionRequest. A Request nests a
 * ReasonForEncounterRequest and a RequestSlot that holds only the chosen slot's id. execute sends
 * the Request with an X-Target-System header taken from the reason's profile id, or delegates to
 * AppointmentMock when isFixed() is true. The JsonAppointmentInfo reply is converted with object()
 * before it reaches the callback.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.appointment.json.JsonAppointmentInfo;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionRequest;
import ch.privirix.threesixty.app.server.AppointmentMock;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class CreateAppointment extends ApiRequest<CreateAppointment.Service>
{
    public interface Callback extends ClientCallback<AppointmentInfo, RequestError>
    {
    }

    public CreateAppointment(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.createAppointment(request, callback);
        }
        else
        {
            // The header value comes from request.reason.profileId, so a Request with a null
            // reason throws NullPointerException here before any call is made.
            Call<JsonAppointmentInfo> call = service.call(request, getSourceSystem(request.reason.profileId));

            process(call, new ApiCallback<JsonAppointmentInfo>()
            {
                @Override
                public void onSuccess(JsonAppointmentInfo json, Response<JsonAppointmentInfo> response)
                {
                    // The conversion is not wrapped in try, so an exception from object() leaves
                    // onSuccess instead of reaching callback.error.
                    callback.success(json.object());
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public interface Service
    {
        @POST("v1/appointments")
        Call<JsonAppointmentInfo> call(@Body Request request, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long groupId;
        public final ReasonForEncounterRequest reason;
        /**
         * Only the slot id is sent, wrapped in RequestSlot, not the whole AppointmentSlot.
         */
        public final RequestSlot slot;
        public final Boolean callAsap;
        public final Boolean isVideoRequested;
        public final Boolean referralRequired;
        public final Boolean workIncapacityRequired;
        public final Boolean prescriptionRequired;
        public final String claimCountryCodeAlpha2;
        public final Integer treatmentContractVersionId;
        public final Long agentId;
        public final String medicalSpeciality;
        public final String appSessionId;
        public final String rawQuestionnaireJson;

        public Request(Long groupId,
                ReasonForEncounterRequest reason,
                AppointmentSlot slot,
                Boolean isVideoRequested,
                Boolean referralRequired,
                Boolean workIncapacityRequired,
                Boolean prescriptionRequired,
                String claimCountryCodeAlpha2,
                Integer treatmentContractVersionId,
                Boolean callAsap,
                Long agentId,
                String medicalSpeciality,
                String appSessionId,
                String rawQuestionnaireJson)
        {
            this.groupId = groupId;
            this.reason = reason;
            // A missing slot becomes a RequestSlot with an empty id rather than a null field, so
            // the body always contains a slot object.
            this.slot = new RequestSlot(slot != null ? slot.id() : "");
            this.callAsap = callAsap;
            this.isVideoRequested = isVideoRequested;
            this.referralRequired = referralRequired;
            this.workIncapacityRequired = workIncapacityRequired;
            this.prescriptionRequired = prescriptionRequired;
            this.claimCountryCodeAlpha2 = claimCountryCodeAlpha2;
            this.treatmentContractVersionId = treatmentContractVersionId;
            this.agentId = agentId;
            this.medicalSpeciality = medicalSpeciality;
            this.appSessionId = appSessionId;
            this.rawQuestionnaireJson = rawQuestionnaireJson;
        }

        /**
         * Builds a prescription-only booking. Referral and work incapacity are forced to false and
         * prescriptionRequired to true. groupId, country code, speciality, session id and
         * questionnaire stay null. The source must have a selected slot, because its id is read
         * without a null check. agentId is null when no doctor is chosen.
         */
        public Request(PrescriptionRequest request)
        {
            this.groupId = null;
            this.reason = request.reason();
            this.slot = new RequestSlot(request.getSelectedSlot().id());
            this.callAsap = request.getCallAsap();
            this.isVideoRequested = request.isVideoCall();
            this.referralRequired = false;
            this.workIncapacityRequired = false;
            this.prescriptionRequired = true;
            this.claimCountryCodeAlpha2 = null;
            this.treatmentContractVersionId = request.getTreatmentContractId();
            this.agentId = request.doctor() == null ? null : request.doctor().getId();
            this.medicalSpeciality = null;
            this.appSessionId = null;
            this.rawQuestionnaireJson = null;
        }
    }

    /**
     * Nested body object for the reason of the encounter; its fields are private and this class
     * offers no accessors for them.
     */
    public static class ReasonForEncounterRequest implements Serializable
    {
        private final Long profileId;
        private final Boolean skipped;
        private final String symptom;
        private final String[] attachmentIds;
        private final ChatEntry[] aidaChat;
        private final Integer userRating;
        private final String reasonForEncounter;

        public ReasonForEncounterRequest(Long profileId, Boolean skipped, String symptom,
                String[] attachmentIds, ChatEntry[] aidaChat, Integer userRating, String reasonForEncounter)
        {
            this.profileId = profileId;
            this.skipped = skipped;
            this.symptom = symptom;
            this.attachmentIds = attachmentIds;
            // An empty chat array is replaced by null; for example new ChatEntry[0] becomes null.
            // aidaChat itself must not be null, because reading its length would throw.
            this.aidaChat = aidaChat.length > 0 ? aidaChat : null;
            this.userRating = userRating;
            this.reasonForEncounter = reasonForEncounter;
        }
    }

    /**
     * Holds only the slot id that goes into the body.
     */
    public static class RequestSlot
    {
        private final String id;

        public RequestSlot(String id)
        {
            this.id = id;
        }
    }
}
