/*
 * Registers a new account by POSTing email, password, language code and the accepted terms and
 * disclaimer version ids, then reports bare success or a RequestError. Unlike most endpoints here
 * it goes through performCallWithoutCheckingForToken rather than process. With isFixed() the
 * request is routed to AccountMock.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class CreateAccount extends ApiRequest<CreateAccount.Service> {

	public CreateAccount(Service service) {
		super(service);
	}

	public void execute(CreateAccount.Request request, final CreateAccount.Callback callback) {
		if (isFixed()) {
			AccountMock.createAccount(request, callback);
		} else {
			// This endpoint and ResetPassword use performCallWithoutCheckingForToken; the other
			// endpoints shown use process, so keep the helper consistent when editing.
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

		@POST("v1/account")
		Call<Void> call(@Body CreateAccount.Request tacVersions);

	}

	public static class Request {
		public final String email;
		public final String password;
		public final String language;
		public final Long   tacId;
		public final Long   disclaimerVersionId;

		public Request(String email, String password, Language language, Long tacId, Long disclaimerVersionId) {
			this.email = email;
			this.password = password;
			// The Language is reduced to its code string at construction, so a null language
			// throws NullPointerException here rather than when the call is sent.
			this.language = language.code();
			this.tacId = tacId;
			this.disclaimerVersionId = disclaimerVersionId;
		}
	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
