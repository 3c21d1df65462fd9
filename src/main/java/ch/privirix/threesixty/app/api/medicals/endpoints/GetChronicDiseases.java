/*
 * Searches chronic diseases by query text and removes those in the caller's exclude list. The
 * Retrofit call is built first and always returned. In fixed mode the medical-info mock answers
 * from the request alone, so exclude is ignored and the call never runs. Otherwise process
 * executes it, Json.list maps the JsonChronicDisease array to ChronicDisease models, and the
 * filtered list goes to the callback.
 */
package ch.privirix.threesixty.app.api.medicals.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.json.JsonChronicDisease;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;
import ch.privirix.threesixty.app.server.MedicalInfoMock;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetChronicDiseases extends ApiRequest<GetChronicDiseases.Service>
{
    public GetChronicDiseases(Service service)
    {
        super(service);
    }

    @SuppressWarnings("Convert2MethodRef")
    public Call<JsonChronicDisease[]> execute(Request request, List<ChronicDisease> exclude, final Callback callback)
    {
        Call<JsonChronicDisease[]> call = service.call(request.query);

        if (isFixed())
        {
            MedicalInfoMock.getChronicDiseases(request, callback);
        }
        else
        {
            process(call, new ApiCallback<JsonChronicDisease[]>()
            {
                @Override
                public void onSuccess(JsonChronicDisease[] data, Response<JsonChronicDisease[]> response)
                {
                    // Membership is tested with List.contains, and so with ChronicDisease
                    // equality. An empty exclude keeps all results, while a null one throws once
                    // there is a result to test. There is no try/catch here, so such an exception
                    // does not go through callback.error.
                    List<ChronicDisease> list = Stream.of(Json.list(data))
                            .filter(disease -> !exclude.contains(disease))
                            .collect(Collectors.toList());

                    callback.success(list);
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }

        return call;
    }

    public interface Service
    {
        @GET("v1/chronic-diseases")
        Call<JsonChronicDisease[]> call(@Query("q") String query);
    }

    public static class Request
    {
        public final String query;

        public Request(String query)
        {
            this.query = query;
        }
    }

    public interface Callback extends ClientCallback<List<ChronicDisease>, RequestError>
    {
    }
}
