/*
 * Loads one appointment by id with GET v1/appointments/{id} and converts the JsonAppointment reply
 * into an Appointment model. When isFixed() is true, execute delegates to
 * AppointmentMock.getAppointment. Otherwise it sends the call without a target-system header and
 * passes it to process. The callback then forwards either the converted model or the RequestError.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.appointment.json.JsonAppointment;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.server.AppointmentMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetAppointment extends ApiRequest<GetAppointment.Service>
{
    public interface Callback extends ClientCallback<Appointment, RequestError>
    {
    }

    public GetAppointment(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.getAppointment(request, callback);
        }
        else
        {
            Call<JsonAppointment> call = service.call(request.id);

            process(call, new ApiCallback<JsonAppointment>()
            {
                @Override
                public void onSuccess(JsonAppointment json, Response<JsonAppointment> response)
                {
                    // Conversion runs inside try so that an exception thrown by object() is
                    // reported as a RequestError through the same callback instead of escaping
                    // onSuccess.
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
        @GET("v1/appointments/{id}")
        Call<JsonAppointment> call(@Path("id") Long id);
    }

    public static class Request
    {
        public final Long id;

        public Request(Long id)
        {
            this.id = id;
        }
    }
}
