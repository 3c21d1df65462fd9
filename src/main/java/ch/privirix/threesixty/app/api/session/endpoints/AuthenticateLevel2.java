/*
 * Sends a password in the request body to v1/sessions/level2. When isFixed() is true, the request
 * and callback go to SessionMock and no network call is made. Otherwise the inherited process
 * method runs the call and maps its outcome onto the empty-result callback.
 */
package ch.privirix.threesixty.app.api.session.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.server.SessionMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AuthenticateLevel2 extends ApiRequest<AuthenticateLevel2.Service> {
    public AuthenticateLevel2(Service service) {
        super(service);
    }

    public void execute(Request body, Callback callback) {
        if (isFixed()) {
            SessionMock.authenticateLevel2(body, callback);
        } else {
            process(service.call(body), new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void raw, Response<Void> response) {
                    // The session manager is set to level 2 before the caller is notified, so code
                    // run from callback.success already sees the new level. On error the level is
                    // left untouched.
                    Privirix.sessionManager.setSessionLevel(2);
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
        /**
         * This is the only field of the body that Service.call posts.
         */
        public final String password;

        public Request(String password) {
            this.password = password;
        }
    }

    public interface Service {
        @POST("v1/sessions/level2")
        Call<Void> call(@Body Request body);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
