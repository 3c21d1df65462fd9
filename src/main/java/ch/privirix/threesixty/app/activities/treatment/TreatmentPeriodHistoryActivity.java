/*
 * Lists past treatment periods and opens the details of one of them. initialize requests past
 * periods from TreatmentsApi and fills the view on success, or switches it to error mode on
 * failure. When a period is selected, it opens directly if it has no plan. Otherwise the full plan
 * is fetched first and that plan is opened. The details are opened through the Companion of
 * TreatmentDetailActivity in the details package.
 */
package ch.privirix.threesixty.app.activities.treatment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.treatment.details.TreatmentDetailActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPeriods;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetTreatmentPlan;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;
import ch.privirix.threesixty.app.views.treatment.TreatmentPeriodHistoryView;

import java.util.List;

/**
 * The generic parameter is BaseParameters and no parametersContainer override is shown, because
 * the screen needs no intent extras.
 */
public class TreatmentPeriodHistoryActivity extends BaseActivity<TreatmentPeriodHistoryView, GenericToolbar, BaseParameters> implements GenericToolbar.GenericToolbarObserver, TreatmentPeriodHistoryView.TreatmentPeriodHistoryViewObserver
{
    public static Intent intent(final Context initiator)
    {
        return new Intent(initiator, TreatmentPeriodHistoryActivity.class);
    }

    @Override
    protected TreatmentPeriodHistoryView viewInstance()
    {
        return new TreatmentPeriodHistoryView(this);
    }

    @Override
    protected GenericToolbar toolbarView()
    {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize()
    {
        Analytics.sendScreenName("/treatments/period/history");

        toolbar.initialize(R.string.treatmentPlans_periods_history_title);
        toolbar.setupBack();

        // Loading starts only after the toolbar is set up. The view stays without data until the
        // callback fires.
        loadPeriods();
    }

    private void loadPeriods()
    {
        // Asks only for periods returned by the past() request, not the current ones.
        GetCurrentPeriods.Request request = GetCurrentPeriods.Request.past();

        TreatmentsApi treatmentsApi = new TreatmentsApi();
        treatmentsApi.getCurrentPeriods(request, new GetCurrentPeriods.Callback()
        {
            @Override
            public void success(List<TreatmentPeriod> periods)
            {
                view.initialize(periods);
            }

            @Override
            public void error(RequestError error)
            {
                // The view is put into error mode before the error itself is processed, so the
                // screen does not remain empty.
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onTreatmentPeriodSelected(TreatmentPeriod treatmentPeriod)
    {
        // A period without a plan is opened straight from the data already loaded. A period with a
        // plan triggers a fetch of the full plan, using the profile id and plan id, because the
        // detail screen then shows that plan.
        if (treatmentPeriod.getPlan() == null)
        {
            startActivity(TreatmentDetailActivity.Companion.intent(context(), treatmentPeriod));
        }
        else
        {
            TreatmentsApi treatmentsApi = new TreatmentsApi();
            treatmentsApi.getTreatmentPlan(new GetTreatmentPlan.Request(treatmentPeriod.getProfile().id(), treatmentPeriod.getPlan().getId()), new GetTreatmentPlan.Callback()
            {
                @Override
                public void success(TreatmentPlan treatmentPlan)
                {
                    Intent intent = TreatmentDetailActivity.Companion.intent(context(), treatmentPlan);
                    startActivity(intent);
                }

                @Override
                public void error(RequestError error)
                {
                    // A failed plan fetch also switches the list to error mode, even though the
                    // periods are already displayed.
                    view.errorMode();
                    error.process(activity());
                }
            });
        }
    }
}
