/*
 * Signs in to the Barmenia API with a bearer token. The reply body is ignored (Call<Void>), and
 * success carries no value. In fixed mode BarmeniaMock.signIn receives the callback and no Service
 * call is built.
 */
package ch.privirix.threesixty.app.api.barmenia.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.BarmeniaMock;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class BarmeniaSignIn extends ApiRequest<BarmeniaSignIn.Service>
{
    public BarmeniaSignIn(Service service)
    {
        super(service);
    }

    public void execute(String token, final Callback callback)
    {
        if (isFixed())
        {
            BarmeniaMock.signIn(callback);
        }
        else
        {
            // The token is sent in Authorization with a "Bearer " prefix. The body is always an
            // empty JSON object.
            process(this.service.call("Bearer " + token, new JsonObject()), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void result, Response<Void> response)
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

    /**
     * Retrofit copies the first argument into the Authorization header as it is, so it must
     * already hold the full prefixed value. A null token still produces the text "Bearer null"
     * through string concatenation in execute.
     */
    public interface Service
    {
        @POST("v1/barmenia/signin")
        Call<Void> call(@Header("Authorization") String authorization, @Body JsonObject request);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }
}
