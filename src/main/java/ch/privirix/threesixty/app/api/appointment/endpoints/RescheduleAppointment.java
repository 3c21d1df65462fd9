/*
 * Moves an existing appointment to another slot with POST v1/appointments/{id}/reschedule and
 * returns the resulting AppointmentInfo. The caller passes the appointment id separately from a
 * Request that holds the profile, new slot id, video and asap flags, and speciality. When
 * isFixed() is true, execute delegates to AppointmentMock. Otherwise it sends the body with an
 * X-Target-System header derived from profileId. It converts the JsonAppointmentInfo reply with
 * object() outside any try.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.appointment.json.JsonAppointmentInfo;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.server.AppointmentMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RescheduleAppointment extends ApiRequest<RescheduleAppointment.Service>
{
    public interface Callback extends ClientCallback<AppointmentInfo, RequestError>
    {
    }

    public RescheduleAppointment(Service service)
    {
        super(service);
    }

    public void execute(Long id, RescheduleAppointment.Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.rescheduleAppointment(id, request, callback);
        }
        else
        {
            // The profile id serves twice: it is sent in the body and it picks the X-Target-System
            // header value.
            Call<JsonAppointmentInfo> call = service.call(id, request, getSourceSystem(request.profileId));

            process(call, new ApiCallback<JsonAppointmentInfo>()
            {
                @Override
                public void onSuccess(JsonAppointmentInfo json, Response<JsonAppointmentInfo> response)
                {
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
        @POST("v1/appointments/{id}/reschedule")
        Call<JsonAppointmentInfo> call(@Path("id") Long id, @Body RescheduleAppointment.Request request, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final RequestSlot slot;
        public final Boolean isVideoRequested;
        public final Boolean callAsap;
        public final String medicalSpeciality;

        /**
         * slot is required: its id is read without a null check, so a null slot throws
         * NullPointerException. CreateAppointment.Request instead sends an empty slot id in that
         * case.
         */
        public Request(Long profileId, AppointmentSlot slot, Boolean isVideoRequested, Boolean callAsap, String medicalSpeciality)
        {
            this.profileId = profileId;
            this.slot = new RequestSlot(slot.id());
            this.isVideoRequested = isVideoRequested;
            this.callAsap = callAsap;
            this.medicalSpeciality = medicalSpeciality;
        }
    }

    /**
     * Separate from CreateAppointment.RequestSlot though identical in shape; the body carries only
     * the slot id.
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
