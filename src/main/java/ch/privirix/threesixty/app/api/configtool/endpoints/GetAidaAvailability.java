/*
 * Fetches the Aida availability for one language from the configuration service and converts the
 * JSON reply into an AidaAvailability model before handing it to the client callback. Failures
 * reported by the base call pass straight to callback.error, while exceptions during conversion
 * are wrapped in a RequestError.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.JsonAidaAvailability;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.AidaAvailability;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetAidaAvailability extends ApiRequest<GetAidaAvailability.Service> {
    public GetAidaAvailability(Service service) {
        super(service);
    }

    public void execute(Request request, Callback callback) {
        performCallWithoutCheckingForToken(
                service.call(request.language),
                new ApiCallback<JsonAidaAvailability>() {
                    @Override
                    public void onSuccess(JsonAidaAvailability result, Response<JsonAidaAvailability> rawResponse) {
                        try {
                            // If result is null or object() throws, the exception is caught and
                            // reported through callback.error instead of success.
                            callback.success(result.object());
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

    public interface Callback extends ClientCallback<AidaAvailability, RequestError> {}

    public interface Service {
        /**
         * Relative path, resolved against the base URL of the Retrofit that created this service.
         */
        @GET("{language}/api/v1/aida")
        Call<JsonAidaAvailability> call(@Path("language") String language);
    }

    public static class Request {
        public final String language;

        public Request(Language language) {
            // Stores only the language code used as the first path segment. A null language throws
            // a NullPointerException here, before any call is made.
            this.language = language.code();
        }
    }
}
