/*
 * Searches places by name, by coordinates or both, and returns the Retrofit call it built; results
 * reach the Callback as a List of Place. execute always creates the call first. When isFixed()
 * holds, PlaceMock answers the callback and the call is returned without being passed to process.
 * Otherwise, process runs the call and Json.list turns the JSON array into the list.
 */
package ch.privirix.threesixty.app.api.prescriptions.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.json.JsonPlace;
import ch.privirix.threesixty.app.models.prescriptions.Place;
import ch.privirix.threesixty.app.server.PlaceMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetPlaces extends ApiRequest<GetPlaces.Service>
{
    public GetPlaces(Service service)
    {
        super(service);
    }

    /**
     * The returned Call is the same one handed to process, so a caller can keep it and stop the
     * lookup with Retrofit's Call.cancel().
     */
    public Call<?> execute(Request request, final Callback callback)
    {
        Call call = service.call(request.latitude, request.longitude, request.query);
        if (isFixed())
        {
            PlaceMock.getPlaces(callback);
        }
        else
        {
            process(call, new ApiCallback<JsonPlace[]>()
            {
                @Override
                public void onSuccess(JsonPlace[] result, Response<JsonPlace[]> response)
                {
                    callback.success(Json.list(result));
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

    public static class Request
    {
        public final Float latitude;
        public final Float longitude;
        public final String query;

        public Request(Float latitude, Float longitude, String query)
        {
            this.latitude = latitude;
            this.longitude = longitude;
            this.query = query;
        }
    }

    public interface Service
    {
        /**
         * This query does a lookup for places.
         * You can search places by name and by latitude and longitude.
         */
        @GET("v1/places")
        Call<JsonPlace[]> call(@Query("latitude") Float latitude, @Query("longitude") Float longitude, @Query("query") String query);
    }

    public interface Callback extends ApiRequest.ClientCallback<List<Place>, RequestError>
    {
    }
}
