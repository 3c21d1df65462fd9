/*
 * Shows past recommendations, received in the launching intent, as a list on a deprecated screen,
 * and opens the detail screen for the one the user picks. The list arrives through the
 * "recommendations" extra and is given to the view on initialize. The view reports selections back
 * through its observer callback. The screen closes itself when a SessionLevel2LostEvent is posted
 * on the event bus, and it slides its view down whenever it pauses.
 */
package ch.privirix.threesixty.app.activities.treatment.recommendation.history;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.treatment.recommendation.details.RecommendationsActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.RecommendationsHistoryView;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class RecommendationsHistoryActivity extends BaseActivity<RecommendationsHistoryView,
        GenericToolbar, RecommendationsHistoryActivity.Parameters> implements GenericToolbar.GenericToolbarObserver,
        RecommendationsHistoryView.RecommendationsHistoryViewObserver {

    // region IntentFactory

    public static Intent intent(Context context, ArrayList<Recommendation> recommendations) {
        Intent intent = new Intent(context, RecommendationsHistoryActivity.class);
        // Stored under PAST_RECOMMENDATIONS so that Parameters.recommendations reads the same key.
        intent.putExtra(Parameters.PAST_RECOMMENDATIONS, recommendations);
        return intent;
    }

    // endregion

    // region Lifecycle

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.treatmentPlans_history_title);
        toolbar.setupCloseWithoutTransitions();
        overridePendingTransition(0, 0);
        view.initialize(parameters.recommendations);

        // Reports this screen path to analytics on each initialization.
        Analytics.Companion.instance().sendScreenName("/treatments/period/history");
    }

    // endregion

    // region RecommendationsHistoryView

    @Override
    public void onRecommendationSelected(Recommendation recommendation) {
        // The detail screen's intent takes a list, so the chosen item is wrapped in a one-element
        // list.
        ArrayList<Recommendation> singleRecommendation = new ArrayList<>(Collections.singleton(recommendation));
        startActivity(RecommendationsActivity.intent(context(), singleRecommendation, false));
        // Called right after startActivity so the new screen opens without a transition animation.
        overridePendingTransition(0, 0);
    }

    // endregion

    // region Subscribers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event) {
        // Delivered on the main thread, so the screen is closed from the UI thread as soon as a
        // SessionLevel2LostEvent arrives.
        close();
    }

    // endregion

    // region BaseActivity

    @Override
    protected RecommendationsHistoryView viewInstance() {
        return new RecommendationsHistoryView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The slide-down runs after the base pause handling each time the screen is paused.
        view.slideDownAnimation();
    }

    // endregion

    public static class Parameters extends BaseParameters {
        public static final String PAST_RECOMMENDATIONS = "recommendations";

        @Parameter(PAST_RECOMMENDATIONS)
        public ArrayList<Recommendation> recommendations;
    }
}
