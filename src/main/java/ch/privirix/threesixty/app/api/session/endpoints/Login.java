/*
 * Logs in by posting email, password and a remember-me flag as form fields to v1/sessions/login.
 * When isFixed() is true, execute hands the whole request to SessionMock. Otherwise it runs the
 * Retrofit call through the inherited process method. Because the response type is Void, the
 * caller learns only whether the call succeeded or which RequestError occurred.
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

public class Login extends ApiRequest<Login.Service> {
    public Login(Service service) {
        super(service);
    }

    public void execute(Request body, Callback callback) {
        if (isFixed()) {
            SessionMock.login(body, callback);
        } else {
            // The Request is unpacked into three separate form fields here. body must be non-null,
            // or this line throws before any call is sent.
            process(service.call(body.email, body.password, body.rememberMe), new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void raw, Response<Void> response) {
                    // Unlike AuthenticateLevel2, a successful login does not touch the session
                    // manager here.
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
        public final String email;
        public final String password;
        public final Boolean rememberMe;

        public Request(String email, String password, Boolean rememberMe) {
            this.email = email;
            this.password = password;
            this.rememberMe = rememberMe;
        }
    }

    public interface Service {
        @POST("v1/sessions/login")
        @FormUrlEncoded
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Call<Void> call(
            @Field("email") String email,
            @Field("password") String password,
            @Field("rememberMe") Boolean rememberMe
        );
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
