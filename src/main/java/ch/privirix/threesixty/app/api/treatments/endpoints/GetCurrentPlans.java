/*
 * Fetches the current treatment plans. When isFixed() is true, execute answers from
 * PlansMock.getCurrentPlans. Otherwise it sends GET v1/plans/current through process and converts
 * the returned JsonTreatmentPlan array into a list of TreatmentPlan models for the callback.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonTreatmentPlan;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.server.PlansMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetCurrentPlans extends ApiRequest<GetCurrentPlans.Service>
{
    public GetCurrentPlans(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        if (isFixed())
        {
            PlansMock.getCurrentPlans(callback);
        }
        else
        {
            process(service.call(), new ApiCallback<JsonTreatmentPlan[]>()
            {
                @Override
                public void onSuccess(JsonTreatmentPlan[] jsonTreatmentPlans, Response<JsonTreatmentPlan[]> response)
                {
                    // Conversion runs inside try, so an exception while converting any entry, or
                    // one thrown from callback.success, is reported through callback.error instead
                    // of escaping onSuccess.
                    try
                    {
                        callback.success(Json.list(jsonTreatmentPlans));
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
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
        @GET("v1/plans/current")
        Call<JsonTreatmentPlan[]> call();
    }

    /**
     * Transport errors and the conversion failures wrapped above both reach the caller as a
     * RequestError.
     */
    public interface Callback extends ClientCallback<List<TreatmentPlan>, RequestError> {}
}
