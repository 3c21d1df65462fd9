/*
 * Fetches one case by id for a profile and passes either a Case model or a RequestError to the
 * caller's callback. When isFixed() holds, the mock answers instead of the network. Otherwise the
 * Retrofit call runs through process, and a successful JSON body is converted to a Case before it
 * is delivered.
 */
package ch.privirix.threesixty.app.api.cases.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.cases.json.JsonCase;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.server.CasesMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetCase extends ApiRequest<GetCase.Service>
{
    public GetCase(GetCase.Service service)
    {
        super(service);
    }

    public void execute(Request params, Callback callback)
    {
        if (isFixed())
        {
            CasesMock.getCase(params, callback);
        }
        else
        {
            // The X-Target-System value comes from getSourceSystem for the same profileId that is
            // sent as the query parameter.
            Call<JsonCase> call = service.call(params.id, params.profileId, getSourceSystem(params.profileId));

            process(call, new ApiRequest.ApiCallback<JsonCase>()
            {
                @Override
                public void onSuccess(JsonCase response, Response<JsonCase> apiResponse)
                {
                    // A conversion failure is wrapped in RequestError(Throwable) and reported
                    // through error instead of escaping as an exception. It is typed UNKNOWN
                    // unless the device is offline at that moment.
                    try
                    {
                        Case json = response.object();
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
    }

    public interface Callback extends ApiRequest.ClientCallback<Case, RequestError>
    {

    }

    public interface Service
    {
        /**
         * id fills the path segment and profileId the query string, so id 5 and profileId 9 give
         * v1/cases/5?profileId=9.
         */
        @GET("v1/cases/{id}")
        Call<JsonCase> call(@Path("id") Long id, @Query("profileId") Long profileId, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long id;
        public final Long profileId;

        public Request(Long id, Long profileId)
        {
            this.id = id;
            this.profileId = profileId;
        }
    }
}
