/*
 * Looks up pharmacies around a place or a coordinate and delivers them, together with place data,
 * as a PharmaciesWithPlace model; when isFixed() holds, PharmacyMock supplies them instead.
 * Callers build a Request through one of its three factories. execute sends it as query parameters
 * of a GET, with a Time-Offset header computed from the current time and locale. process passes
 * the JSON result through Json.jsonToObject before calling the caller's Callback.
 */
package ch.privirix.threesixty.app.api.prescriptions.endpoints;

import android.location.Location;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.json.JsonPharmaciesWithPlace;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.prescriptions.PharmaciesWithPlace;
import ch.privirix.threesixty.app.models.prescriptions.Place;
import ch.privirix.threesixty.app.server.PharmacyMock;

import com.calvetro.javautils.Json;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class GetPharmacies extends ApiRequest<GetPharmacies.Service>
{
    public GetPharmacies(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        if (isFixed())
        {
            PharmacyMock.getPharmacies(callback);
        }
        else
        {
            // Retrofit leaves out null @Query values. A place request therefore sends only placeId
            // and radius, and a coordinate request only latitude, longitude and radius; a null
            // radius is left out as well.
            Call<JsonPharmaciesWithPlace> call = service.call(DateFormat.timeZone(DateTime.now(), LocaleHelper.locale()), request.latitude, request.longitude, request.placeId, request.radius);
            process(call, new ApiCallback<JsonPharmaciesWithPlace>()
            {
                @Override
                public void onSuccess(JsonPharmaciesWithPlace result, Response<JsonPharmaciesWithPlace> response)
                {
                    callback.success(Json.jsonToObject(result));
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public static class Request
    {
        public final String placeId;
        public final Float latitude;
        public final Float longitude;
        public final Integer radius;

        /**
         * Private, so every Request comes from a factory. Each factory sets either placeId or both
         * coordinates and leaves the other side null.
         */
        private Request(String placeId, Float latitude, Float longitude, Integer radius)
        {
            this.placeId = placeId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

        public static Request withPlace(Place place, Integer radius)
        {
            return new Request(place.getId(), null, null, radius);
        }

        public static Request withLatLon(float latitude, float longitude, Integer radius)
        {
            return new Request(null, latitude, longitude, radius);
        }

        public static Request withLocation(Location location, Integer radius)
        {
            // Location returns doubles, which are narrowed to float here and keep only about seven
            // significant digits, so 47.3768866 becomes roughly 47.37689.
            return new Request(null, (float) location.getLatitude(), (float) location.getLongitude(), radius);
        }
    }

    public interface Service
    {
        /**
         * This query does a lookup for pharmacies.
         */
        @GET("v1/pharmacies")
        Call<JsonPharmaciesWithPlace> call(@Header("Time-Offset") String offset, @Query("latitude") Float latitude, @Query("longitude") Float longitude, @Query("placeId") String placeId, @Query("radius") Integer radius);
    }

    public interface Callback extends ApiRequest.ClientCallback<PharmaciesWithPlace, RequestError>
    {
    }
}
