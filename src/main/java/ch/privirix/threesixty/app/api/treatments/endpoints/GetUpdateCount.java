/*
 * Reads the current update count for plans and passes it to the Callback as an Integer. When
 * isFixed() is true PlansMock answers. Otherwise execute creates the GET call, which has no path
 * values and no X-Target-System header, and process delivers the JsonUpdateCount body to the
 * ApiCallback, which unwraps count.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonUpdateCount;
import ch.privirix.threesixty.app.server.PlansMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetUpdateCount extends ApiRequest<GetUpdateCount.Service>
{
    public GetUpdateCount(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        if (isFixed())
        {
            PlansMock.getUpdateCount(callback);
        }
        else
        {
            Call<JsonUpdateCount> call = service.call();

            process(call, new ApiCallback<JsonUpdateCount>()
            {
                @Override
                public void onSuccess(JsonUpdateCount value, Response<JsonUpdateCount> response)
                {
                    try
                    {
                        // count is forwarded as is, so if the JSON had no count the callback gets
                        // null; a null value throws here and is reported through callback.error.
                        callback.success(value.count);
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
        @GET("v1/plans/current/update-count")
        Call<JsonUpdateCount> call();
    }

    public interface Callback extends ClientCallback<Integer, RequestError>
    {
    }
}
