/*
 * Links an attachment to an existing appointment with POST v1/appointments/{id}/attachments. When
 * isFixed() is true, execute hands the work to AppointmentMock.addAttachment. Otherwise it builds
 * the Retrofit call, using an X-Target-System header derived from the request's profile id. It
 * then passes the call to process, whose ApiCallback relays the outcome to the caller's Callback.
 * The reply has no body, so success carries no value.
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

public class AddAttachment extends ApiRequest<AddAttachment.Service>
{
    /**
     * Reports only success or a RequestError, because the endpoint returns no body.
     */
    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }

    public AddAttachment(Service service)
    {
        super(service);
    }

    /**
     * id fills the {id} path segment, and Retrofit rejects a null path value, so id must be set on
     * the network branch.
     */
    public void execute(Long id, Request request, Callback callback)
    {
        if (isFixed())
        {
            AppointmentMock.addAttachment(id, request, callback);
        }
        else
        {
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
        @POST("v1/appointments/{id}/attachments")
        Call<Void> call(@Path("id") Long id, @Body Request request, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final String[] attachmentIds;

        public Request(Long profileId, String attachmentId)
        {
            this.profileId = profileId;
            // The endpoint takes an array, but this constructor always sends exactly one id; for
            // example "a1" becomes ["a1"].
            this.attachmentIds = new String[]{attachmentId};
        }
    }
}
