/*
 * Signs in with a single token, posted as the form field "token" to v1/sessions/touchid-login.
 * When isFixed() is true, execute passes the request and callback to SessionMock. Otherwise the
 * inherited process method runs the Retrofit call. The Void response carries no data, so the
 * callback receives only success or a RequestError.
 */
package ch.privirix.threesixty.app.api.session.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.SessionMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class LoginToken extends ApiRequest<LoginToken.Service> {
    public LoginToken(Service service) {
        super(service);
    }

    public void execute(Request body, Callback callback) {
        if (isFixed()) {
            SessionMock.loginToken(body, callback);
        } else {
            // Only the token string is read from body, so body must be non-null before the call is
            // built.
            process(service.call(body.token), new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void raw, Response<Void> response) {
                    // Success does not change the session level or any other state here; it only
                    // notifies the caller.
                    callback.success();
                }

                @Override
                public void onError(RequestError error) {
                    callback.error(error);
                }
            });
        }
    }

    public static class Request {
        public final String token;

        public Request(String token) {
            this.token = token;
        }
    }

    /**
     * The form encoding and explicit Content-Type header send the token as url-encoded form data
     * rather than as a serialized body.
     */
    public interface Service {
        @POST("v1/sessions/touchid-login")
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Call<Void> call(@Field("token") String token);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
