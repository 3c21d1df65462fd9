/*
 * ViewPager2 adapter for the main screen that creates one fragment per MainView.MenuTab. It picks
 * the fragment by comparing the requested position with each tab's position field. The page count
 * is the number of tab constants, so the tab positions are expected to cover 0 through count minus
 * one, each exactly once.
 */
package ch.privirix.threesixty.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ch.privirix.threesixty.app.fragments.home.HomeFragment;
import ch.privirix.threesixty.app.fragments.more.MoreFragment;
import ch.privirix.threesixty.app.fragments.profile.ProfileFragment;
import ch.privirix.threesixty.app.fragments.services.ServicesFragment;
import ch.privirix.threesixty.app.fragments.treatments.TreatmentsFragment;
import ch.privirix.threesixty.app.views.main.MainView;

public class MainPageAdapter extends FragmentStateAdapter
{
    public MainPageAdapter(FragmentActivity fragmentActivity)
    {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position)
    {
        // Each call builds a new fragment, and FragmentStateAdapter keeps and restores the
        // instances it creates. If MenuTab gains a constant, getItemCount grows with it
        // automatically, but this chain needs a matching branch or that position throws below.
        if (position == MainView.MenuTab.HOME.position)
        {
            return new HomeFragment();
        }
        else if (position == MainView.MenuTab.TREATMENTS.position)
        {
            return new TreatmentsFragment();
        }
        else if (position == MainView.MenuTab.SERVICES.position)
        {
            return new ServicesFragment();
        }
        else if (position == MainView.MenuTab.PROFILE.position)
        {
            return new ProfileFragment();
        }
        else if (position == MainView.MenuTab.MORE.position)
        {
            return new MoreFragment();
        }
        else
        {
            throw new IllegalStateException("Invalid position");
        }
    }

    @Override
    public int getItemCount()
    {
        return MainView.MenuTab.values().length;
    }
}
