/*
 * Feeds a fixed list of caller-supplied Fragment instances to a ViewPager2 through
 * FragmentStateAdapter, tied to the given lifecycle and fragment manager.
 */
package ch.privirix.threesixty.app.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter
{
    private final List<Fragment> fragments;

    public ViewPagerAdapter(List<Fragment> fragments, Lifecycle lifecycle, FragmentManager fragmentManager)
    {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position)
    {
        // Returns the stored instance rather than a new one, so positions map one-to-one onto the
        // list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount()
    {
        return fragments.size();
    }

    /**
     * Bounds-checked lookup: -1, or a position equal to the size, returns null instead of
     * throwing.
     */
    public @Nullable Fragment getItem(int position)
    {
        if (position >= 0 && position < fragments.size())
        {
            return fragments.get(position);
        }

        return null;
    }
}
