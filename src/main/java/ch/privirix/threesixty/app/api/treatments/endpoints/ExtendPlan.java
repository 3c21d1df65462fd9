/*
 * Extends a treatment plan. When isFixed() is true, execute uses PlansMock.extendPlan. Otherwise
 * it sends a bodiless PUT to v1/plans/{id}/extend through process and passes the returned plan,
 * converted from JsonTreatmentPlan to TreatmentPlan, to the callback. Request errors arrive as a
 * RequestError through onError. The conversion in onSuccess has no try block, so an exception
 * there propagates out of onSuccess instead of reaching callback.error.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonTreatmentPlan;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.server.PlansMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class ExtendPlan extends ApiRequest<ExtendPlan.Service>
{
    public ExtendPlan(Service service)
    {
        super(service);
    }

    public void execute(Long planId, Callback callback)
    {
        if (isFixed())
        {
            PlansMock.extendPlan(planId, callback);
        }
        else
        {
            process(service.call(planId), new ApiCallback<JsonTreatmentPlan>()
            {
                @Override
                public void onSuccess(JsonTreatmentPlan jsonTreatmentPlan, Response<JsonTreatmentPlan> response)
                {
                    callback.success(jsonTreatmentPlan.object());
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
        @PUT("v1/plans/{id}/extend")
        Call<JsonTreatmentPlan> call(@Path("id") Long planId);
    }

    public interface Callback extends ClientCallback<TreatmentPlan, RequestError> {}
}
