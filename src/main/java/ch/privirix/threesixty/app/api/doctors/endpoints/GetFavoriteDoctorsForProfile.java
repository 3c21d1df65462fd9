/*
 * Loads the favorite doctors of a given profile from GET v1/favorite-doctors, the same path as the
 * plain list. This request is told apart by its profileId query and by the X-Target-System header
 * from getSourceSystem. It always calls the service and reports a List<Doctor> or a RequestError
 * through the callback.
 */
package ch.privirix.threesixty.app.api.doctors.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.json.JsonFavoriteDoctor;
import ch.privirix.threesixty.app.models.common.Doctor;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class GetFavoriteDoctorsForProfile extends ApiRequest<GetFavoriteDoctorsForProfile.Service>
{
    public GetFavoriteDoctorsForProfile(Service service)
    {
        super(service);
    }

    public void execute(long profileId, Boolean checkAvailability, Callback callback)
    {
        // Arguments follow the Service's order: checkAvailability, profileId, then the header. For
        // profileId 7 and checkAvailability false the URL is
        // v1/favorite-doctors?checkAvailability=false&profileId=7.
        Call<JsonFavoriteDoctor[]> call = service.call(checkAvailability, profileId, getSourceSystem(profileId));

        process(call, new ApiCallback<JsonFavoriteDoctor[]>()
        {
            @Override
            public void onSuccess(JsonFavoriteDoctor[] content, Response<JsonFavoriteDoctor[]> response)
            {
                callback.success(Json.list(content));
            }

            @Override
            public void onError(RequestError error)
            {
                callback.error(error);
            }
        });
    }

    public interface Service
    {
        @GET("v1/favorite-doctors")
        Call<JsonFavoriteDoctor[]> call(@Query("checkAvailability") Boolean checkAvailability, @Query("profileId") Long profileId, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallback<List<Doctor>, RequestError>
    {
    }
}
