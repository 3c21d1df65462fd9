/*
 * Asks the server whether the Gallaza service is available, with a GET to
 * v1/verify-account/available, and records the answer app-wide through
 * Privirix.setGallazaServiceAvailable. Any success means available and any error means
 * unavailable. The flag is set before the callback fires, so code run from the callback already
 * sees the new value.
 */
package ch.privirix.threesixty.app.api.account.verification.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetGallazaAvailability extends ApiRequest<GetGallazaAvailability.Service>
{
    public GetGallazaAvailability(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        // Every other endpoint in this document uses process. This one calls
        // performCallWithoutCheckingForToken and has no isFixed() branch with a mock.
        performCallWithoutCheckingForToken(service.call(), new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void object, Response<Void> response)
            {
                Privirix.setGallazaServiceAvailable(true);
                callback.success();
            }

            @Override
            public void onError(RequestError error)
            {
                Privirix.setGallazaServiceAvailable(false);
                callback.error(error);
            }
        });
    }

    public interface Service
    {
        @GET("v1/verify-account/available")
        Call<Void> call();
    }

    public interface Callback extends ApiRequest.ClientCallbackEmpty<RequestError> {}
}
