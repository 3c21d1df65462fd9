package ch.privirix.threesixty.app.api.verification.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.VerificationMock;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Asks for the verification of a profile with the ids of its uploaded ID photos
 * (POST v1/profiles/{profileId}/verification). There is no response body.
 */
public class VerifyProfile extends ApiRequest<VerifyProfile.Service>
{
    public VerifyProfile(Service service)
    {
        super(service);
    }

    public void execute(Long profileId, Request request, final Callback callback)
    {
        if (isFixed())
        {
            VerificationMock.verifyProfile(request, callback);
        }
        else
        {
            process(service.call(profileId, request, getSourceSystem(profileId)), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void value, Response<Void> response)
                {
                    callback.success();
                }

                @Override
                public void onError(RequestError e)
                {
                    callback.error(e);
                }
            });
        }
    }

    public interface Service
    {
        @POST("v1/profiles/{profileId}/verification")
        Call<Void> call(@Path("profileId") Long profileId, @Body Request request,
                        @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {

    }

    public static class Request
    {
        public final List<String> attachmentIds;

        public Request(List<String> attachmentIds)
        {
            this.attachmentIds = attachmentIds;
        }
    }
}
