/*
 * Fetches one questionnaire use case by id and converts the JSON into a UseCases model. The flow
 * matches the other endpoints: build the call from a Request, run it through process, and report
 * the converted result or a RequestError to the caller's Callback.
 */
package ch.privirix.threesixty.app.api.qms.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.qms.json.JsonUseCaseDetail;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.qms.UseCases;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetUseCaseDetail extends ApiRequest<GetUseCaseDetail.Service>
{
    public GetUseCaseDetail(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // The use-case id fills the path. profileId is not in the URL and only selects the
        // X-Target-System header through getSourceSystem.
        Call<JsonUseCaseDetail> call = service.call(request.useCaseId, request.language, request.serviceId, request.serviceType, request.categoryId, getSourceSystem(request.profileId));

        process(call, new ApiCallback<JsonUseCaseDetail>()
        {
            @Override
            public void onSuccess(JsonUseCaseDetail response, Response<JsonUseCaseDetail> r)
            {
                try
                {
                    // An exception from object() or from callback.success is caught and reported
                    // as a RequestError; this includes a NullPointerException when the body is
                    // null.
                    callback.success(response.object());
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
        public final String useCaseId;
        public final String categoryId;

        /**
         * The constructor takes categoryId before useCaseId. Both are Strings, so swapping them
         * compiles but requests the wrong use case.
         */
        public Request(Long profileId, Language language, String serviceId, String serviceType, String categoryId,String useCaseId)
        {
            this.profileId = profileId;
            // Upper-cases the language code, so "fr" becomes "FR"; a null language throws
            // NullPointerException.
            this.language = language.code().toUpperCase();
            this.serviceId = serviceId;
            this.serviceType = serviceType;
            this.useCaseId = useCaseId;
            this.categoryId = categoryId;
        }
    }

    public interface Service
    {
        @GET("v1/qms/use-cases/{useCaseId}")
        Call<JsonUseCaseDetail> call(@Path("useCaseId") String id, @Query("language") String language,
                                     @Query("serviceId") String serviceId, @Query("serviceType") String serviceType,
                                     @Query("categoryId") String categoryId, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallback<UseCases, RequestError>
    {
    }
}
