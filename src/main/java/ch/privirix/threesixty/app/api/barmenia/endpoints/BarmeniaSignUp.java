/*
 * Signs a user up on the Barmenia API. execute posts a Request holding tacId, with an
 * Authorization header of "Bearer " plus the token, and turns the JsonCreatedProfiles reply into
 * CreatedProfiles for the callback. When isFixed() is true, BarmeniaMock.signUp receives both the
 * request and the callback, and no Service call is built.
 */
package ch.privirix.threesixty.app.api.barmenia.endpoints;

import ch.privirix.threesixty.app.api.barmenia.json.JsonCreatedProfiles;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.barmenia.CreatedProfiles;
import ch.privirix.threesixty.app.server.BarmeniaMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class BarmeniaSignUp extends ApiRequest<BarmeniaSignUp.Service>
    {
        public BarmeniaSignUp(Service service)
        {
            super(service);
        }

        public void execute(String token, Request request, final Callback callback)
        {
            if (isFixed())
            {
                BarmeniaMock.signUp(request, callback);
            }
            else
            {
                process(this.service.call("Bearer " + token, request), new ApiCallback<JsonCreatedProfiles>()
                {
                    @Override
                    public void onSuccess(JsonCreatedProfiles result, Response<JsonCreatedProfiles> response)
                    {
                        // object() runs outside any try block, so a conversion exception or a null
                        // result propagates out of onSuccess and does not reach callback.error.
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
            /**
             * This is a boxed Long, so it can be null. The configured converter decides whether a
             * null tacId is written or left out of the body.
             */
            public final Long tacId;

            public Request(Long tacId)
            {
                this.tacId = tacId;
            }
        }

        public interface Service
        {
            @POST("v1/barmenia/signup")
            Call<JsonCreatedProfiles> call(@Header("Authorization") String authorization, @Body Request request);
        }

        public interface Callback extends ClientCallback<CreatedProfiles, RequestError>
        {
        }
    }
