/*
 * Lists past recommendations and opens a chosen one in detail. The array arrives as an intent
 * extra and is handed whole to the view. The view reports a selection back through the observer
 * interface. Both the opening of this screen and the opening of a chosen recommendation skip the
 * window transition animation. The screen closes when a SessionLevel2LostEvent arrives.
 */
package ch.privirix.threesixty.app.activities.treatment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.RecommendationsHistoryView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendationsHistoryActivity extends BaseActivity<RecommendationsHistoryView, GenericToolbar, RecommendationsHistoryActivity.Parameters> implements GenericToolbar.GenericToolbarObserver, RecommendationsHistoryView.RecommendationsHistoryViewObserver
{
    public static Intent intent(final Context initiator, final Recommendation[] recommendations)
    {
        Intent intent = new Intent(initiator, RecommendationsHistoryActivity.class);
        intent.putExtra(Parameters.RECOMMENDATIONS, recommendations);
        return intent;
    }

    @Override
    protected RecommendationsHistoryView viewInstance()
    {
        return new RecommendationsHistoryView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected void initialize()
    {
        toolbar.initialize(R.string.treatmentPlans_history_title);
        toolbar.setupCloseWithoutTransitions();
        // Passing zeros suppresses the enter animation, which matches the close set up on the line
        // above that also skips transitions.
        overridePendingTransition(0, 0);

        view.initialize(parameters.recommendations);

        Analytics.sendScreenName("/treatments/period/history");
    }

    /**
     * Wraps the chosen item in a one-element array with no warning. The detail screen therefore
     * shows it, and its own history list would be empty.
     */
    @Override
    public void onRecommendationSelected(final Recommendation recommendation)
    {
        startActivity(RecommendationsActivity.intent(context(), new Recommendation[]{recommendation}, false));
        // Called right after startActivity so that the detail screen opens without an animation.
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event)
    {
        close();
    }

    /**
     * Starts the view's slide-down animation whenever the screen leaves the foreground, whether it
     * is closing or being covered by the detail screen.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        view.slideDownAnimation();
    }

    /**
     * Parameters
     */
    public static class Parameters extends BaseParameters
    {
        public static final String RECOMMENDATIONS = "recommendations";

        @Parameter(RECOMMENDATIONS)
        public Recommendation[] recommendations;
    }
}
