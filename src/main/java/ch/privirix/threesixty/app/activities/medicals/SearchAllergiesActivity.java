/*
 * Search screen that queries allergies as the user types and returns the one picked. Each
 * non-empty text change cancels the previous call and starts a new one tagged with an incremented
 * id. A reply is shown only if its id still equals the counter, so stale or out-of-order replies
 * are dropped. Picking an allergy finishes with RESULT_OK and the allergy under ALLERGY, and
 * losing the level-2 session closes the screen.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetAllergies;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.models.medicals.Allergies;
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.views.medical.SearchAllergiesView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SearchAllergiesActivity extends BaseActivity<SearchAllergiesView, GenericToolbar, SearchAllergiesActivity.Parameters> implements SearchAllergiesView.SearchAllergiesViewObserver {

    /***
     * Parameters
     */

    public static class Parameters extends BaseParameters {
        /**
         * Input key for the Allergies passed in; ALLERGY below is the key of the result.
         */
        public static final String ALL_ALLERGIES = "allergies";

        @Parameter(ALL_ALLERGIES)
        public Allergies allergies;

        public static final String ALLERGY = "allergy";
    }

    public static Intent intent(Context context, Allergies allergies) {
        Intent intent = new Intent(context, SearchAllergiesActivity.class);
        intent.putExtra(Parameters.ALL_ALLERGIES, allergies);
        return intent;
    }

    /***
     * Fields
     */

    private Call<?> lastCall;
    /**
     * Id of the newest search. A reply is shown only when the id it captured still equals this
     * value.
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
    protected SearchAllergiesView viewInstance() {
        return new SearchAllergiesView(this);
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
        // Clearing the text moves the id on and cancels the pending call. Any reply still
        // arriving then carries an older id and is not displayed.
        if (TextUtils.isEmpty(text)) {
            searchRequestId++;
            cancelLastRequest();
        } else {
            searchAllergies(text);
        }
    }

    @Override
    public void onFinish(Allergy allergy) {
        Intent intent = new Intent();
        intent.putExtra(Parameters.ALLERGY, allergy);
        processFinished(RESULT_OK, intent);
    }

    /***
     * Network
     */

    private void searchAllergies(final String text) {
        // Pre-increment gives this search a fresh id. For example, with the counter at 3 this
        // search captures 4; if the user types again before the reply, the counter becomes 5 and
        // the reply for 4 is ignored.
        final int searchId = ++searchRequestId;
        cancelLastRequest();

        GetAllergies.Request request = new GetAllergies.Request(text);
        // parameters.allergies must be non-null, since its array is converted to a list and passed
        // along with the query. The call is kept so the next keystroke or a clear can cancel it.
        lastCall = new MedicalInfoApi().getAllergies(request, Arrays.asList(parameters.allergies.allergies()), new GetAllergies.Callback() {
            @Override
            public void success(List<Allergy> allergies) {
                if (searchRequestId == searchId) {
                    // The hint is first reset, then shown only for an empty list. The list is
                    // still passed to the view even when empty, replacing the earlier rows.
                    view.displayNoResultText(false);
                    if (allergies.isEmpty()) {
                        view.displayNoResultText(true);
                    }
                    view.displayAllergies(allergies);
                }
            }

            // Failures are ignored, so earlier results stay on screen.
            @Override
            public void error(RequestError error) {

            }
        });
    }

    private void cancelLastRequest() {
        // Nothing happens when no call was made yet or it is already cancelled.
        if (lastCall != null && !lastCall.isCanceled()) {
            lastCall.cancel();
        }
    }

    /***
     * Events
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event) {
        // Delivered on the main thread; the search screen closes when the level-2 session is lost.
        close();
    }

}
