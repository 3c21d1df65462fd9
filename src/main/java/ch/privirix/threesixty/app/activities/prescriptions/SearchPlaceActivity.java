/*
 * Lets the user look up places by typed text near a given location and returns the picked Place to
 * the caller under "result". Each text change cancels the previous place request and raises a
 * request counter. Each callback keeps the counter value it was started with, so only the newest
 * search may fill the list. Clearing the text empties the list and also invalidates any response
 * still on its way. Errors are only logged.
 */
package ch.privirix.threesixty.app.activities.prescriptions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.PrescriptionsApi;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPlaces;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;
import ch.privirix.threesixty.app.models.prescriptions.Place;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.views.prescription.SearchPlaceView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchPlaceActivity extends BaseActivity<SearchPlaceView, GenericToolbar, SearchPlaceActivity.Parameters> implements SearchPlaceView.SearchPlaceViewObserver
{
    /**
     * Counts searches. A response is displayed only if this still equals the value captured when
     * its request was sent.
     */
    private int searchRequestId = 0;
    /**
     * The most recent place request, kept so the next search can cancel it.
     */
    private Call<?> lastCall;

    public static Intent intent(Context context, PrivirixLocation location)
    {
        Intent intent = new Intent(context, SearchPlaceActivity.class);
        intent.putExtra(Parameters.SEARCH_PLACES_LOCATION, location);

        return intent;
    }

    @Override
    protected void initialize()
    {
        toolbar.initialize();
        toolbar.setupClose();

        Analytics.sendScreenName("/prescriptions/map/search-places");
    }

    @Override
    public void onSearch(String text)
    {
        // The search is centred on the location given in the intent, and its latitude and
        // longitude go into every request.
        PrivirixLocation location = parameters.location;

        if (TextUtils.isEmpty(text))
        {
            // Moving the id on means a response still in flight can never match, since it carries
            // an older id.
            searchRequestId++;

            // Cancels the previous request and clears the list right away, so an empty field never
            // shows stale places.
            cancelLastRequest();

            view.displayCities(new ArrayList<>());
        }
        else
        {
            // Pre-increment, then capture: if searches 3 and 4 are in flight, a late reply for 3
            // finds searchRequestId at 4 and is dropped.
            final int currentRequestId = ++searchRequestId;

            cancelLastRequest();

            GetPlaces.Request request = new GetPlaces.Request(location.latitude(), location.longitude(), text);
            lastCall = new PrescriptionsApi().getPlaces(request, new GetPlaces.Callback()
            {
                @Override
                public void success(List<Place> value)
                {
                    // Ignore results of outdated searches
                    if (searchRequestId == currentRequestId)
                    {
                        view.displayCities(value);
                    }
                }

                @Override
                public void error(RequestError requestError)
                {
                    Logger.debug(requestError);
                }
            });
        }
    }

    private void cancelLastRequest()
    {
        // Skips calls that are already cancelled, and does nothing before the first search.
        if (lastCall != null && !lastCall.isCanceled())
        {
            lastCall.cancel();
        }
    }

    public static class Parameters extends BaseParameters
    {
        public static final String SEARCH_PLACES_LOCATION = "search.places.location";
        public static final String RESULT = "result";

        @Parameter(SEARCH_PLACES_LOCATION)
        public PrivirixLocation location;
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    public void onSelected(Place place)
    {
        Intent i = new Intent();
        // PharmaciesMapActivity reads this key under request 1026 and searches pharmacies around
        // the place.
        i.putExtra(Parameters.RESULT, place);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected SearchPlaceView viewInstance()
    {
        return new SearchPlaceView(this);
    }
}
