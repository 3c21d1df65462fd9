/*
 * Fetches one treatment plan for a profile and reports it to the caller's Callback, either
 * converted to a TreatmentPlan or as a RequestError. execute builds the Retrofit GET call from the
 * Request ids plus an X-Target-System header from getSourceSystem. It then gives the callback to
 * PlansMock when isFixed() is true, or sends the call through process. The ApiCallback turns the
 * JsonTreatmentPlan body into the model with object().
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonTreatmentPlan;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.server.PlansMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class GetTreatmentPlan extends ApiRequest<GetTreatmentPlan.Service>
{
    public GetTreatmentPlan(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // Creating a Retrofit Call does not send it, so building it before the isFixed check sends
        // nothing on the PlansMock path; getSourceSystem is still evaluated there.
        Call<JsonTreatmentPlan> call = service.call(request.profileId, request.planId, getSourceSystem(request.profileId));

        if (isFixed())
        {
            PlansMock.getTreatmentPlan(callback);
        }
        else
        {
            process(call, new ApiCallback<JsonTreatmentPlan>()
            {
                @Override
                public void onSuccess(JsonTreatmentPlan value, Response<JsonTreatmentPlan> response)
                {
                    // object() can throw, for example when the JSON type is missing or matches no
                    // TreatmentPlan.Type constant; catching here turns that into a RequestError
                    // instead of letting it escape onSuccess.
                    try
                    {
                        callback.success(value.object());
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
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
        @GET("v1/profiles/{profileId}/plans/{planId}")
        Call<JsonTreatmentPlan> call(@Path("profileId") Long profileId, @Path("planId") Long planId, @Header("X-Target-System") String xTargetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final Long planId;

        public Request(Long profileId, Long planId)
        {
            this.profileId = profileId;
            this.planId = planId;
        }
    }

    public interface Callback extends ClientCallback<TreatmentPlan, RequestError>
    {
    }
}
