/*
 * Deletes a single user token by sending DELETE to a path built from the request id, and reports
 * bare success or a RequestError. With isFixed() AccountMock handles it.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteUserToken extends ApiRequest<DeleteUserToken.Service> {

	public DeleteUserToken(Service service) {
		super(service);
	}

	public void execute(Request request, final Callback callback) {
		if (isFixed()) {
			AccountMock.deleteUserDeviceToken(request, callback);
		} else {
			// Only request.id is sent, substituted into {id} in the path. A null request throws
			// NullPointerException before any call is made.
			process(this.service.call(request.id), new ApiCallback<Void>() {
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

		@DELETE("v1/account/usertokens/{id}")
		Call<Void> call(@Path("id") String id);

	}

	public static class Request {
		public final String id;

		public Request(String id) {
			this.id = id;
		}
	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
