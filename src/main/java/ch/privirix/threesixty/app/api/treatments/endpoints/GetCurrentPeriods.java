/*
 * Lists referrals as TreatmentPeriod models, filtered to past or current by the Request. execute
 * builds a GET to v1/referrals with the Request's filter as the filter query value. When isFixed()
 * is true it hands the callback to PlansMock.getCurrentPeriods. Otherwise it runs the call through
 * process and converts the returned JSON array into a list for the callback.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonTreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.server.PlansMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetCurrentPeriods extends ApiRequest<GetCurrentPeriods.Service>
{
    public GetCurrentPeriods(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // request.filter is read before the isFixed() check, so request must be non-null on both
        // paths or a NullPointerException is thrown here.
        Call<JsonTreatmentPeriod[]> call = service.call(request.filter);

        if (isFixed())
        {
            PlansMock.getCurrentPeriods(callback);
        }
        else
        {
            process(call, new ApiCallback<JsonTreatmentPeriod[]>()
            {
                @Override
                public void onSuccess(JsonTreatmentPeriod[] jsonTreatmentPeriods, Response<JsonTreatmentPeriod[]> response)
                {
                    // Json.list turns the array into the model list. An exception during that
                    // conversion, or one thrown by callback.success, becomes a RequestError passed
                    // to callback.error.
                    try
                    {
                        callback.success(Json.list(jsonTreatmentPeriods));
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

    /**
     * The constructor is private, so past() and current() are the only ways to build a Request.
     * That limits the filter query value to past or current.
     */
    public static class Request
    {
        public final String filter;

        private Request(String filter)
        {
            this.filter = filter;
        }

        public static Request past()
        {
            return new Request("past");
        }

        public static Request current()
        {
            return new Request("current");
        }
    }

    public interface Service
    {
        @GET("v1/referrals")
        Call<JsonTreatmentPeriod[]> call(@Query("filter") String filter);
    }

    public interface Callback extends ClientCallback<List<TreatmentPeriod>, RequestError> {}
}
