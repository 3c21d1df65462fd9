/*
 * Fetches the drug categories for a profile from the questionnaire service and converts them into
 * DrugCategory models. execute builds the Retrofit call from a Request, hands it to process, and
 * relays success or failure to the caller's Callback. Conversion failures are reported as a
 * RequestError instead of escaping.
 */
package ch.privirix.threesixty.app.api.qms.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.qms.json.JsonDrugCategory;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.qms.DrugCategory;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetDrugCategories extends ApiRequest<GetDrugCategories.Service>
{
    public GetDrugCategories(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // profileId serves twice: as the path segment and, through getSourceSystem, as the
        // X-Target-System header. A null profileId throws NullPointerException at toString before
        // any call is made.
        Call<JsonDrugCategory[]> call = service.call(request.profileId.toString(), request.language, request.serviceId, request.serviceType, getSourceSystem(request.profileId));

        process(call, new ApiCallback<JsonDrugCategory[]>()
        {
            @Override
            public void onSuccess(JsonDrugCategory[] categoryDrugs, Response<JsonDrugCategory[]> response)
            {
                try
                {
                    // Json.list turns the JSON array into the model list. An exception thrown
                    // while converting, or inside callback.success, is caught and passed to
                    // callback.error.
                    callback.success(Json.list(categoryDrugs));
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

        public Request(Long profileId,Language language, String serviceId, String serviceType)
        {
            this.profileId = profileId;
            // The language code is sent upper-cased, so a code of "de" goes out as "DE"; a null
            // language throws NullPointerException.
            this.language = language.code().toUpperCase();
            this.serviceId = serviceId;
            this.serviceType = serviceType;
        }
    }

    public interface Service
    {
        @GET("v1/profiles/{id}/qms/categories")
        Call<JsonDrugCategory[]> call(@Path("id") String id, @Query("language") String language,
                                      @Query("serviceId") String serviceId, @Query("serviceType") String serviceType,
                                      @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallback<List<DrugCategory>, RequestError>
    {
    }
}
