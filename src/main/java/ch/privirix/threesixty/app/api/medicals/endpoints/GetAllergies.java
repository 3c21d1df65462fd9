/*
 * Searches allergies by free-text query and drops those the caller lists in exclude. The call is
 * built up front. With isFixed(), the medical-info mock answers from the request alone, so exclude
 * is not applied. Otherwise process runs the call, Json.list turns the JsonAllergy array into
 * Allergy models, and the list is filtered against exclude before reaching the callback.
 */
package ch.privirix.threesixty.app.api.medicals.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.json.JsonAllergy;
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.server.MedicalInfoMock;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetAllergies extends ApiRequest<GetAllergies.Service>
{
    public GetAllergies(Service service)
    {
        super(service);
    }

    @SuppressWarnings("Convert2MethodRef")
    public Call<?> execute(Request request, List<Allergy> exclude, final Callback callback)
    {
        Call<JsonAllergy[]> call = service.call(request.query);

        if (isFixed())
        {
            MedicalInfoMock.getAllergies(request, callback);
        }
        else
        {
            process(call, new ApiCallback<JsonAllergy[]>()
            {
                @Override
                public void onSuccess(JsonAllergy[] data, Response<JsonAllergy[]> response)
                {
                    // Filtering uses List.contains, so it depends on Allergy equality. An empty
                    // exclude keeps every result, while a null one throws as soon as there is a
                    // result to test; nothing here catches that exception.
                    List<Allergy> list = Stream.of(Json.list(data))
                            .filter(allergy -> !exclude.contains(allergy))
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
        @GET("v1/allergies")
        Call<JsonAllergy[]> call(@Query("q") String query);
    }

    public static class Request
    {
        public final String query;

        public Request(String query)
        {
            this.query = query;
        }
    }

    public interface Callback extends ClientCallback<List<Allergy>, RequestError>
    {
    }
}
