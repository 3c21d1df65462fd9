/*
 * Requests an authentication token by POSTing an empty Request body to the touch id token
 * endpoint, then passes the converted AuthenticationToken to the callback. AccountMock answers
 * under isFixed().
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.account.json.JsonToken;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.accounts.AuthenticationToken;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetToken extends ApiRequest<GetToken.Service> {

	public GetToken(Service service) {
		super(service);
	}

	public void execute(final GetToken.Callback callback) {
		if (isFixed()) {
			AccountMock.getToken(callback);
		} else {
			// A fresh empty Request is built per call, so callers never supply one; t.object()
			// turns the JSON into the model.
			process(this.service.call(new GetToken.Request()), new ApiCallback<JsonToken>() {
				@Override
				public void onSuccess(JsonToken t, Response<JsonToken> response) {
					callback.success(t.object());
				}

				@Override
				public void onError(RequestError error) {
					callback.error(error);
				}
			});
		}
	}

	public interface Service {

		@POST("v1/account/touchid-tokens")
		Call<JsonToken> call(@Body GetToken.Request reason);

	}

	/**
	 * Has no fields; it only gives the POST a body.
	 */
	public static class Request {
	}

	public interface Callback extends ClientCallback<AuthenticationToken, RequestError> {
	}
}
