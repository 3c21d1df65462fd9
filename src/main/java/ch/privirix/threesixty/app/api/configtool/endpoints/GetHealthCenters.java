/*
 * Loads health centers for one language and returns them as a single list: every center that
 * isMHC, followed by every center that isMNP. When a location is given, each group is sorted by
 * ascending distance and each center gets its distance stored through setDistanceTo. Without a
 * location, server order is kept. When isFixed() is true, the request is answered by
 * ConfigToolMock.getHealthCenters, no HTTP call is made and the location is not used.
 */
package ch.privirix.threesixty.app.api.configtool.endpoints;

import android.location.Location;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.json.mhc.JsonHealthCenter;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;
import ch.privirix.threesixty.app.server.ConfigToolMock;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetHealthCenters extends ApiRequest<GetHealthCenters.Service>
{
    public GetHealthCenters(Service service)
    {
        super(service);
    }

    public void execute(Location location, Request request, Callback callback)
    {
        if (isFixed())
        {
            ConfigToolMock.getHealthCenters(request, callback);
        }
        else
        {
            performCallWithoutCheckingForToken(
                    service.call(request.language),
                    new ApiCallback<JsonHealthCenter[]>()
                    {
                        @Override
                        public void onSuccess(JsonHealthCenter[] result, Response<JsonHealthCenter[]> rawResponse)
                        {
                            try
                            {
                                // Json.list turns the JSON array into HealthCenter models before
                                // any filtering happens.
                                List<HealthCenter> source = Json.list(result);

                                // The two filters run independently over the same source. A center
                                // passing both checks therefore appears in both groups, and a
                                // center passing neither is left out of the result.
                                List<HealthCenter> mhcCenters = Stream.of(source).filter(HealthCenter::isMHC).collect(Collectors.toList());
                                List<HealthCenter> mnpCenters = Stream.of(source).filter(HealthCenter::isMNP).collect(Collectors.toList());

                                // A null location skips both sorting and distance storage, leaving
                                // each group in server order.
                                if (location != null)
                                {
                                    // Distances are compared exactly. Collections.sort is stable,
                                    // so centers at equal distance keep their server order.
                                    Collections.sort(mhcCenters, (lhs, rhs) -> Double.compare(lhs.distanceTo(location), rhs.distanceTo(location)));
                                    // Distances are stored only after sorting. The comparator
                                    // recomputes distanceTo on every comparison rather than
                                    // reading a stored value.
                                    Stream.of(mhcCenters).forEach(element -> element.setDistanceTo(location));

                                    Collections.sort(mnpCenters, (lhs, rhs) -> Double.compare(lhs.distanceTo(location), rhs.distanceTo(location)));
                                    Stream.of(mnpCenters).forEach(element -> element.setDistanceTo(location));
                                }

                                // MHC centers always precede MNP centers, even when an MNP center
                                // is nearer. For example, MHC centers at 5 km and 2 km and an MNP
                                // center at 1 km yield the order 2, 5, 1.
                                List<HealthCenter> centers = new ArrayList<>();
                                centers.addAll(mhcCenters);
                                centers.addAll(mnpCenters);

                                callback.success(centers);
                            }
                            catch (Exception error)
                            {
                                // The try also covers callback.success, so an exception thrown
                                // inside it is reported through callback.error.
                                callback.error(new RequestError(error));
                            }
                        }

                        @Override
                        public void onError(RequestError error)
                        {
                            callback.error(error);
                        }
                    });
        }
    }

    public interface Callback extends ClientCallback<List<HealthCenter>, RequestError>
    {

    }

    public interface Service
    {
        @GET("{language}/api/v1/mhc")
        Call<JsonHealthCenter[]> call(@Path("language") String language);
    }

    public static class Request
    {
        public final String language;

        public Request(Language language)
        {
            this.language = language.code();
        }
    }
}
