/*
 * Exposes the rating endpoints behind one object. The constructor builds one Retrofit adapter for
 * the backend URL and creates each endpoint's Service from it. Each public method then forwards
 * its arguments and callback to the matching endpoint's execute, which runs the HTTP call or a
 * mock.
 */
package ch.privirix.threesixty.app.api.rating;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRating;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRatings;
import ch.privirix.threesixty.app.api.rating.endpoints.RateAppointment;

import retrofit2.Retrofit;

public class RatingApi extends ApiBase
{
    private final GetPendingRatings getPendingRatings;
    private final GetPendingRating getPendingRating;
    private final RateAppointment rateAppointment;

    public RatingApi()
    {
        // One adapter is shared by all three endpoint services, so they use the same base URL and
        // client setup from ApiBase.
        Retrofit retrofit = adapter(backendUrl());

        this.getPendingRatings = new GetPendingRatings(retrofit.create(GetPendingRatings.Service.class));
        this.getPendingRating = new GetPendingRating(retrofit.create(GetPendingRating.Service.class));
        this.rateAppointment = new RateAppointment(retrofit.create(RateAppointment.Service.class));
    }

    public void getPendingRatings(GetPendingRatings.Callback callback)
    {
        getPendingRatings.execute(callback);
    }

    /**
     * Despite its name, ids is a single rating id, which is placed in the request path.
     */
    public void getPendingRating(Long ids, GetPendingRating.Callback callback)
    {
        getPendingRating.execute(ids, callback);
    }

    public void rateAppointment(Long ratingId, RateAppointment.Request request, RateAppointment.Callback callback)
    {
        rateAppointment.execute(ratingId, request, callback);
    }
}
