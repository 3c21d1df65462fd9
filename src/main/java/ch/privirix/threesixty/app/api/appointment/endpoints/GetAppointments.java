/*
 * Lists appointments with GET v1/appointments, narrowed by a Filter and optionally by a profile.
 * Request derives embedRfe from the filter instead of taking it from the caller. execute sends the
 * filter's wire string, embedRfe and profileId as query parameters with the X-Target-System
 * header, or delegates to AppointmentMock. The JsonAppointment array is turned into a list by
 * Json.list, and any exception there is reported as a RequestError.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.appointment.json.JsonAppointment;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.server.AppointmentMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class GetAppointments extends ApiRequest<GetAppointments.Service>
{
    public interface Callback extends ClientCallback<List<Appointment>, RequestError>
    {
    }

    public GetAppointments(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.getAppointments(request, callback);
        }
        else
        {
            // request.filter must be non-null because its type is read here. With the one-argument
            // Request, profileId is null and Retrofit omits that query parameter.
            Call<JsonAppointment[]> call = service.call(request.filter.type, request.embedRfe, request.profileId, getSourceSystem(request.profileId));

            process(call, new ApiCallback<JsonAppointment[]>()
            {
                @Override
                public void onSuccess(JsonAppointment[] array, Response<JsonAppointment[]> response)
                {
                    try
                    {
                        callback.success(Json.list(array));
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
        @GET("v1/appointments")
        Call<JsonAppointment[]> call(@Query("filter") String filter, @Query("embedRfe") Boolean embedRfe, @Query("profileId") Long profileId, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public enum Filter
        {
            /**
             * Each constant carries the string sent as the filter query value; for example
             * PENDING_ONLY goes out as filter=pendingOnly.
             */
            ALL("all"), PENDING_ONLY("pendingOnly"), EXISTING_CASE("existingCase");

            private final String type;

            Filter(String type)
            {
                this.type = type;
            }
        }

        public final Filter filter;
        public final Boolean embedRfe;
        public final Long profileId;

        public Request(Filter filter)
        {
            this.filter = filter;
            // embedRfe is true only for EXISTING_CASE. ALL and PENDING_ONLY send embedRfe=false
            // rather than omitting the parameter, since the Boolean is never null.
            this.embedRfe = filter == Filter.EXISTING_CASE;
            this.profileId = null;
        }

        public Request(Filter filter, Long profileId)
        {
            this.filter = filter;
            this.embedRfe = filter == Filter.EXISTING_CASE;
            this.profileId = profileId;
        }
    }
}
