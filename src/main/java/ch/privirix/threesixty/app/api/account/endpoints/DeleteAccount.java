/*
 * Deletes the account with a POST carrying the password and a list of user token ids. It picks
 * between two service overloads depending on whether an explicit token is supplied. Under
 * isFixed() AccountMock receives the request and the token is not used.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import android.text.TextUtils;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AccountMock;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class DeleteAccount extends ApiRequest<DeleteAccount.Service> {

	public DeleteAccount(Service service) {
		super(service);
	}

	public void execute(final String token, DeleteAccount.Request request, final DeleteAccount.Callback callback) {
		if (isFixed()) {
			AccountMock.deleteAccount(request, callback);
		} else {
			// TextUtils.isEmpty is true for null or zero length, so only a non-empty token adds an
			// Authorization header. For example, token "abc" becomes "Bearer abc"; otherwise the
			// header-free overload is used.
			process(!TextUtils.isEmpty(token) ? this.service.call(String.format("Bearer %s", token), request) : this.service.call(request), new ApiCallback<Void>() {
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

		@POST("v1/account/delete")
		Call<Void> call(@Body DeleteAccount.Request reason);

		@POST("v1/account/delete")
		Call<Void> call(@Header("Authorization") String authorization, @Body DeleteAccount.Request reason);

	}

	public static class Request {
		public final String       password;
		/**
		 * The field is named userTokenIds while the constructor parameter is tokenIds; the list
		 * reference is stored as given.
		 */
		public final List<String> userTokenIds;

		public Request(String password, List<String> tokenIds) {
			this.password = password;
			this.userTokenIds = tokenIds;
		}
	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
