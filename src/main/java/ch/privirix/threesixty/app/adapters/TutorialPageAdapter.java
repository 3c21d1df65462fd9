/*
 * Builds one TutorialPageFragment per TutorialPage array entry up front and serves them by
 * position to a view pager. The page count is fixed when the adapter is made.
 */
package ch.privirix.threesixty.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.tutorial.TutorialPageFragment;
import ch.privirix.threesixty.app.models.common.TutorialPage;

public class TutorialPageAdapter extends FragmentStatePagerAdapter
{
    private final TutorialPageFragment[] fragments;
    private final int count;

    public TutorialPageAdapter(FragmentManager fragmentManager, TutorialPage[] pages)
    {
        super(fragmentManager);
        // count must be assigned before fragments() is called, since that method sizes its array
        // from getCount(). Otherwise every tutorial would have zero pages.
        count = pages.length;
        fragments = fragments(pages);
    }

    private TutorialPageFragment[] fragments(TutorialPage[] pages)
    {
        TutorialPageFragment[] fragments = new TutorialPageFragment[getCount()];

        for (int i = 0; i < fragments.length; i++)
        {
            fragments[i] = TutorialPageFragment.instance(pages[i]);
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
