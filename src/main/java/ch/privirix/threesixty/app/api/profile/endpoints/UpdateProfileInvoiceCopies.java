/*
 * Sets whether invoice copies are sent for a profile, using an HTTP PATCH on
 * v1/profiles/{profileId} whose body holds a single boolean. execute passes the call to process
 * with the target-system header from getSourceSystem. It then forwards an empty success or a
 * RequestError to the Callback.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public class UpdateProfileInvoiceCopies extends ApiRequest<UpdateProfileInvoiceCopies.Service>
{
    public UpdateProfileInvoiceCopies(Service service)
    {
        super(service);
    }

    /**
     * profileId comes as a separate argument rather than inside Request, so the body carries only
     * the flag.
     */
    public void execute(final Long profileId, Request request, final Callback callback)
    {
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
        @PATCH("v1/profiles/{profileId}")
        Call<Void> call(@Path("profileId") Long profileId, @Body Request body, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        public boolean sendInvoiceCopy;

        /**
         * Lets an existing Request be reused with a new flag value before execute is called.
         */
        public void setSendInvoiceCopy(boolean sendInvoiceCopy)
        {
            this.sendInvoiceCopy = sendInvoiceCopy;
        }

        public Request(boolean sendInvoiceCopy)
        {
            this.sendInvoiceCopy = sendInvoiceCopy;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {}
}
