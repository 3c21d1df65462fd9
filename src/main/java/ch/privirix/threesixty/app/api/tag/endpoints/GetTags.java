/*
 * Fetches the tag strings from v1/tags and passes the raw array to the caller unchanged, or passes
 * on the RequestError built by the inherited process method.
 */
package ch.privirix.threesixty.app.api.tag.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetTags extends ApiRequest<GetTags.Service> {
    public GetTags(Service service) {
        super(service);
    }

    public void execute(Callback callback) {
        process(service.call(), new ApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] tags, Response<String[]> response) {
                // Any exception thrown by the caller's success handler is caught, wrapped in a
                // RequestError and delivered to the same callback's error method. As a result, one
                // request can reach both success and error on a single callback.
                try {
                    callback.success(tags);
                } catch (Exception e) {
                    RequestError error = new RequestError(e);
                    callback.error(error);
                }
            }

            @Override
            public void onError(RequestError error) {
                callback.error(error);
            }
        });
    }

    public interface Service {
        @GET("v1/tags")
        Call<String[]> call();
    }

    public interface Callback extends ClientCallback<String[], RequestError> {}
}
