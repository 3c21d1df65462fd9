/*
 * Deletes a profile by id, either through ProfileMock when isFixed() is true or with an HTTP
 * DELETE to v1/profiles/{id}. On the network path the call goes to process, and its result is
 * reduced to an empty success or a RequestError for the Callback.
 */
package ch.privirix.threesixty.app.api.profile.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.ProfileMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class DeleteProfile extends ApiRequest<DeleteProfile.Service>
{
    public DeleteProfile(Service service)
    {
        super(service);
    }

    public void execute(final Request request, final Callback callback)
    {
        if (isFixed())
        {
            ProfileMock.deleteProfile(request, callback);
        }
        else
        {
            // request.id fills both the path and the getSourceSystem lookup for the
            // X-Target-System header.
            process(service.call(request.id, this.getSourceSystem(request.id)), new ApiCallback<Void>()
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
    }

    public interface Service
    {
        @DELETE("v1/profiles/{id}")
        Call<Void> call(@Path("id") Long id, @Header("X-Target-System") String sourceSystem);
    }

    public static class Request
    {
        /**
         * This is a boxed Long, so it may be null, and nothing here checks it.
         */
        public final Long id;

        public Request(Long id)
        {
            this.id = id;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {}
}
