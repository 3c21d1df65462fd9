/*
 * Sends the user's acceptance of the given terms and disclaimer versions as a POST body and
 * reports only success or a RequestError to the callback. When isFixed() holds, the request goes
 * to AccountMock instead.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AcceptTac extends ApiRequest<AcceptTac.Service> {

	public AcceptTac(Service service) {
		super(service);
	}

	public void execute(AcceptTac.Request request, final AcceptTac.Callback callback) {
		if (isFixed()) {
			AccountMock.acceptTac(request, callback);
		} else {
			// The response body is Void, so onSuccess carries no data and the callback gets a bare
			// success().
			process(this.service.call(request), new ApiCallback<Void>() {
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

		@POST("v1/account/tac")
		Call<Void> call(@Body AcceptTac.Request tacVersions);

	}

	public static class Request {
		/**
		 * Both versions are boxed Long, so either may be null.
		 */
		public final Long tacVersion;
		public final Long disclaimerVersion;

		public Request(Long tacVersion, Long disclaimerVersion) {
			this.tacVersion = tacVersion;
			this.disclaimerVersion = disclaimerVersion;
		}
	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
