/*
 * Binds one treatment plan into a list header row, showing a "new" marker, the profile badge, the
 * last date and the subject. initialize fills the content, and setCallback separately wires taps
 * to TreatmentPlansView's observer. A header on which setCallback was never called does not react
 * to taps.
 */
package ch.privirix.threesixty.app.views.treatment;

import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class TreatmentHeaderView extends BaseView<Void, TreatmentHeaderView.ViewContainer>
{
    public TreatmentHeaderView()
    {
        super(R.layout.view_treatment_header, null, new ViewContainer());
    }

    public void initialize(TreatmentPlan treatmentPlan)
    {
        // The marker is set both ways rather than only shown, so re-initializing a header with a
        // plan that is no longer new hides it again.
        if (treatmentPlan.hasNewRecommendationOrNewPlan())
        {
            visible(ui.isNewPlan);
        }
        else
        {
            gone(ui.isNewPlan);
        }

        ui.profile.init(treatmentPlan.getProfile().initials(), treatmentPlan.getProfile().getColor());
        ui.date.setText(treatmentPlan.lastDate(context()));
        ui.subject.setText(treatmentPlan.getSubject());
    }

    /**
     * The click listener captures this plan; calling this again replaces the previous listener.
     */
    public void setCallback(TreatmentPlan treatmentPlan, TreatmentPlansView.TreatmentPlansViewObserver observer)
    {
        ui.headerContainer.setOnClickListener((v) -> observer.onTreatmentPlanSelected(treatmentPlan));
    }

    public static class ViewContainer
    {
        @BindView(R.id.header_container)
        public View headerContainer;

        @BindView(R.id.plan_new)
        public View isNewPlan;

        @BindView(R.id.plan_profile)
        public ViewColorProfileBadge profile;

        @BindView(R.id.plan_subject)
        public TextView subject;

        @BindView(R.id.plan_date)
        public TextView date;
    }
}
