/*
 * Lists questionnaire use cases for a profile, filtered by language, service, category and
 * optionally favourites, and converts the JSON array into UseCases models. execute collects the
 * filters in a query map and builds the call with the profile's source-system header. It then
 * relays the converted list or a RequestError to the caller's Callback.
 */
package ch.privirix.threesixty.app.api.qms.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.qms.json.JsonUseCases;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.qms.UseCases;

import com.calvetro.javautils.Json;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public class GetUseCases extends ApiRequest<GetUseCases.Service>
{
    public GetUseCases(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // language, serviceType and categoryId are always put into the map, while serviceId and
        // favorite are added only when set. Retrofit rejects a @QueryMap holding a null value, so
        // serviceType and categoryId must be non-null for the request to be built.
        HashMap<String, String> params = new HashMap<>();

        params.put("language", request.language);
        if (request.serviceId != null)
        {
            params.put("serviceId", request.serviceId);
        }
        params.put("serviceType", request.serviceType);
        params.put("categoryId", request.categoryId);
        if (request.isFavorite != null)
        {
            // Boolean.toString sends "true" or "false". A null isFavorite omits the favorite
            // filter entirely rather than sending false.
            params.put("favorite", request.isFavorite.toString());
        }


        // profileId only chooses the X-Target-System header and does not appear in the URL.
        Call<JsonUseCases[]> call = service.call(params, getSourceSystem(request.profileId));

        process(call, new ApiCallback<JsonUseCases[]>()
        {
            @Override
            public void onSuccess(JsonUseCases[] apiUseCases, Response<JsonUseCases[]> response)
            {
                try
                {
                    // Json.list converts each element. Exceptions from conversion or from
                    // callback.success are turned into a RequestError.
                    callback.success(Json.list(apiUseCases));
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

    public static class Request
    {
        public final Long profileId;
        public final String language;
        public final String serviceId;
        public final String serviceType;
        public final String categoryId;
        public final Boolean isFavorite;

        public Request(Long profileId, Language language, String serviceId, String serviceType, String categoryId, Boolean isFavorite)
        {
            this.profileId = profileId;
            this.language = language.code().toUpperCase();
            this.serviceId = serviceId;
            this.serviceType = serviceType;
            this.categoryId = categoryId;
            this.isFavorite = isFavorite;
        }

        /**
         * Builds a request with neither serviceId nor isFavorite, so neither filter is sent and
         * the use cases are not narrowed by service or favourite status.
         */
        public static Request getFullRequest(Long profileId, Language language, String serviceType, String categoryId)
        {
            return new Request(profileId, language, null, serviceType, categoryId, null);
        }
    }

    public interface Service
    {
        @GET("v1/qms/use-cases")
        Call<JsonUseCases[]> call(@QueryMap HashMap<String, String> filter, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallback<List<UseCases>, RequestError>
    {
    }
}
