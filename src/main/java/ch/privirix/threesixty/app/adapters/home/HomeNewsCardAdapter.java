/*
 * Builds one HomeNewsCardFragment per HomePost up front and serves them to a ViewPager. Every card
 * carries the same observer and PostType, so an interaction is reported together with the kind of
 * news it came from. Only the current page is resumed.
 */
package ch.privirix.threesixty.app.adapters.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.home.HomeNewsCardFragment;
import ch.privirix.threesixty.app.views.home.HomePost;

import java.util.Arrays;
import java.util.List;

public class HomeNewsCardAdapter extends FragmentStatePagerAdapter
{
    public interface HomeNewsCardObserver
    {
        void onPostInteraction(HomePost post, PostType postType);
    }

    public enum PostType
    {
        INSURANCE_NEWS, PRIVIRIX_NEWS
    }

    private final PostType postType;
    private final HomeNewsCardFragment[] fragments;
    private final HomeNewsCardObserver observer;
    private final int count;

    public HomeNewsCardAdapter(FragmentManager fm, List<HomePost> posts, HomeNewsCardObserver observer, PostType postType)
    {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.postType = postType;
        // count must be set before fragments(posts) runs, because that method sizes its array from
        // getCount(). observer and postType are assigned first for the same reason, since each
        // card copies them.
        this.count = posts.size();
        this.observer = observer;
        this.fragments = fragments(posts);
    }

    private HomeNewsCardFragment[] fragments(List<HomePost> posts)
    {
        int count = getCount();
        HomeNewsCardFragment[] fragments = new HomeNewsCardFragment[count];

        for (int i = 0; i < count; i++)
        {
            HomeNewsCardFragment fragment = HomeNewsCardFragment.instance(posts.get(i));
            fragment.observer = this.observer;
            fragment.postType = this.postType;

            fragments[i] = fragment;
        }

        return fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments[position];
    }

    @Override
    public float getPageWidth(int position)
    {
        // This equals the array length. With two or more cards each page takes 85% of the width,
        // so the next card shows at the edge; e.g. 3 posts give 0.85 per page, and 1 post fills
        // the full width.
        if (Arrays.stream(fragments).count() > 1)
        {
            return 0.85f;
        }
        else
        {
            return 1.f;
        }
    }

    @Override
    public int getCount()
    {
        return count;
    }
}
