/*
 * Builds one HomeHeaderPageFragment per HomeHeaderPage up front and serves them by position to a
 * view pager. The page count is fixed when the adapter is made.
 */
package ch.privirix.threesixty.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.home.HomeHeaderPageFragment;
import ch.privirix.threesixty.app.views.home.HomeHeaderPage;

import java.util.List;

public class HomePageAdapter extends FragmentStatePagerAdapter
{
    private final HomeHeaderPageFragment[] fragments;
    private final int count;

    public HomePageAdapter(FragmentManager fragmentManager, List<HomeHeaderPage> pages)
    {
        super(fragmentManager);
        // count must be set before fragments() runs, because fragments() sizes its array through
        // getCount(). If the order were swapped, the array would have length 0 and no pages would
        // show.
        count = pages.size();
        fragments = fragments(pages);
    }

    private HomeHeaderPageFragment[] fragments(List<HomeHeaderPage> pages)
    {
        HomeHeaderPageFragment[] fragments = new HomeHeaderPageFragment[getCount()];

        for (int i = 0; i < fragments.length; i++)
        {
            // The array index matches the list index, so page i shows pages.get(i).
            fragments[i] = HomeHeaderPageFragment.instance(pages.get(i));
        }

        return fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments[position];
    }

    @Override
    public int getCount()
    {
        return count;
    }
}
