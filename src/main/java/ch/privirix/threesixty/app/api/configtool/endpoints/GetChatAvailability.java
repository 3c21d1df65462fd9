/*
 * Asks the config tool whether chat is available for a language and tenant. execute fills the GET
 * path from Request's language code and tenant and runs the call through
 * performCallWithoutCheckingForToken. It then converts the JsonChatAvailability reply to
 * ChatAvailability. There is no isFixed() branch, so the network call is always issued.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.JsonChatAvailability;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.ChatAvailability;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetChatAvailability extends ApiRequest<GetChatAvailability.Service>
{
    public GetChatAvailability(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        performCallWithoutCheckingForToken(this.service.call(request.language, request.tenant), new ApiCallback<JsonChatAvailability>()
        {
            @Override
            public void onSuccess(JsonChatAvailability result, Response<JsonChatAvailability> response)
            {
                // The try also covers callback.success, so an exception thrown inside the caller's
                // success handler is reported to the same callback's error as well. An exception
                // from object(), or from a null result, likewise ends up as a RequestError.
                try
                {
                    callback.success(result.object());
                }
                catch (Exception e)
                {
                    callback.error(new RequestError(e));
                }
            }

            @Override
            public void onError(RequestError error)
            {
                callback.error(error);
            }
        });
    }

    public static class Request
    {
        public final String language;
        public final String tenant;

        /**
         * code() is called at once, so a null language throws a NullPointerException here. For
         * code "de" and tenant "t1" the path becomes de/api/v1/chat/t1.
         */
        public Request(Language language, String tenant)
        {
            this.language = language.code();
            this.tenant = tenant;
        }
    }

    public interface Service
    {
        @GET("{language}/api/v1/chat/{tenant}")
        Call<JsonChatAvailability> call(@Path("language") String language, @Path("tenant") String tenant);
    }

    public interface Callback extends ClientCallback<ChatAvailability, RequestError>
    {
    }
}
