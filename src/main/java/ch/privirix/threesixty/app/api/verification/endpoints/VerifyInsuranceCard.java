package ch.privirix.threesixty.app.api.verification.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.VerificationMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends an uploaded insurance card photo of a profile for verification
 * (POST v1/verification/insurance-card). There is no response body.
 */
public class VerifyInsuranceCard extends ApiRequest<VerifyInsuranceCard.Service>
{
    public VerifyInsuranceCard(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            VerificationMock.verifyInsuranceCard(request, callback);
        }
        else
        {
            process(service.call(request), new ApiCallback<Void>()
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
        @POST("v1/verification/insurance-card")
        Call<Void> call(@Body Request request);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {

    }

    public static class Request
    {
        public final Long profileId;
        public final String attachmentId;

        public Request(Long profileId, String attachmentId)
        {
            this.profileId = profileId;
            this.attachmentId = attachmentId;
        }
    }
}
