/*
 * Lists active insurances in a given language, optionally only primary ones, and converts them
 * into Insurance models. Unlike the other endpoints here, it has no fixed-mode branch: the request
 * always goes through performCallWithoutCheckingForToken, and the built call is returned. Any
 * exception while converting the array with Json.list, or thrown by the success callback, is
 * reported as a RequestError.
 */
package ch.privirix.threesixty.app.api.insurances.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.insurance.JsonInsurance;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetInsurances extends ApiRequest<GetInsurances.Service>
{
    public GetInsurances(Service service)
    {
        super(service);
    }

    public Call<JsonInsurance[]> execute(Request request, boolean primaryInsurance, final Callback callback)
    {
        // active is always passed as true, so inactive insurances are never requested; the
        // language code is uppercased the same way as in GetInsurance.
        Call<JsonInsurance[]> call = service.call(request.language.toUpperCase(), true, primaryInsurance);

        performCallWithoutCheckingForToken(call, new ApiCallback<JsonInsurance[]>()
        {
            @Override
            public void onSuccess(JsonInsurance[] data, Response<JsonInsurance[]> response)
            {
                try
                {
                    callback.success(Json.list(data));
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

        return call;
    }

    public interface Service
    {
        @GET("v1/insurances")
        Call<JsonInsurance[]> call(@Query("lang") String language, @Query("active") Boolean active, @Query("primaryInsurance") boolean primaryInsurance);
    }

    public static class Request
    {
        public final String language;

        /**
         * A null language throws a NullPointerException here, when code() is called.
         */
        public Request(Language language)
        {
            this.language = language.code();
        }
    }

    public interface Callback extends ClientCallback<List<Insurance>, RequestError>
    {
    }
}
