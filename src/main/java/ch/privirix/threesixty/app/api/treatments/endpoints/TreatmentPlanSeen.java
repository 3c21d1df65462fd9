/*
 * Marks a treatment plan as seen with a PUT on its id and reports either bare success or a
 * RequestError. When isFixed() is true, PlansMock receives the plan id and the callback. Otherwise
 * the call is created only on that branch, sent without an X-Target-System header, and run through
 * process, and the Void body is ignored.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.PlansMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class TreatmentPlanSeen extends ApiRequest<TreatmentPlanSeen.Service>
{
    public TreatmentPlanSeen(Service service)
    {
        super(service);
    }

    public void execute(Long planId, Callback callback)
    {
        if (isFixed())
        {
            PlansMock.treatmentPlanSeen(planId, callback);
        }
        else
        {
            Call<Void> call = service.call(planId);

            process(call, new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void value, Response<Void> response)
                {
                    callback.success();
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public interface Service
    {
        /**
         * The only path value is the plan id; no profile id is part of this route.
         */
        @PUT("v1/plans/{id}/seen")
        Call<Void> call(@Path("id") Long planId);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }
}
