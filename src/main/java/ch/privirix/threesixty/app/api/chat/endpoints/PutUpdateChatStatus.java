/*
 * Changes a chat's status with a PUT whose JSON body holds only the new Chat.Status, addresses the
 * chat by its profile and id, and converts the returned chat JSON into a Chat for the callback.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.json.JsonChat;
import ch.privirix.threesixty.app.models.chat.Chat;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class PutUpdateChatStatus extends ApiRequest<PutUpdateChatStatus.Service>
{
    public PutUpdateChatStatus(Service service)
    {
        super(service);
    }

    public void execute(Chat chat, Request request, Callback callback)
    {
        // Both path ids and the target-system header come from the Chat passed in, so that chat
        // needs a profile; conversion errors from object() are not caught here.
        process(service.call(chat.getProfile().id(), chat.getId(), request, getSourceSystem(chat.getProfile().id())), new ApiCallback<JsonChat>()
        {
            @Override
            public void onSuccess(JsonChat data, Response<JsonChat> response)
            {
                callback.success(data.object());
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
        @PUT("v1/profiles/{profileId}/chats/{chatId}")
        Call<JsonChat> call(@Path("profileId") Long profileId, @Path("chatId") Long chatId, @Body Request request, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Chat.Status status;

        public Request(Chat.Status status)
        {
            this.status = status;
        }
    }

    public interface Callback extends ClientCallback<Chat, RequestError>
    {
    }
}
