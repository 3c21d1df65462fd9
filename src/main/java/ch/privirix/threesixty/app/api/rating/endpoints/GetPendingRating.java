/*
 * Loads one pending rating by id and hands it to the caller as a Rating model. When isFixed() is
 * true, RatingMock answers instead of the network. Otherwise the Retrofit call runs through
 * process, and the JsonRating in the response is converted before it reaches the callback.
 */
package ch.privirix.threesixty.app.api.rating.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.rating.json.JsonRating;
import ch.privirix.threesixty.app.models.ratings.Rating;
import ch.privirix.threesixty.app.server.RatingMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetPendingRating extends ApiRequest<GetPendingRating.Service>
{
    public GetPendingRating(Service service)
    {
        super(service);
    }

    public void execute(Long id, Callback callback)
    {
        // In this mode no HTTP request is made, and RatingMock receives the same id and callback.
        if (isFixed())
        {
            RatingMock.getPendingRating(id, callback);
        }
        else
        {
            process(service.call(id), new ApiCallback<JsonRating>()
            {
                @Override
                public void onSuccess(JsonRating rating, Response<JsonRating> response)
                {
                    // The callback receives the converted Rating, not the JSON type.
                    callback.success(rating.object());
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
        /**
         * For example, id 42 results in GET v1/ratings/42 relative to the backend URL.
         */
        @GET("v1/ratings/{id}")
        Call<JsonRating> call(@Path(value = "id") Long ratingId);
    }

    public interface Callback extends ClientCallback<Rating, RequestError>
    {

    }
}
