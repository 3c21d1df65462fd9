/*
 * Fetches past treatment plans by sending GET v1/plans/past through process and converting the
 * returned JsonTreatmentPlan array into a list of TreatmentPlan models. There is no isFixed()
 * branch, so this request always goes to the network.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonTreatmentPlan;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetPastPlans extends ApiRequest<GetPastPlans.Service>
{
    public GetPastPlans(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        process(service.call(), new ApiCallback<JsonTreatmentPlan[]>()
        {
            @Override
            public void onSuccess(JsonTreatmentPlan[] jsonTreatmentPlans, Response<JsonTreatmentPlan[]> response)
            {
                // A conversion exception, or one thrown from callback.success, is caught and
                // passed on as a RequestError. The caller therefore sees one error path for both
                // transport and conversion failures.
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

    public interface Service
    {
        @GET("v1/plans/past")
        Call<JsonTreatmentPlan[]> call();
    }

    public interface Callback extends ClientCallback<List<TreatmentPlan>, RequestError> {}
}
