/*
 * Fetches the doctor network of one profile with a GET on v1/profiles/{profileId}/doctor-network
 * and delivers it as a ProfileDoctorNetwork. execute passes the Service call to process, and the
 * JsonProfileDoctorNetwork result is converted with object(). The header comes from
 * getSourceSystem for the same profileId. With no ProfileMock branch, every call goes through the
 * Service.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.json.JsonProfileDoctorNetwork;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class GetProfileDoctorNetwork extends ApiRequest<GetProfileDoctorNetwork.Service>
{
    public GetProfileDoctorNetwork(Service service)
    {
        super(service);
    }

    public void execute(final Request request, final Callback callback)
    {
        process(service.call(request.profileId, this.getSourceSystem(request.profileId)), new ApiCallback<JsonProfileDoctorNetwork>()
        {
            @Override
            public void onSuccess(JsonProfileDoctorNetwork result, Response<JsonProfileDoctorNetwork> response)
            {
                // Conversion failures and exceptions from callback.success are turned into a
                // RequestError and sent to callback.error instead of escaping onSuccess.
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

    public interface Service
    {
        @GET("v1/profiles/{profileId}/doctor-network")
        Call<JsonProfileDoctorNetwork> call(@Path("profileId") Long profileId, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        /**
         * This value drives both the URL path and the source-system lookup.
         */
        public final Long profileId;

        public Request(Long profileId)
        {
            this.profileId = profileId;
        }
    }

    public interface Callback extends ClientCallback<ProfileDoctorNetwork, RequestError>
    {}
}
