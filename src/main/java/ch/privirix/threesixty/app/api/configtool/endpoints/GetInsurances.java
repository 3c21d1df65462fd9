/*
 * Fetches the whole insurance list for a language from the config tool and hands it to the
 * callback as a List<Insurance>. execute returns the Retrofit Call it passed to
 * performCallWithoutCheckingForToken. There is no isFixed() branch, so the network is used in
 * every mode.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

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
import retrofit2.http.Path;

public class GetInsurances extends ApiRequest<GetInsurances.Service>
{
    public GetInsurances(Service service)
    {
        super(service);
    }

    public Call<?> execute(Request request, final Callback callback)
    {
        Call<JsonInsurance[]> call = this.service.call(request.language);

        performCallWithoutCheckingForToken(call, new ApiCallback<JsonInsurance[]>()
        {
            @Override
            public void onSuccess(JsonInsurance[] result, Response<JsonInsurance[]> response)
            {
                // Json.list turns the JsonInsurance array into the List<Insurance> the callback
                // takes. Any exception there or in callback.success is reported through
                // callback.error as a RequestError.
                try
                {
                    callback.success(Json.list(result));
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

    public static class Request
    {
        public final String language;

        public Request(Language language)
        {
            this.language = language.code();
        }
    }

    public interface Service
    {
        /**
         * With language code "it" the relative path is it/api/v1/insurances/, trailing slash
         * included, resolved against the Retrofit base URL.
         */
        @GET("{language}/api/v1/insurances/")
        Call<JsonInsurance[]> call(@Path("language") String languageCode);
    }

    public interface Callback extends ClientCallback<List<Insurance>, RequestError>
    {
    }
}
