/*
 * Posts a care provider id to a profile's doctor network. execute builds a Retrofit call from the
 * Service interface and hands it to the inherited process method with an ApiCallback, which
 * forwards an empty success or the RequestError to the caller's Callback.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class AddProfileDoctorNetwork extends ApiRequest<AddProfileDoctorNetwork.Service>
{
    public AddProfileDoctorNetwork(Service service)
    {
        super(service);
    }

    public void execute(final Long profileId, Request request, final Callback callback)
    {
        // The X-Target-System header comes from getSourceSystem for the same profileId that fills
        // the URL path, so both refer to one profile.
        process(service.call(profileId, request, this.getSourceSystem(profileId)), new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void result, Response<Void> response)
            {
                callback.success();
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
        @POST("v1/profiles/{profileId}/doctor-network")
        Call<Void> call(@Path("profileId") Long profileId, @Body Request body, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        /**
         * The body object has only this field.
         */
        public final String careProviderId;

        public Request(String careProviderId)
        {
            this.careProviderId = careProviderId;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {}
}
