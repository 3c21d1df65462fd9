/*
 * Tells the server that verification has started, with a body-less POST to
 * v1/verify-account/started. execute takes no callback and both outcome handlers are empty, so
 * callers never learn whether the call succeeded.
 */
package ch.privirix.threesixty.app.api.account.verification.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.POST;

public class PostVerificationStarted extends ApiRequest<PostVerificationStarted.Service>
{
    public PostVerificationStarted(Service service)
    {
        super(service);
    }

    public void execute()
    {
        // There is no isFixed() check here, so the request is passed to process in every mode.
        process(service.call(), new ApiCallback<Void>()
        {
            @Override
            public void onSuccess(Void object, Response<Void> response)
            {

            }

            @Override
            public void onError(RequestError error)
            {

            }
        });
    }

    public interface Service
    {
        @POST("v1/verify-account/started")
        Call<Void> call();
    }

    public interface Callback extends ApiRequest.ClientCallbackEmpty<RequestError> {}
}
