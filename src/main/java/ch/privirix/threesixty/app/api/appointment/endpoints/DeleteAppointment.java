/*
 * Cancels an appointment by id with DELETE v1/appointments/{id}. When isFixed() is true, execute
 * routes the work to AppointmentMock.deleteAppointment. Otherwise it builds the call from
 * request.id alone, with no X-Target-System header and no profile id. It then relays the empty
 * success or the RequestError to the Callback.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AppointmentMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteAppointment extends ApiRequest<DeleteAppointment.Service>
{
    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }

    public DeleteAppointment(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.deleteAppointment(request, callback);
        }
        else
        {
            // request.id becomes the path segment, and Retrofit refuses a null path value, so the
            // id must be set.
            Call<Void> call = service.call(request.id);

            process(call, new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void json, Response<Void> response)
                {
                    callback.success();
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
        @DELETE("v1/appointments/{id}")
        Call<Void> call(@Path("id") Long appointmentId);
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
