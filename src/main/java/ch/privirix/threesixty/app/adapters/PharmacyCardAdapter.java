/*
 * Pager adapter that builds one PharmacyCardFragment per pharmacy at construction, wires each to
 * the map view's observer, and returns them by position. Only the current page is resumed. When
 * there is more than one card, each page takes 95% of the pager width, so part of the neighbouring
 * card stays visible.
 */
package ch.privirix.threesixty.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.prescriptions.PharmacyCardFragment;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.views.prescription.PharmaciesMapView.PharmaciesMapViewObserver;

import java.util.ArrayList;
import java.util.List;

public class PharmacyCardAdapter extends FragmentStatePagerAdapter
{
    /**
     * Filled once in the constructor and never modified afterwards, so showing a different
     * pharmacy list requires a new adapter.
     */
    private final List<PharmacyCardFragment> fragments;

    public PharmacyCardAdapter(FragmentManager fragmentManager, List<Pharmacy> pharmacies, PharmaciesMapViewObserver observer)
    {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        fragments = fragments(pharmacies, observer);
    }

    private List<PharmacyCardFragment> fragments(List<Pharmacy> pharmacies, PharmaciesMapViewObserver observer)
    {
        List<PharmacyCardFragment> result = new ArrayList<>();

        for (Pharmacy pharmacy : pharmacies)
        {
            PharmacyCardFragment fragment = PharmacyCardFragment.instance(pharmacy);
            fragment.setCallback(observer);
            result.add(fragment);
        }

        return result;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public float getPageWidth(int position)
    {
        // With two or more pharmacies each page is 0.95 wide; with exactly one it fills the full
        // width, so no empty strip is left beside it.
        if (fragments.size() > 1) {
            return 0.95f;
        }
        return 1f;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }
}
