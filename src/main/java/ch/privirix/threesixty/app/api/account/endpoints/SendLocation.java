/*
 * Posts one location fix to the location endpoint and reports bare success or a RequestError.
 * AccountMock receives it under isFixed().
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SendLocation extends ApiRequest<SendLocation.Service> {

	public SendLocation(Service service) {
		super(service);
	}

	public void execute(Request request, final Callback callback) {
		if (isFixed()) {
			AccountMock.sendLocation(request, callback);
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

		@POST("v1/location")
		Call<Void> call(@Body Request locationRequest);

	}

	public static class Request {
		/**
		 * All four values are boxed, so any may be null; a fix without altitude, for example,
		 * passes null for it. precision is a Float while the coordinates are Double, matching the
		 * constructor parameters.
		 */
		public final Double  latitude;
		public final Double  longitude;
		public final Double  altitude;
		public final Float   precision;

		public Request(Double latitude, Double longitude, Double altitude, Float precision) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.altitude = altitude;
			this.precision = precision;
		}
	}

	public interface Callback extends ClientCallbackEmpty<RequestError> {
	}
}
