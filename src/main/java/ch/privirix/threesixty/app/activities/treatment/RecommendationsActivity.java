package ch.privirix.threesixty.app.activities.treatment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.RecommendationsView;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the first recommendation of the passed array in full; the rest of the array is the history
 * reachable from the toolbar.
 */
public class RecommendationsActivity extends BaseActivity<RecommendationsView, GenericToolbar, RecommendationsActivity.Parameters> implements GenericToolbar.GenericToolbarObserver
{
    public static Intent intent(final Context initiator, final Recommendation[] recommendations, final Boolean showWarning)
    {
        Intent intent = new Intent(initiator, RecommendationsActivity.class);
        intent.putExtra(Parameters.RECOMMENDATIONS, recommendations);
        intent.putExtra(Parameters.SHOW_WARNING, showWarning);

        return intent;
    }

    @Override
    protected RecommendationsView viewInstance()
    {
        return new RecommendationsView();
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
        toolbar.initialize();
        toolbar.setupClose();

        // Index 0 is taken as the current recommendation, so the array must hold at least one
        // element or this throws.
        Recommendation lastRecommendation = parameters.recommendations[0];
        view.initialize(lastRecommendation);
        // showWarning is a boxed Boolean and is unboxed here, so a missing extra throws instead of
        // skipping the dialog.
        if (parameters.showWarning)
        {
            InformationDialog.recommendationWarning(displayer());
        }

        Analytics.sendScreenName("/treatments/plan/recommendation");
    }

    @Override
    public void onToolbarCallPrivirix()
    {
        // History is every element after index 0. With a one-element array the copy is empty,
        // which is what arrives when a single entry is reopened from the history screen.
        Recommendation[] historyRecommendations = Arrays.copyOfRange(parameters.recommendations, 1, parameters.recommendations.length);
        startActivity(RecommendationsHistoryActivity.intent(context(), historyRecommendations));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event)
    {
        close();
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    /**
     * Parameters
     */
    public static class Parameters extends BaseParameters
    {
        public static final String RECOMMENDATIONS = "recommendations";
        public static final String SHOW_WARNING = "show.warning";

        @Parameter(RECOMMENDATIONS)
        public Recommendation[] recommendations;

        @Parameter(SHOW_WARNING)
        public Boolean showWarning;
    }
}
