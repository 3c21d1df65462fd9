/*
 * Loads one insurance by id in the requested language and converts it into the Insurance model.
 * The Retrofit call is built first in every case. When isFixed() is true, the config-tool mock
 * answers instead and the call is returned without ever being executed; otherwise it runs through
 * performCallWithoutCheckingForToken. Failures in data.object(), and exceptions thrown by the
 * success callback, are reported as a RequestError.
 */
package ch.privirix.threesixty.app.api.insurances.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.insurance.JsonInsurance;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.server.ConfigToolMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetInsurance extends ApiRequest<GetInsurance.Service>
{
    public GetInsurance(Service service)
    {
        super(service);
    }

    public Call<JsonInsurance> execute(Request request, String insuranceModelId, final Callback callback)
    {
        // The stored language code is uppercased here, so a code such as "de" is sent as lang=DE.
        Call<JsonInsurance> call = service.call(request.id, request.language.toUpperCase(), insuranceModelId);

        if (isFixed())
        {
            ConfigToolMock.getInsurance(request, callback);
        }
        else
        {
            performCallWithoutCheckingForToken(call, new ApiCallback<JsonInsurance>()
            {
                @Override
                public void onSuccess(JsonInsurance data, Response<JsonInsurance> response)
                {
                    try
                    {
                        callback.success(data.object());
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

        // Returns the same call object in both modes; in fixed mode it was never started.
        return call;
    }

    public interface Service
    {
        @GET("v1/insurances/{id}")
        Call<JsonInsurance> call(@Path("id") String id, @Query("lang") String language, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        /**
         * Stored as the result of Language.code(), so a null language makes the constructor throw
         * a NullPointerException.
         */
        public final String language;
        public final String id;

        public Request(Language language, String id)
        {
            this.language = language.code();
            this.id = id;
        }
    }

    public interface Callback extends ClientCallback<Insurance, RequestError>
    {
    }
}
