/*
 * Asks the backend to reset the password for an email by PUT and reports bare success or a
 * RequestError. Under isFixed() AccountMock is called instead.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public class ResetPassword extends ApiRequest<ResetPassword.Service> {

	public ResetPassword(Service service) {
		super(service);
	}

	public void execute(ResetPassword.Request request, final ResetPassword.Callback callback) {
		if (isFixed()) {
			AccountMock.resetPassword(request, callback);
		} else {
			// Uses performCallWithoutCheckingForToken like CreateAccount rather than process; the
			// body carries only the email.
			performCallWithoutCheckingForToken(this.service.call(request), new ApiCallback<Void>() {
				@Override
				public void onSuccess(Void t, Response<Void> response) {
					callback.success();
				}

				@Override
				public void onError(RequestError error) {
					callback.error(error);
				}
			});
		}
	}

	public interface Service {

		@PUT("v1/account/password/reset")
		Call<Void> call(@Body ResetPassword.Request reason);

	}

	public static class Request {
		public final String email;

		public Request(String email) {
			this.email = email;
		}
	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
