/*
 * Fetches one chat of a profile by its id with a GET request that carries the profile's
 * target-system header, and converts the JSON result into a Chat for the caller's callback.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.json.JsonChat;
import ch.privirix.threesixty.app.models.chat.Chat;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class GetChatDetails extends ApiRequest<GetChatDetails.Service>
{
    public GetChatDetails(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // getSourceSystem gets the same profileId that fills the path, so the header and the path
        // always refer to the same profile.
        process(service.call(request.profileId, request.chatId, getSourceSystem(request.profileId)), new ApiCallback<JsonChat>()
        {
            @Override
            public void onSuccess(JsonChat jsonMessages, Response<JsonChat> response)
            {
                // Unlike the other chat endpoints, this one catches conversion errors: any
                // exception from object(), including one from a null body, is wrapped in a
                // RequestError and reported through callback.error instead of escaping the success
                // handler.
                try
                {
                    callback.success(jsonMessages.object());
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

    public interface Service
    {
        @GET("v1/profiles/{profileId}/chats/{chatId}")
        Call<JsonChat> call(@Path("profileId") Long profileId, @Path("chatId") Long chatId, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final Long chatId;

        public Request(Long profileId, Long chatId)
        {
            this.profileId = profileId;
            this.chatId = chatId;
        }
    }

    public interface Callback extends ClientCallback<Chat, RequestError>
    {
    }
}
