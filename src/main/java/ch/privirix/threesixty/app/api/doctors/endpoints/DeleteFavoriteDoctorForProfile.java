/*
 * Removes a favorite doctor from a specific profile's list. It uses the same DELETE path as the
 * plain delete, plus a profileId query and an X-Target-System header. There is no isFixed()
 * branch, so execute always goes through the service.
 */
package ch.privirix.threesixty.app.api.doctors.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class DeleteFavoriteDoctorForProfile extends ApiRequest<DeleteFavoriteDoctorForProfile.Service>
{
    public DeleteFavoriteDoctorForProfile(Service service)
    {
        super(service);
    }

    public void execute(long profileId, Request request, Callback callback)
    {
        // getSourceSystem(profileId) supplies the header value for each profile. With profileId 7
        // and id 42 the request is DELETE v1/favorite-doctors/42?profileId=7.
        Call<Void> call = service.call(request.id, profileId, getSourceSystem(profileId));

        process(call, new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void content, Response<Void> response)
            {
                callback.success();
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
        @DELETE("v1/favorite-doctors/{id}")
        Call<Void> call(@Path("id") Long id, @Query("profileId") Long profileId, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }

    public static class Request
    {
        public final Long id;

        public Request(Long id)
        {
            this.id = id;
        }
    }
}
