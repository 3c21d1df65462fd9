/*
 * Shows one HomeReminderCardFragment per HomeReminder in a ViewPager, each wired to the same
 * HomeViewObserver callback, and lets a booking reminder be removed later. removeBookingReminder
 * shrinks the list and notifies the pager, and getItemPosition returning POSITION_NONE makes the
 * pager rebuild its pages so the removal shows on screen.
 */
package ch.privirix.threesixty.app.adapters.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.home.HomeReminderCardFragment;
import ch.privirix.threesixty.app.models.reminders.HomeReminder;
import ch.privirix.threesixty.app.models.reminders.ReminderBooking;
import ch.privirix.threesixty.app.views.home.HomeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class HomeReminderCardAdapter extends FragmentStatePagerAdapter
{
    /**
     * The field initializer runs right after the super call, so the list exists before the
     * constructor loop fills it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public HomeReminderCardAdapter(FragmentManager fm, List<HomeReminder> homeReminders, HomeView.HomeViewObserver callback)
    {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        for (HomeReminder reminder : homeReminders)
        {
            fragments.add(extractReminder(reminder, callback));
        }
    }

    private Fragment extractReminder(HomeReminder reminder, HomeView.HomeViewObserver callback)
    {
        HomeReminderCardFragment homeReminderCardFragment = HomeReminderCardFragment.instance(reminder);
        homeReminderCardFragment.setCallback(callback);
        return homeReminderCardFragment;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public float getPageWidth(int position)
    {
        // With two or more reminders each page is 95% wide, so a sliver of the next one shows. A
        // single reminder fills the width.
        if (fragments.size() > 1)
        {
            return 0.95f;
        }
        else
        {
            return 1.f;
        }
    }

    /**
     * Casts every held fragment to HomeReminderCardFragment and removes the first one whose
     * bookingReminderId equals the booking's id. With no match nothing is removed, but the pager
     * is still notified.
     */
    public void removeBookingReminder(ReminderBooking bookingReminder)
    {
        Optional<HomeReminderCardFragment> f = fragments.stream().map(e -> (HomeReminderCardFragment) e).filter(value -> value.bookingReminderId() == bookingReminder.getBookingId()).findFirst();
        f.ifPresent(fragments::remove);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
