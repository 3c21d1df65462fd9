/*
 * Shows the header for one treatment plan. instance() stores the plan as a fragment argument, and
 * initialize hands that plan and the observer to the header view before filling it. setCallback
 * must be called before initialize runs, because initialize reads the observer field only once.
 * update() can be called again later to refill the view from the same stored plan.
 */
package ch.privirix.threesixty.app.fragments.treatment;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.views.treatment.TreatmentHeaderView;
import ch.privirix.threesixty.app.views.treatment.TreatmentPlansView;

import com.calvetro.androidutils.FragmentBuilder;

public class TreatmentHeaderFragment extends BaseFragment<TreatmentHeaderView, BaseToolbarView<?, ?>, TreatmentHeaderFragment.Parameters>
{
    /**
     * Stays null unless setCallback is called, and in that case null is what the view receives.
     */
    private TreatmentPlansView.TreatmentPlansViewObserver observer;

    public TreatmentHeaderFragment()
    {
    }

    public static TreatmentHeaderFragment instance(TreatmentPlan treatmentPlan)
    {
        FragmentBuilder<TreatmentHeaderFragment> fragmentBuilder = new FragmentBuilder<>(TreatmentHeaderFragment.class);
        // The plan is stored under the same key that the annotated field in Parameters reads.
        fragmentBuilder.add(Parameters.TREATMENT_PLAN, treatmentPlan);

        return fragmentBuilder.build();
    }

    @Override
    protected void initialize()
    {
        this.view.setCallback(this.parameters.treatmentPlan, this.observer);
        update();
    }

    public void setCallback(TreatmentPlansView.TreatmentPlansViewObserver observer)
    {
        this.observer = observer;
    }

    public void update()
    {
        // While no view is attached, an update() call does nothing and the view is filled later by
        // initialize.
        if (this.view != null)
        {
            this.view.initialize(this.parameters.treatmentPlan);
        }
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected TreatmentHeaderView viewInstance()
    {
        return new TreatmentHeaderView();
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        /**
         * The key shared by instance() when storing the plan and by the annotation that binds the
         * field below.
         */
        public static final String TREATMENT_PLAN = "treatment.plan";

        @Parameter(TREATMENT_PLAN)
        public TreatmentPlan treatmentPlan;
    }
}
