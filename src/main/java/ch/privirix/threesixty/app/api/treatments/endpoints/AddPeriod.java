/*
 * Creates a referral for a profile by POSTing a Request to v1/profiles/{profileId}/referrals
 * through process. The X-Target-System header is taken from getSourceSystem(profileId). execute
 * has no isFixed() branch, so it always takes the network path. The callback only reports success
 * without a value, or a RequestError.
 */
package ch.privirix.threesixty.app.api.treatments.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class AddPeriod extends ApiRequest<AddPeriod.Service>
{
    public AddPeriod(Service service)
    {
        super(service);
    }

    public void execute(Long profileId, Request request, Callback callback)
    {
        // The same profile id fills the path segment and is fed to getSourceSystem, so the path
        // and the target-system header always refer to the same profile.
        Call<Void> call = service.call(profileId, request, getSourceSystem(profileId));

        process(call, new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void aVoid, Response<Void> response)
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
        @POST("v1/profiles/{profileId}/referrals")
        Call<Void> call(@Path("profileId") Long profileId, @Body Request body, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final String type;
        public final String careProviderId;
        /**
         * initiatorId is a Long here, while AddCareProvider.Request sends it as a String.
         */
        public final Long initiatorId;

        public Request(AddCareProvider.Request.Type type, String careProviderId, Long initiatorId)
        {
            // The enum name is sent unchanged, for example REFERRAL, whereas
            // AddCareProvider.Request lower-cases it. A null type throws NullPointerException
            // here.
            this.type = type.toString();
            this.careProviderId = careProviderId;
            this.initiatorId = initiatorId;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
