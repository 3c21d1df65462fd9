/*
 * Fetches the ids of all ratings still pending. When isFixed() is true, RatingMock answers
 * instead. Otherwise GET v1/ratings runs through process, and the Long array in the response is
 * passed to the callback unchanged. Callers can then load each entry with GetPendingRating.
 */
package ch.privirix.threesixty.app.api.rating.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.RatingMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetPendingRatings extends ApiRequest<GetPendingRatings.Service>
{
    public GetPendingRatings(Service service)
    {
        super(service);
    }

    public void execute(Callback callback)
    {
        if (isFixed())
        {
            RatingMock.getPendingRatings(callback);
        }
        else
        {
            process(service.call(), new ApiCallback<Long[]>()
            {
                @Override
                public void onSuccess(Long[] ratings, Response<Long[]> response)
                {
                    // No conversion step is needed, because the body is already the plain id array
                    // that the callback expects.
                    callback.success(ratings);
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
        @GET("v1/ratings")
        Call<Long[]> call();
    }

    public interface Callback extends ClientCallback<Long[], RequestError>
    {

    }
}
