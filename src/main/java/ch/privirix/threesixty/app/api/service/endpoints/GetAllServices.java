/*
 * Issues a GET to v1/services and gives the caller either a list of PrivirixService values or the
 * RequestError. The owner passes in the Retrofit proxy through the constructor. execute hands the
 * proxy's Call to the inherited process method along with an ApiCallback, and process routes the
 * outcome to onSuccess or onError.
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

/**
 * Fetches the full list of services and converts each raw string into a PrivirixService.
 */
public class GetAllServices extends ApiRequest<GetAllServices.Service> {
    public GetAllServices(Service service) {
        super(service);
    }

    public void execute(Callback callback) {
        process(service.call(), new ApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] raw, Response<String[]> response) {
                // The mapping keeps the array order. An empty array gives an empty list, and that
                // empty list is still reported through callback.success.
                List<PrivirixService> services = Stream.of(raw).map(PrivirixService::from).collect(Collectors.toList());
                callback.success(services);
            }

            @Override
            public void onError(RequestError error) {
                // The RequestError built by process reaches the caller unchanged.
                callback.error(error);
            }
        });
    }

    public interface Service {
        @GET("v1/services")
        Call<String[]> call();
    }

    public interface Callback extends ClientCallback<List<PrivirixService>, RequestError> {}
}
