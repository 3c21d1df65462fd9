/*
 * Fetches the current account and converts the JSON into an Account. Before notifying the caller,
 * it stores the account through Privirix.account and posts it to the profiles manager's account
 * LiveData. When asked, and when the account is identified, profiles are reloaded first. Under
 * isFixed() AccountMock answers, and none of these side effects run here.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.account.json.JsonAccount;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetAccount extends ApiRequest<GetAccount.Service> {

	public GetAccount(Service service) {
		super(service);
	}

	public void execute(final boolean autoReloadProfile, final GetAccount.Callback callback) {
		if (isFixed()) {
			AccountMock.getAccount(callback);
		} else {
			process(this.service.call(), new ApiCallback<JsonAccount>() {
				@Override
				public void onSuccess(JsonAccount t, Response<JsonAccount> response) {
					// Any exception in the conversion or the side effects becomes a RequestError
					// for the callback. The account may already be stored when that happens,
					// because storing precedes the success call.
					try {
						Account account = t.object();

						if (autoReloadProfile && account.isIdentified()) {
							Privirix.profilesManager.reloadProfiles();
						}
						Privirix.account(account);
						// postValue rather than setValue lets this update the LiveData even if
						// onSuccess runs off the main thread.
						Privirix.profilesManager.getAccountLiveData().postValue(account);
						callback.success(t.object());
					} catch (Exception e) {
						callback.error(new RequestError(e));
					}
				}

				@Override
				public void onError(RequestError error) {
					callback.error(error);
				}
			});
		}
	}

	public interface Service {

		@GET("v1/account")
		Call<JsonAccount> call();

	}

	public interface Callback extends ClientCallback<Account, RequestError> {
	}
}
