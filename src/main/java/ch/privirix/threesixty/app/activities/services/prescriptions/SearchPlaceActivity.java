/*
 * Searches for places near a fixed location while the user types, and returns the chosen Place to
 * the caller as the activity result. Each keystroke cancels the previous request and starts a new
 * one. A counter makes sure that only the response to the newest search reaches the view. An empty
 * query clears the list without calling the server.
 */
package ch.privirix.threesixty.app.activities.services.prescriptions;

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
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.prescription.SearchPlaceView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchPlaceActivity extends BaseActivity<SearchPlaceView, GenericToolbar, SearchPlaceActivity.Parameters> implements SearchPlaceView.SearchPlaceViewObserver {

    public static class Parameters extends BaseParameters {
        public static final String SEARCH_PLACES_LOCATION = "search.places.location";
        public static final String RESULT = "result";

        /**
         * The latitude and longitude of this location are sent with every search.
         */
        @Parameter(SEARCH_PLACES_LOCATION) public PrivirixLocation location;
    }

    public static Intent intent(Context context, PrivirixLocation location) {
        Intent intent = new Intent(context, SearchPlaceActivity.class);

        intent.putExtra(Parameters.SEARCH_PLACES_LOCATION, location);

        return intent;
    }

    /**
     * Counts searches. A response is shown only if its captured id still equals this value. For
     * example, typing "Ba" issues search 1, and then "Bas" issues search 2; if the reply to search
     * 1 still arrives, 1 ≠ 2 and it is dropped.
     */
    private int searchRequestId = 0;
    /**
     * The call handle is kept only so that the next search can cancel it. It is not cleared after
     * being cancelled.
     */
    private Call<?> lastCall;

    @Override
    protected void initialize() {
        toolbar.initialize();
        toolbar.setupClose();

        Analytics.Companion.instance().sendScreenName("/prescriptions/map/search-places");
    }

    @Override
    public void onSearch(String inputText) {
        PrivirixLocation location = parameters.location;

        if (TextUtils.isEmpty(inputText)) {
            // Advancing the id stops any response still in flight from being shown, because no
            // search issued so far carries the new value.
            searchRequestId++;

            cancelLastRequest();

            view.displayCities(new ArrayList<>());
        } else {
            int searchId = ++searchRequestId;

            cancelLastRequest();

            GetPlaces.Request request = new GetPlaces.Request(location.latitude(), location.longitude(), inputText);

            // Errors are only logged, so the view keeps whatever list it showed before.
            lastCall = new PrescriptionsApi().getPlaces(request, new GetPlaces.Callback() {
                @Override
                public void success(List<Place> places) {
                    if (searchRequestId == searchId) {
                        view.displayCities(places);
                    }
                }

                @Override
                public void error(RequestError requestError) {
                    Logger.debug(requestError);
                }
            });
        }
    }

    private void cancelLastRequest() {
        // The isCanceled check avoids cancelling the same call twice, since lastCall stays set
        // after a cancel.
        if (lastCall != null && !lastCall.isCanceled()) {
            lastCall.cancel();
        }
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    public void onSelected(Place place) {
        Intent result = new Intent();

        // The caller reads the chosen Place under the RESULT key from the returned intent.
        result.putExtra(Parameters.RESULT, place);

        setResult(RESULT_OK, result);

        finish();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected SearchPlaceView viewInstance() {
        return new SearchPlaceView(this);
    }
}
