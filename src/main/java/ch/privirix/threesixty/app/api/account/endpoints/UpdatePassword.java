/*
 * Changes the account password. When isFixed() is true, execute hands the request to AccountMock.
 * Otherwise it sends a PUT to v1/account/password and relays the outcome to the caller's callback.
 * The response has no body, so success carries no value, and failures arrive as a RequestError.
 */
package ch.privirix.threesixty.app.api.account.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AccountMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public class UpdatePassword extends ApiRequest<UpdatePassword.Service>
{
    public UpdatePassword(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // No network call is made on this path. AccountMock receives the callback instead, so
        // whether success or error fires depends on it.
        if (isFixed())
        {
            AccountMock.updatePassword(request, callback);
        }
        else
        {
            process(service.call(request), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void object, Response<Void> response)
                {
                    callback.success();
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    /**
     * Body of the PUT. Both passwords are sent exactly as given, with no checks or trimming in
     * this code.
     */
    public static class Request
    {
        public final String currentPassword;
        public final String newPassword;

        public Request(String currentPassword, String newPassword)
        {
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
        }
    }

    public interface Service
    {
        @PUT("v1/account/password")
        Call<Void> call(@Body Request request);
    }

    public interface Callback extends ApiRequest.ClientCallbackEmpty<RequestError> {}
}
