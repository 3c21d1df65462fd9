package ch.privirix.threesixty.app.api.unreadItems.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.UnreadItemsMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

/**
 * Marks one unread item as read (DELETE v1/unread-items/{id}). There is no response body.
 */
public class DeleteUnreadItem extends ApiRequest<DeleteUnreadItem.Service>
{
    public DeleteUnreadItem(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            UnreadItemsMock.deleteUnreadItem(request, callback);
        }
        else
        {
            process(service.call(request.id), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void value, Response<Void> response)
                {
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
        @DELETE("v1/unread-items/{id}")
        Call<Void> call(@Path("id") String id);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {

    }

    public static class Request
    {
        /**
         * Fills the {id} path segment, so it must be set.
         */
        public final String id;

        public Request(String id)
        {
            this.id = id;
        }

        public Request(Long id)
        {
            this.id = String.valueOf(id);
        }
    }
}
