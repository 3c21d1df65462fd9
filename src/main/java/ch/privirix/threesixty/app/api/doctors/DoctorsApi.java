/*
 * Gives callers one entry point for listing, fetching and removing favorite doctors, either for
 * the current user or for a given profile. The constructor builds a single Retrofit instance from
 * backendUrl() and uses it to create the Service proxy of each of the five endpoint classes, so
 * all of their requests share one base URL and adapter setup. Each public method only forwards its
 * arguments to the matching endpoint's execute, which sends the call and reports back through the
 * caller's callback; nothing here returns a result directly.
 */
package ch.privirix.threesixty.app.api.doctors;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctor;
import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctorForProfile;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctor;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctorsForProfile;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public class DoctorsApi extends ApiBase
{
    private final GetFavoriteDoctors getFavoriteDoctors;
    private final GetFavoriteDoctor getFavoriteDoctor;
    private final DeleteFavoriteDoctor deleteFavoriteDoctor;
    private final GetFavoriteDoctorsForProfile getFavoriteDoctorsForProfile;
    private final DeleteFavoriteDoctorForProfile deleteFavoriteDoctorForProfile;

    /**
     * All endpoints are created eagerly here, so one construction is enough. The Retrofit instance
     * is not kept, because each endpoint holds its own proxy.
     */
    public DoctorsApi()
    {
        Retrofit retrofit = adapter(backendUrl());
        getFavoriteDoctors = new GetFavoriteDoctors(retrofit.create(GetFavoriteDoctors.Service.class));
        getFavoriteDoctor = new GetFavoriteDoctor(retrofit.create(GetFavoriteDoctor.Service.class));
        deleteFavoriteDoctor = new DeleteFavoriteDoctor(retrofit.create(DeleteFavoriteDoctor.Service.class));
        getFavoriteDoctorsForProfile = new GetFavoriteDoctorsForProfile(retrofit.create(GetFavoriteDoctorsForProfile.Service.class));
        deleteFavoriteDoctorForProfile = new DeleteFavoriteDoctorForProfile(retrofit.create(DeleteFavoriteDoctorForProfile.Service.class));
    }

    public void getFavoriteDoctors(Boolean checkAvailability, GetFavoriteDoctors.Callback callback)
    {
        getFavoriteDoctors.execute(checkAvailability, callback);
    }

    public void getFavoriteDoctor(GetFavoriteDoctor.Request request, GetFavoriteDoctor.Callback callback)
    {
        getFavoriteDoctor.execute(request, callback);
    }

    public void deleteFavoriteDoctor(DeleteFavoriteDoctor.Request request, DeleteFavoriteDoctor.Callback callback)
    {
        deleteFavoriteDoctor.execute(request, callback);
    }

    public void getFavoriteDoctorsForProfile(long profileId, Boolean checkAvailability, GetFavoriteDoctorsForProfile.Callback callback)
    {
        getFavoriteDoctorsForProfile.execute(profileId, checkAvailability, callback);
    }

    public void deleteFavoriteDoctorForProfile(long profileId, DeleteFavoriteDoctorForProfile.Request request, DeleteFavoriteDoctorForProfile.Callback callback)
    {
        deleteFavoriteDoctorForProfile.execute(profileId, request, callback);
    }
}
