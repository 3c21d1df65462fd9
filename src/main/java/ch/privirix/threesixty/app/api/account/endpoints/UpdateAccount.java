/*
 * Changes parts of the account with a PATCH whose body is filled by one of the Request factories,
 * and reports bare success or a RequestError. Under isFixed() AccountMock receives the request.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.common.Phone;
import ch.privirix.threesixty.app.models.profiles.Address;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PATCH;

public class UpdateAccount extends ApiRequest<UpdateAccount.Service> {

	public UpdateAccount(Service service) {
		super(service);
	}

	public void execute(UpdateAccount.Request request, final UpdateAccount.Callback callback) {
		if (isFixed()) {
			AccountMock.updateAccount(request, callback);
		} else {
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

		@PATCH("v1/account")
		Call<Void> call(@Body UpdateAccount.Request tacVersions);

	}

	/**
	 * Fields are public and mutable and start null, and each factory sets one group. A request
	 * from setLanguage carries only language, and one from setPhone carries only phoneCountry and
	 * phoneNumber.
	 */
	public static class Request {
		public String email;
		public String phoneCountry;
		public String phoneNumber;
		public String language;
		public Address address;

		/**
		 * Phone is split into code and number, so a null phone throws NullPointerException here;
		 * the same holds in setPhone and setAddressAndPhone.
		 */
		public static Request setPersonal(String email, Phone phone) {
			Request request = new Request();
			request.email = email;
			request.phoneCountry = phone.code();
			request.phoneNumber = phone.number();

			return request;
		}

		public static Request setLanguage(String language) {
			Request request = new Request();
			request.language = language;

			return request;
		}

		public static Request setPhone(Phone phone) {
			Request request = new Request();
			request.phoneCountry = phone.code();
			request.phoneNumber = phone.number();

			return request;
		}

		/**
		 * The Address is stored by reference next to the two phone parts.
		 */
		public static Request setAddressAndPhone(Address adress, Phone phone) {
			Request request = new Request();
			request.address = adress;
			request.phoneCountry = phone.code();
			request.phoneNumber = phone.number();

			return request;
		}

		/**
		 * The public no-arg constructor lets callers set the fields directly for combinations no
		 * factory covers.
		 */
		public Request() {
		}
	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
