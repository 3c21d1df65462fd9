/*
 * Submits a contact message to the account contact endpoint as a POST body and reports bare
 * success or a RequestError. Under isFixed() the request is handed to AccountMock. Requests can
 * only be built through the app factory, which fixes the topic and leaves the submit date empty.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.server.AccountMock;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class CreateContactForm extends ApiRequest<CreateContactForm.Service> {

	public CreateContactForm(Service service) {
		super(service);
	}

	public void execute(Request request, final CreateContactForm.Callback callback) {
		if (isFixed()) {
			AccountMock.createContactForm(request, callback);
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

	public static class Request {
		public final String topic;
		public final String channel;
		public final String submitDate;
		public final String request;

		/**
		 * Private so that every request comes from a factory. A non-null submitDate is turned into
		 * a string with DateFormat.timestampFull, and null stays null.
		 */
		private Request(String topic, String channel, DateTime submitDate, String request) {
			this.topic = topic;
			this.channel = channel;
			this.submitDate = submitDate != null ? DateFormat.timestampFull(submitDate) : null;
			this.request = request;
		}

		/**
		 * Maps its arguments as topic "app", channel = subject, request = body, submitDate null.
		 * For example, app("Login", "text") gives topic "app", channel "Login" and request "text".
		 */
		public static Request app(String subject, String body) {
			return new Request("app", subject, null, body);
		}
	}

	public interface Service {

		@POST("v1/account/contact")
		Call<Void> call(@Body Request request);

	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
