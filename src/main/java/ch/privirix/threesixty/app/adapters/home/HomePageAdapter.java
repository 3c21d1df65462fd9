/*
 * Turns a list of HomePost items into one HomeHeaderPageFragment per post, all built once at
 * construction, and serves them to a ViewPager. The page count stays fixed at the number of posts
 * given.
 */
package ch.privirix.threesixty.app.adapters.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.home.HomeHeaderPageFragment;
import ch.privirix.threesixty.app.views.home.HomePost;

import java.util.List;

public class HomePageAdapter extends FragmentStatePagerAdapter
{
    private final HomeHeaderPageFragment[] fragments;
    private final int count;

    public HomePageAdapter(FragmentManager fm, List<HomePost> posts)
    {
        super(fm);

        // Set before fragments(posts), which reads it through getCount() to size the array. With
        // the two lines reversed, count would still be 0 and the array would be empty.
        this.count = posts.size();
        this.fragments = fragments(posts);
    }

    private HomeHeaderPageFragment[] fragments(List<HomePost> posts)
    {
        int count = getCount();
        HomeHeaderPageFragment[] fragments = new HomeHeaderPageFragment[count];

        for (int i = 0; i < count; i++)
        {
            fragments[i] = HomeHeaderPageFragment.instance(posts.get(i));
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

    @Override
    public int getItemPosition(@NonNull Object object)
    {
        return POSITION_NONE; // refresh the page view on notifydatasetchanged
    }
}
