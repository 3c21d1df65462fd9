/*
 * Marks the care providers of a plan as seen. When isFixed() is true, execute hands off to
 * PlansMock.careProviderSeen. Otherwise it sends a bodiless PUT to
 * v1/plans/{id}/care-providers/seen through process. The reply is Void, so the callback gets a
 * bare success or a RequestError.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.PlansMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class CareProvidersSeen extends ApiRequest<CareProvidersSeen.Service>
{
    public CareProvidersSeen(Service service)
    {
        super(service);
    }

    public void execute(Long id, Callback callback)
    {
        if (isFixed())
        {
            PlansMock.careProviderSeen(id, callback);
        }
        else
        {
            process(service.call(id), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void aVoid, Response<Void> response)
                {
                    callback.success();
                }

                @Override
                public void onError(RequestError requestError)
                {
                    callback.error(requestError);
                }
            });
        }
    }

    public interface Service
    {
        /**
         * The request has no body, so the plan id in the path is its only parameter.
         */
        @PUT("v1/plans/{id}/care-providers/seen")
        Call<Void> call(@Path("id") Long id);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
