/*
 * Makes one TreatmentHeaderFragment per treatment plan, in list order, and shows them in a view
 * pager. Each fragment gets the treatment-plans observer as its callback. The fragment list is
 * built once in the constructor, so later changes to the plans need a new adapter.
 */
package ch.privirix.threesixty.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.treatment.TreatmentHeaderFragment;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.views.treatment.TreatmentPlansView;

import java.util.ArrayList;
import java.util.List;

public class TreatmentPlanHeaderPageAdapter extends FragmentStatePagerAdapter
{
    private final List<TreatmentHeaderFragment> fragments;

    public TreatmentPlanHeaderPageAdapter(FragmentManager fragmentManager, List<TreatmentPlan> plans, TreatmentPlansView.TreatmentPlansViewObserver treatmentPlansViewObserver)
    {
        super(fragmentManager);
        fragments = fragments(plans, treatmentPlansViewObserver);
    }

    private List<TreatmentHeaderFragment> fragments(List<TreatmentPlan> plans, TreatmentPlansView.TreatmentPlansViewObserver treatmentPlansViewObserver)
    {
        List<TreatmentHeaderFragment> fragments = new ArrayList<>();

        // plans must not be null, or the loop throws a NullPointerException. An empty list gives a
        // pager with no pages.
        for (TreatmentPlan plan : plans)
        {
            TreatmentHeaderFragment fragment = TreatmentHeaderFragment.instance(plan);
            fragment.setCallback(treatmentPlansViewObserver);
            fragments.add(fragment);
        }

        return fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public float getPageWidth(int position)
    {
        // For example, with 3 plans each header is 0.9 of the pager width, leaving 10% of the next
        // header visible. This peek is wider than the home reminder cards use.
        if (fragments.size() > 1)
        {
            // shows part of the next element on the right
            return 0.9f;
        }
        else
        {
            return 1;
        }
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }
}
