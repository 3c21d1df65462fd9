/*
 * Deletes one notification by id. In fixed mode a mock handles it; otherwise it sends an HTTP
 * DELETE and maps the empty response onto the caller's success or error callback.
 */
package ch.privirix.threesixty.app.api.notifications.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.NotificationsMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteNotification extends ApiRequest<DeleteNotification.Service>
{
    public DeleteNotification(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        // In fixed mode no network call is made, and NotificationsMock answers the callback
        // instead.
        if (isFixed())
        {
            NotificationsMock.deleteNotification(request, callback);
        }
        else
        {
            // The id from the request is inserted into the URL path of the DELETE call.
            process(service.call(request.id), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void value, Response<Void> response)
                {
                    // The response body is Void, so success carries no value to the caller.
                    callback.success();
                }

                @Override
                public void onError(RequestError e)
                {
                    callback.error(e);
                }
            });
        }
    }

    public interface Service
    {
        @DELETE("v1/notifications/{id}")
        Call<Void> call(@Path("id") Long id);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {

    }

    public static class Request
    {
        /**
         * Boxed Long, passed as is into the path parameter of Service.call.
         */
        public final Long id;

        public Request(Long id)
        {
            this.id = id;
        }
    }
}
