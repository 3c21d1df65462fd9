/*
 * Fetches bookable appointment slots with GET v1/appointments-slots, filtered by language, video
 * flag, doctor, obcId, profile and speciality. Request normalizes its inputs on construction: the
 * Language becomes its code, and a doctor id of -1 is dropped. execute either asks AppointmentMock
 * or sends each Request field as a query parameter, plus the X-Target-System header from the
 * profile id. The JsonAppointmentSlots reply is converted inside try, so a conversion failure
 * reaches the callback as a RequestError.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.appointment.json.JsonAppointmentSlots;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.server.AppointmentMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class GetAppointmentSlots extends ApiRequest<GetAppointmentSlots.Service>
{
    public interface Callback extends ClientCallback<AppointmentSlots, RequestError>
    {
    }

    public GetAppointmentSlots(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.getAppointmentSlots(request, callback);
        }
        else
        {
            // Retrofit leaves out query parameters whose value is null, so any filter left null
            // here, such as doctorId or obcId, is absent from the URL.
            Call<JsonAppointmentSlots> call = service.call(request.language, request.isVideoRequested, request.doctorId, request.obcId, request.profileId, request.medicalSpeciality, getSourceSystem(request.profileId));

            process(call, new ApiCallback<JsonAppointmentSlots>()
            {
                @Override
                public void onSuccess(JsonAppointmentSlots json, Response<JsonAppointmentSlots> response)
                {
                    try
                    {
                        callback.success(json.object());
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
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
        @GET("v1/appointments-slots")
        Call<JsonAppointmentSlots> call(@Query("language") String language,
                @Query("isVideoRequested") Boolean isVideoRequested,
                @Query("doctorId") Long doctorId,
                @Query("obcId") Long obcId,
                @Query("profileId") Long profileId,
                @Query("medicalSpeciality") String medicalSpeciality,
                @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final String language;
        /**
         * Not final because the constructor assigns it only conditionally; when skipped it keeps
         * its default of null.
         */
        public Long doctorId;
        public final Boolean isVideoRequested;
        public final Long obcId;
        public final Long profileId;
        public final String medicalSpeciality;

        public Request(Language language, Long doctorId, Boolean isVideoRequested, Long obcId, Long profileId, String medicalSpeciality)
        {
            this.language = language != null ? language.code() : null;

            // -1 is treated like null. For example, doctorId -1 leaves the field null and no
            // doctorId parameter is sent, while 42 is sent as doctorId=42.
            if ((doctorId != null) && (doctorId != -1))
            {
                this.doctorId = doctorId;
            }

            this.isVideoRequested = isVideoRequested;
            this.obcId = obcId;
            this.profileId = profileId;
            this.medicalSpeciality = medicalSpeciality;
        }

        /**
         * Same as the main constructor, with the arguments in a different order and obcId fixed to
         * null.
         */
        public Request(Language language, Long doctorId, Long profileId, Boolean isVideoRequested, String medicalSpeciality)
        {
            this(language, doctorId, isVideoRequested, null, profileId, medicalSpeciality);
        }
    }
}
