/*
 * Logs out by posting to v1/sessions/logout with the device's Firebase Messaging token in the
 * User-Token header. The network path has two steps. execute first asks FirebaseMessaging for the
 * token asynchronously, and only its success listener runs the private process overload, which
 * sends the request and forwards the outcome. When isFixed() is true, SessionMock handles the
 * callback and no token is fetched.
 */
package ch.privirix.threesixty.app.api.session.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.SessionMock;

import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class Logout extends ApiRequest<Logout.Service> {
    public Logout(Service service) {
        super(service);
    }

    public void execute(Callback callback) {
        if (isFixed()) {
            SessionMock.logout(callback);
        } else {
            FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> process(token, callback));
        }
    }

    /**
     * The String parameter selects this overload rather than the inherited process(Call,
     * ApiCallback). That inherited method is the one called inside it.
     */
    private void process(String token, Callback callback) {
        process(service.call(token), new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void raw, Response<Void> response) {
                callback.success();
            }
    
            @Override
            public void onError(RequestError error) {
                callback.error(error);
            }
        });
    }

    public interface Service {
        @POST("v1/sessions/logout")
        Call<Void> call(@Header("User-Token") String token);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
