/*
 * Loads the chat list with a parameterless GET on v1/chats and hands the converted list to the
 * callback. Unlike the per-profile endpoints, it sends no target-system header, and request errors
 * pass through unchanged.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.json.JsonChat;
import ch.privirix.threesixty.app.models.chat.Chat;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetChats extends ApiRequest<GetChats.Service>
{
    public GetChats(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        process(service.call(), new ApiCallback<JsonChat[]>()
        {
            @Override
            public void onSuccess(JsonChat[] jsonMessages, Response<JsonChat[]> response)
            {
                // Json.list turns the JsonChat array into the List<Chat> the callback expects; an
                // exception during this conversion is not caught here, unlike in GetChatDetails.
                callback.success(Json.list(jsonMessages));
            }

            @Override
            public void onError(RequestError e)
            {
                callback.error(e);
            }
        });
    }

    public interface Service
    {
        @GET("v1/chats")
        Call<JsonChat[]> call();
    }

    public interface Callback extends ClientCallback<List<Chat>, RequestError>
    {
    }
}
