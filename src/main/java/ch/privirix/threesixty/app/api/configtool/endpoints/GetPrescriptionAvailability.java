/*
 * Asks the configuration service for prescription availability for one language and one tenant,
 * both sent as path segments. The decoded PrescriptionServiceAvailable goes to the callback with
 * no conversion step, and conversion or callback exceptions become a RequestError.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.PrescriptionServiceAvailable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetPrescriptionAvailability extends ApiRequest<GetPrescriptionAvailability.Service> {

    public static class Request {
        public final String language;
        /**
         * Stored as given and placed in the second path segment. Retrofit URL-encodes it, so a
         * tenant such as "a b" is sent as "a%20b".
         */
        public final String tenant;

        public Request(Language language, String tenant) {
            this.language = language.code();
            this.tenant = tenant;
        }
    }

    public GetPrescriptionAvailability(Service service) {
        super(service);
    }

    public void execute(Request request, Callback callback) {
        this.performCallWithoutCheckingForToken(service.call(request.language, request.tenant), new ApiCallback<PrescriptionServiceAvailable>() {
            @Override
            public void onSuccess(PrescriptionServiceAvailable result, Response<PrescriptionServiceAvailable> rawResponse) {
                try {
                    // Passes rawResponse.body() rather than the result parameter, so the value is
                    // read straight from Retrofit's response object.
                    callback.success(rawResponse.body());
                } catch (Exception error){
                    callback.error(new RequestError(error));
                }
            }

            @Override
            public void onError(RequestError error) {
                callback.error(error);
            }
        });
    }

    public interface Callback extends ApiRequest.ClientCallback<PrescriptionServiceAvailable, RequestError> {
    }

    public interface Service {
        /**
         * encoded = false makes Retrofit percent-encode the tenant value before inserting it into
         * the path.
         */
        @GET("{language}/api/v1/prescription/{tenant}")
        Call<PrescriptionServiceAvailable> call(@Path("language") String language, @Path(value = "tenant", encoded = false) String tenant);
    }
}
