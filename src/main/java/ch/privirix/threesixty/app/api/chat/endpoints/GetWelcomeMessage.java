/*
 * Requests the chat welcome message with a GET on v1/chats/welcome, with no profile and no
 * target-system header, and converts the JSON reply into a WelcomeMessage for the callback.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.json.JsonWelcomeMessage;
import ch.privirix.threesixty.app.models.chat.WelcomeMessage;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetWelcomeMessage extends ApiRequest<GetWelcomeMessage.Service>
{
    public GetWelcomeMessage(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        process(service.call(), new ApiCallback<JsonWelcomeMessage>()
        {
            @Override
            public void onSuccess(JsonWelcomeMessage data, Response<JsonWelcomeMessage> response)
            {
                // data.object() runs without a try block, so a null body or a failed conversion is
                // not turned into a RequestError here.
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
        @GET("v1/chats/welcome")
        Call<JsonWelcomeMessage> call();
    }

    public interface Callback extends ClientCallback<WelcomeMessage, RequestError>
    {
    }
}
