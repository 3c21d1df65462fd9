package ch.privirix.threesixty.app.api.unreadItems.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.unreadItems.json.JsonUnreadItem;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.server.UnreadItemsMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Lists the unread items of the account (GET v1/unread-items).
 */
public class GetUnreadItems extends ApiRequest<GetUnreadItems.Service>
{
    public GetUnreadItems(Service service)
    {
        super(service);
    }

    public void execute(final Callback callback)
    {
        if (isFixed())
        {
            UnreadItemsMock.getUnreadItems(callback);
        }
        else
        {
            process(service.call(), new ApiCallback<JsonUnreadItem[]>()
            {
                @Override
                public void onSuccess(JsonUnreadItem[] value, Response<JsonUnreadItem[]> response)
                {
                    // Mapping errors are passed on as a RequestError.
                    try
                    {
                        callback.success(Json.list(value));
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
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
        @GET("v1/unread-items")
        Call<JsonUnreadItem[]> call();
    }

    public interface Callback extends ClientCallback<List<UnreadItem>, RequestError>
    {

    }
}
