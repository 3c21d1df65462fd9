/*
 * Fetches all cases for one profile and delivers them as a List of Case or as a RequestError.
 * Unlike the single-case endpoint, it always calls the network, with no fixed or mock branch. The
 * JSON array body is converted to a list inside the success callback, so conversion problems
 * arrive on the same error path as HTTP failures.
 */
package ch.privirix.threesixty.app.api.cases.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.cases.json.JsonCase;
import ch.privirix.threesixty.app.models.cases.Case;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class GetCases extends ApiRequest<GetCases.Service>
{
    public GetCases(GetCases.Service service)
    {
        super(service);
    }

    public void execute(Request params, Callback callback)
    {
        Call<JsonCase[]> call = service.call(params.profileId, getSourceSystem(params.profileId));

        process(call, new ApiRequest.ApiCallback<JsonCase[]>()
        {
            @Override
            public void onSuccess(JsonCase[] response, Response<JsonCase[]> apiResponse)
            {
                // A conversion error is reported through callback.error as a RequestError. Its
                // type is UNKNOWN, or NO_INTERNET if the device is offline at that moment.
                try
                {
                    List<Case> json = Json.list(response);
                    callback.success(json);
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

    public interface Callback extends ApiRequest.ClientCallback<List<Case>, RequestError>
    {

    }

    public interface Service
    {
        /**
         * Relative path: Retrofit resolves this against the base URL, keeping any path it
         * carries.
         */
        @GET("v1/cases")
        Call<JsonCase[]> call(@Query("profileId") Long profileId, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        /**
         * Sent as the profileId query parameter and also used to choose the X-Target-System
         * header.
         */
        public final Long profileId;

        public Request(Long profileId)
        {
            this.profileId = profileId;
        }
    }
}
