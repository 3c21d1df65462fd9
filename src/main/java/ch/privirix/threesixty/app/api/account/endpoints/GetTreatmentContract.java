/*
 * Fetches terms for a language and contract type, sent as GET query parameters, and hands the
 * TreatmentContract straight to the callback. There is no isFixed() branch, so it always goes
 * through process.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.accounts.ContractType;
import ch.privirix.threesixty.app.models.accounts.TreatmentContract;
import ch.privirix.threesixty.app.models.common.Language;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetTreatmentContract extends ApiRequest<GetTreatmentContract.Service> {

	public GetTreatmentContract(Service service) {
		super(service);
	}

	public void execute(Request request, final GetTreatmentContract.Callback callback) {
		// The service takes language first and type second, the reverse of the Request constructor
		// order. Swapping them would send each value under the wrong query name.
		process(this.service.call(request.language, request.type), new ApiCallback<TreatmentContract>() {
			@Override
			public void onSuccess(TreatmentContract t, Response<TreatmentContract> response) {
				callback.success(t);
			}

			@Override
			public void onError(RequestError error) {
				callback.error(error);
			}
		});
	}

	public interface Service {

		@GET("v1/account/terms")
		Call<TreatmentContract> call(@Query("language") String language, @Query("type") String type);

	}

	public static class Request {
		public final String type;
		public final String language;

		/**
		 * Values are normalized at construction: the type becomes its name() and the language code
		 * is upper-cased, so code "de" is sent as "DE".
		 */
		public Request(Language language, ContractType type) {
			this.type = type.name();
			this.language = language.code().toUpperCase();
		}
	}

	public interface Callback extends ClientCallback<TreatmentContract, RequestError> {
	}
}
