/*
 * Removes one favorite doctor by id. When isFixed() is true it hands off to DoctorsMock; otherwise
 * it sends an HTTP DELETE to v1/favorite-doctors/{id}. Either way the outcome reaches the caller's
 * callback as success or error.
 */
package ch.privirix.threesixty.app.api.doctors.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.DoctorsMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteFavoriteDoctor extends ApiRequest<DeleteFavoriteDoctor.Service>
{
    public DeleteFavoriteDoctor(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            DoctorsMock.deleteFavoriteDoctor(request, callback);
        }
        else
        {
            // request.id fills the {id} path segment, so a request built with id 42 deletes
            // v1/favorite-doctors/42. The request must be non-null, or this line throws.
            Call<Void> call = service.call(request.id);

            // The response body is Void, so success carries no data and is passed on as the
            // no-argument success().
            process(call, new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void content, Response<Void> response)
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

    public interface Service
    {
        @DELETE("v1/favorite-doctors/{id}")
        Call<Void> call(@Path("id") Long id);
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {
    }

    public static class Request
    {
        public final Long id;

        public Request(Long id)
        {
            this.id = id;
        }
    }
}
