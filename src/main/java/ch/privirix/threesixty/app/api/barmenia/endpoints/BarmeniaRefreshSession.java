/*
 * Exchanges a refresh token for a new one with the Barmenia API. When isFixed() is true, execute
 * hands the callback to BarmeniaMock.signRefreshSession. Otherwise it posts a Request body through
 * Service and unwraps the JsonSessionRefreshed reply. The callback's success value is the String
 * from JsonSessionRefreshed.object(), which is the refreshToken field of the response.
 */
package ch.privirix.threesixty.app.api.barmenia.endpoints;

import ch.privirix.threesixty.app.api.barmenia.json.JsonSessionRefreshed;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.BarmeniaMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class BarmeniaRefreshSession extends ApiRequest<BarmeniaRefreshSession.Service>
{
    public BarmeniaRefreshSession(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            BarmeniaMock.signRefreshSession(callback);
        }
        else
        {
            // result.object() is not inside a try block here, so an exception it throws, including
            // one from a null result, propagates out of onSuccess instead of reaching
            // callback.error.
            process(this.service.call(request), new ApiCallback<JsonSessionRefreshed>()
            {
                @Override
                public void onSuccess(JsonSessionRefreshed result, Response<JsonSessionRefreshed> response)
                {
                    callback.success(result.object());
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public static class Request
    {
        public final String refreshToken;

        public Request(String refreshToken)
        {
            this.refreshToken = refreshToken;
        }
    }

    public interface Service
    {
        @POST("v1/barmenia/signin")
        Call<JsonSessionRefreshed> call(@Body Request request);
    }

    public interface Callback extends ClientCallback<String, RequestError>
    {
    }
}
