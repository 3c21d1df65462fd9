/*
 * Submits a rating for an appointment with a PUT to v1/ratings/{id}. When isFixed() is true,
 * RatingMock handles it. Otherwise the request body is sent as JSON together with an
 * X-Target-System header derived from the request's profileId. Success carries no payload, so the
 * callback only learns that the call completed.
 */
package ch.privirix.threesixty.app.api.rating.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.RatingMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class RateAppointment extends ApiRequest<RateAppointment.Service>
{
    public RateAppointment(Service service)
    {
        super(service);
    }

    public void execute(Long ratingID, Request rating, Callback callback)
    {
        if (isFixed())
        {
            RatingMock.rateAppointment(ratingID, rating, callback);
        }
        else
        {
            // getSourceSystem(rating.profileId) supplies the X-Target-System header, so rating
            // must not be null and its profileId decides the header value.
            process(service.call(ratingID, rating, getSourceSystem(rating.profileId)), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void v, Response<Void> response)
                {
                    // The response body is Void, so there is nothing to convert and success is
                    // signalled without data.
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
        @PUT("v1/ratings/{id}")
        Call<Void> call(@Path("id") Long ratingID,
                        @Body Request rating,
                        @Header("X-Target-System") String sourceSystem);
    }

    /**
     * This is the JSON body of the PUT, and its fields are final, so a request is fixed once
     * built.
     */
    public static class Request
    {
        public final Integer rating;
        public final Boolean flagDoctorAsFavorite;
        /**
         * profileId is sent in the body and is also used in execute to choose the target-system
         * header.
         */
        public final Long profileId;
        public final Long doctorId;

        public Request(Integer rating, Boolean flagDoctorAsFavorite, Long profileId, Long doctorId)
        {
            this.rating = rating;
            this.flagDoctorAsFavorite = flagDoctorAsFavorite;
            this.profileId = profileId;
            this.doctorId = doctorId;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError>
    {

    }
}
