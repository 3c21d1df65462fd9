/*
 * Loads the current user's favorite doctors as a list. It takes them from DoctorsMock when
 * isFixed() is true and otherwise from GET v1/favorite-doctors. checkAvailability is used only on
 * the network path, because the DoctorsMock call never receives it.
 */
package ch.privirix.threesixty.app.api.doctors.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.json.JsonFavoriteDoctor;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.server.DoctorsMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetFavoriteDoctors extends ApiRequest<GetFavoriteDoctors.Service>
{
    public GetFavoriteDoctors(Service service)
    {
        super(service);
    }

    public void execute(Boolean checkAvailability, Callback callback)
    {
        if (isFixed())
        {
            DoctorsMock.getFavoriteDoctors(callback);
        }
        else
        {
            // A null checkAvailability is left out of the query string, because Retrofit drops
            // null @Query values. A value of true gives
            // v1/favorite-doctors?checkAvailability=true.
            Call<JsonFavoriteDoctor[]> call = service.call(checkAvailability);

            process(call, new ApiCallback<JsonFavoriteDoctor[]>()
            {
                @Override
                public void onSuccess(JsonFavoriteDoctor[] content, Response<JsonFavoriteDoctor[]> response)
                {
                    // Json.list turns the JSON array into the List<Doctor> the callback takes, so
                    // the caller never handles JSON types.
                    callback.success(Json.list(content));
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public interface Service
    {
        @GET("v1/favorite-doctors")
        Call<JsonFavoriteDoctor[]> call(@Query("checkAvailability") Boolean checkAvailability);
    }

    public interface Callback extends ClientCallback<List<Doctor>, RequestError>
    {
    }
}
