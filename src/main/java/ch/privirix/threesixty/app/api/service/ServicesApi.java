/*
 * Exposes two service-list endpoints behind one object. The constructor builds a single Retrofit
 * adapter from the backend URL and creates both endpoint wrappers from it. Each public method
 * forwards its callback to the matching wrapper, which reports the result asynchronously.
 */
package ch.privirix.threesixty.app.api.service;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.service.endpoints.GetAllServices;
import ch.privirix.threesixty.app.api.service.endpoints.GetHomeServices;

import retrofit2.Retrofit;

public class ServicesApi extends ApiBase {
    private final GetHomeServices getHomeServices;
    private final GetAllServices getAllServices;

    public ServicesApi() {
        // Both service proxies are created from this one adapter, so they share its base URL and
        // configuration.
        Retrofit retrofit = adapter(backendUrl());
        getHomeServices = new GetHomeServices(retrofit.create(GetHomeServices.Service.class));
        getAllServices = new GetAllServices(retrofit.create(GetAllServices.Service.class));
    }

    public void getHomeServices(GetHomeServices.Callback callback) {
        getHomeServices.execute(callback);
    }

    public void getAllServices(GetAllServices.Callback callback) {
        getAllServices.execute(callback);
    }
}
