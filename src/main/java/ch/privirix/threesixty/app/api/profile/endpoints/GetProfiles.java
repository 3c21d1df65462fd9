/*
 * Loads the list of profiles, from ProfileMock when isFixed() is true or with a GET on v1/profiles
 * otherwise. The JSON array is wrapped in a ProfileList and stored in the shared
 * Privirix.profilesManager. The list is then checked for a main profile before the Callback
 * receives it.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.server.ProfileMock;

import com.calvetro.javautils.Json;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetProfiles extends ApiRequest<GetProfiles.Service>
{
    public GetProfiles(Service service)
    {
        super(service);
    }

    public void execute(final Callback callback)
    {
        if (isFixed())
        {
            ProfileMock.getProfiles(callback);
        }
        else
        {
            process(service.call(), new ApiCallback<JsonProfile[]>()
            {
                @Override
                public void onSuccess(JsonProfile[] result, Response<JsonProfile[]> response)
                {
                    try
                    {
                        ProfileList profiles = new ProfileList(Json.list(result));
                        // The list is stored before the main-profile check, so the shared manager
                        // holds it even when the check below reports an error.
                        Privirix.profilesManager.setProfiles(profiles);

                        // A list without a main profile is rejected, and the thrown exception is
                        // caught below and becomes a RequestError.
                        if (profiles.main() == null)
                        {
                            throw new RuntimeException("No main profile found in list of profiles");
                        }

                        callback.success(profiles);
                    }
                    catch (Exception e)
                    {
                        // Catches both conversion failures and the missing-main exception,
                        // wrapping either in a RequestError.
                        callback.error(new RequestError(e));
                    }
                }

                @Override
                public void onError(RequestError requestError)
                {
                    callback.error(requestError);
                }
            });
        }
    }

    public interface Service
    {
        @GET("v1/profiles")
        Call<JsonProfile[]> call();
    }

    public interface Callback extends ClientCallback<ProfileList, RequestError>
    {}
}
