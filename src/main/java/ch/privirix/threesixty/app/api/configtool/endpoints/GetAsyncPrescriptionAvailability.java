/*
 * Asks the configuration service's prescription-async path for one language and delivers the
 * decoded PrescriptionServiceAvailable to the callback. Retrofit decodes the reply straight into
 * that model, so no JSON wrapper or object() step sits between the response and the callback.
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

public class GetAsyncPrescriptionAvailability extends ApiRequest<GetAsyncPrescriptionAvailability.Service> {
    public GetAsyncPrescriptionAvailability(Service service) {
        super(service);
    }

    public void execute(Request request, Callback callback) {
        performCallWithoutCheckingForToken(
                service.call(request.language),
                new ApiCallback<PrescriptionServiceAvailable>() {
                    @Override
                    public void onSuccess(PrescriptionServiceAvailable result, Response<PrescriptionServiceAvailable> rawResponse) {
                        try {
                            // The result is passed exactly as Retrofit decoded it. The try only
                            // catches an exception thrown from within callback.success.
                            callback.success(result);
                        } catch (Exception error) {
                            callback.error(new RequestError(error));
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        callback.error(error);
                    }
                });
    }

    public interface Callback extends ClientCallback<PrescriptionServiceAvailable, RequestError> {
    }

    public interface Service {
        /**
         * Unlike GetPrescriptionAvailability, this path has no tenant segment, so the request
         * carries only the language.
         */
        @GET("{language}/api/v1/prescription-async")
        Call<PrescriptionServiceAvailable> call(@Path("language") String language);
    }

    public static class Request {
        public final String language;

        public Request(Language language) {
            // A null language throws a NullPointerException here, before any request is built.
            this.language = language.code();
        }
    }
}
