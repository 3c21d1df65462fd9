/*
 * Loads one profile by id, from ProfileMock when isFixed() is true or with a GET on
 * v1/profiles/{id} otherwise. The network result arrives as JsonProfile and is converted with
 * object() before it reaches the Callback. This request sends no X-Target-System header.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.server.ProfileMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetProfile extends ApiRequest<GetProfile.Service>
{
    public GetProfile(Service service)
    {
        super(service);
    }

    public void execute(final Request request, final Callback callback)
    {
        if (isFixed())
        {
            ProfileMock.getProfile(request, callback);
        }
        else
        {
            process(service.call(request.id), new ApiCallback<JsonProfile>()
            {
                @Override
                public void onSuccess(JsonProfile result, Response<JsonProfile> response)
                {
                    // Any exception thrown while converting with object(), or inside
                    // callback.success itself, is caught and reported through callback.error
                    // wrapped in a RequestError. As a result, the callback can receive error after
                    // its success handler has started.
                    try
                    {
                        callback.success(result.object());
                    }
                    catch (Exception e)
                    {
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
        @GET("v1/profiles/{id}")
        Call<JsonProfile> call(@Path("id") Long id);
    }

    public static class Request
    {
        /**
         * This id is used only as the path variable, and no source system is derived from it.
         */
        public final Long id;

        public Request(Long id)
        {
            this.id = id;
        }
    }

    public interface Callback extends ClientCallback<Profile, RequestError>
    {}
}
