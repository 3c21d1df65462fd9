/*
 * Searches care providers for a profile by free text and use case, drops any whose id is on a
 * caller-supplied exclusion list, and reports the rest as CareProvider models. execute creates the
 * GET call with q and usecase query values and the X-Target-System header. It then lets PlansMock
 * answer when isFixed() is true, or runs the call through process. Unlike the other endpoints, it
 * returns the Call it created to its caller.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.json.JsonCareProvider;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.server.PlansMock;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class SearchCareProviders extends ApiRequest<SearchCareProviders.Service>
{
    public SearchCareProviders(Service service)
    {
        super(service);
    }

    public Call<JsonCareProvider[]> execute(Long profileId, Request request, List<String> excludedCareProviders, Callback callback)
    {
        // getSourceSystem takes the separate profileId argument, because Request carries only the
        // query and the use case.
        Call<JsonCareProvider[]> call = service.call(profileId, request.query, request.usecase, getSourceSystem(profileId));

        if (isFixed())
        {
            // excludedCareProviders is not applied on this path; only the request and the callback
            // reach PlansMock.
            PlansMock.searchCareProviders(request, callback);
        }
        else
        {
            process(call, new ApiCallback<JsonCareProvider[]>()
            {
                @Override
                public void onSuccess(JsonCareProvider[] value, Response<JsonCareProvider[]> response)
                {
                    try
                    {
                        // Json.list converts each JsonCareProvider, then the filter keeps only ids
                        // absent from excludedCareProviders: with ids "a", "b", "c" and exclusions
                        // ["b"], the callback gets the providers for "a" and "c". A null exclusion
                        // list throws inside this try and ends up as a RequestError.
                        List<CareProvider> careProviders = Stream.of(Json.list(value)).filter(careProvider -> !excludedCareProviders.contains(careProvider.getId())).collect(Collectors.toList());
                        callback.success(careProviders);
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

        // Returned on both branches, including the isFixed one, where it was never passed to
        // process.
        return call;
    }

    public interface Service
    {
        @GET("v1/profiles/{profileId}/care-providers")
        Call<JsonCareProvider[]> call(@Path("profileId") Long profileId, @Query("q") String query, @Query("usecase") String usecase, @Header("X-Target-System") String xTargetSystem);
    }

    public static class Request
    {
        public final String query;
        public final String usecase;

        public Request(String query, String usecase)
        {
            this.query = query;
            this.usecase = usecase;
        }
    }

    public interface Callback extends ClientCallback<List<CareProvider>, RequestError>
    {
    }

    public enum CareProviderType
    {
        TREATMENT_PLAN, REFERRAL, MEDICAL_NETWORK_FAMILY_DOCTOR, MEDICAL_NETWORK_NO_FAMILY_DOCTOR, MPN_GP
    }
}
