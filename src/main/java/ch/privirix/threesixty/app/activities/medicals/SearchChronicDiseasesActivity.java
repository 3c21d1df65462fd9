/*
 * Search screen that queries chronic diseases as the user types and returns the one picked. Every
 * non-empty text change bumps a request counter, cancels the pending call and starts a new one
 * that remembers its own id. When a reply arrives it is displayed only if that id still matches
 * the counter, so older replies are discarded. Choosing a disease finishes with RESULT_OK and the
 * disease under CHRONIC_DISEASE, while a lost level-2 session closes the screen.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetChronicDiseases;
import ch.privirix.threesixty.app.api.medicals.json.JsonChronicDisease;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;
import ch.privirix.threesixty.app.models.medicals.ChronicDiseases;
import ch.privirix.threesixty.app.views.medical.SearchChronicDiseasesView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SearchChronicDiseasesActivity extends BaseActivity<SearchChronicDiseasesView, GenericToolbar, SearchChronicDiseasesActivity.Parameters> implements SearchChronicDiseasesView.SearchChronicDiseasesViewObserver {

    /***
     * Parameters
     */

    public static class Parameters extends BaseParameters {
        /**
         * Input key for the ChronicDiseases passed in; CHRONIC_DISEASE below is the key of the
         * result.
         */
        public static final String CHRONIC_DISEASES = "chronic.diseases";

        @Parameter(CHRONIC_DISEASES)
        public ChronicDiseases chronicDiseases;

        public static final String CHRONIC_DISEASE = "chronic.disease";
    }

    public static Intent intent(Context context, ChronicDiseases chronicDiseases) {
        Intent intent = new Intent(context, SearchChronicDiseasesActivity.class);
        intent.putExtra(Parameters.CHRONIC_DISEASES, chronicDiseases);
        return intent;
    }

    /***
     * Fields
     */

    private Call<JsonChronicDisease[]> lastCall;
    /**
     * Counter of the newest search. Each callback compares the id it captured against it before
     * touching the view.
     */
    private int searchRequestId = 0;

    /***
     * Interface
     */

    @Override
    protected ScreenTransitionType screenTransitionType() {
        // The screen slides up on entry and down on exit.
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected SearchChronicDiseasesView viewInstance() {
        return new SearchChronicDiseasesView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize() {
        toolbar.setupClose();
    }

    /***
     * Observer
     */

    @Override
    public synchronized void onType(String text) {
        // Empty text advances the id and cancels the pending call. A reply still arriving then
        // has an older id and will not match, so its results are not displayed.
        if (TextUtils.isEmpty(text)) {
            searchRequestId++;
            cancelLastRequest();
        } else {
            searchChronicDiseases(text);
        }
    }

    @Override
    public void onFinish(ChronicDisease chronicDisease) {
        Intent intent = new Intent();
        intent.putExtra(Parameters.CHRONIC_DISEASE, chronicDisease);
        processFinished(RESULT_OK, intent);
    }

    /***
     * Network
     */

    private void searchChronicDiseases(final String text) {
        // Incrementing before the call gives each search its own id. For example, a counter at 7
        // gives id 8; a further keystroke makes it 9, so a late reply for 8 is dropped.
        final int searchId = ++searchRequestId;
        cancelLastRequest();

        GetChronicDiseases.Request request = new GetChronicDiseases.Request(text);
        // parameters.chronicDiseases must be non-null, since its array is turned into a list and
        // sent along with the query. The call is stored so a later keystroke or a clear can cancel
        // it.
        lastCall = new MedicalInfoApi().getChronicDiseases(request, Arrays.asList(parameters.chronicDiseases.chronicDiseases()), new GetChronicDiseases.Callback() {
            @Override
            public void success(List<ChronicDisease> chronicDiseases) {
                if (searchRequestId == searchId) {
                    // The hint shows exactly when the reply is empty. The list is displayed either
                    // way, so an empty reply clears the earlier rows.
                    view.displayNoResultText(chronicDiseases.isEmpty());
                    view.displayChronicDiseases(chronicDiseases);
                }
            }

            // Errors are ignored, so the previous results remain visible.
            @Override
            public void error(RequestError error) {

            }
        });
    }

    private void cancelLastRequest() {
        // Cancelling is skipped when no call exists yet or it was already cancelled.
        if (lastCall != null && !lastCall.isCanceled()) {
            lastCall.cancel();
        }
    }

    /***
     * Events
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event) {
        // Runs on the main thread and closes the search screen when the level-2 session is lost.
        close();
    }

}
