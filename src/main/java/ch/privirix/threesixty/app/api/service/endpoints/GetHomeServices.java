/*
 * Issues a GET to v1/services/home and reports either a list of PrivirixService values or a
 * RequestError through the caller's Callback. The constructor injects the endpoint proxy. execute
 * gives its Call to the inherited process method with an ApiCallback that adapts the raw string
 * array before calling back.
 */
package ch.privirix.threesixty.app.api.service.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.services.PrivirixService;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetHomeServices extends ApiRequest<GetHomeServices.Service> {
    public GetHomeServices(Service service) {
        super(service);
    }

    public void execute(Callback callback) {
        // The response is a string array. Each entry becomes one PrivirixService, in the same
        // order.
        process(service.call(), new ApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] raw, Response<String[]> response) {
                // For example, a response of three strings produces a three-element list. An empty
                // array still reaches callback.success, as an empty list rather than an error.
                List<PrivirixService> services = Stream.of(raw).map(PrivirixService::from).collect(Collectors.toList());
                callback.success(services);
            }

            @Override
            public void onError(RequestError error) {
                // Failures skip the mapping entirely and pass the RequestError straight to the
                // caller.
                callback.error(error);
            }
        });
    }

    public interface Service {
        @GET("v1/services/home")
        Call<String[]> call();
    }

    public interface Callback extends ClientCallback<List<PrivirixService>, RequestError> {}
}
