/*
 * Posts a free-text symptom to an existing appointment with POST v1/appointments/{id}/symptoms.
 * When isFixed() is true, the work goes to AppointmentMock.addSymptom and no call is built.
 * Otherwise the request's profile id picks the X-Target-System header value and the call runs
 * through process. Its ApiCallback then maps an empty success or a RequestError onto the Callback.
 */
package ch.privirix.threesixty.app.api.appointment.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AppointmentMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class AddSymptom extends ApiRequest<AddSymptom.Service>
{
    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }

    public AddSymptom(Service service)
    {
        super(service);
    }

    public void execute(Long id, Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.addSymptom(id, request, callback);
        }
        else
        {
            // request must be non-null here because its profileId is read before the call is
            // created; id and request then fill the path and the body.
            Call<Void> call = service.call(id, request, getSourceSystem(request.profileId));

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
        @POST("v1/appointments/{id}/symptoms")
        Call<Void> call(@Path("id") Long id, @Body Request request, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        /**
         * Sent in the body next to profileId; the constructor stores it unchecked, so null or
         * empty text passes through as given.
         */
        public final String symptom;

        public Request(Long profileId, String symptom)
        {
            this.profileId = profileId;
            this.symptom = symptom;
        }
    }
}
