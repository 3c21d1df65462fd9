/*
 * Turns the HomeReminders model into a fixed list of reminder-card fragments for a view pager.
 * Each card gets the home view's observer as its callback. Cards are added in a set order: all
 * appointments, then the latest active chat, then one card per profile with a medication reminder,
 * then the Covid-19 card. A null HomeReminders gives an empty pager. Pages are drawn slightly
 * narrower when there is more than one card.
 */
package ch.privirix.threesixty.app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ch.privirix.threesixty.app.fragments.home.HomeReminderActiveChatFragment;
import ch.privirix.threesixty.app.fragments.home.HomeReminderAppointmentCardFragment;
import ch.privirix.threesixty.app.fragments.home.HomeReminderCovid19CardFragment;
import ch.privirix.threesixty.app.fragments.home.HomeReminderMedicationCardFragment;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.reminders.HomeReminders;
import ch.privirix.threesixty.app.views.home.HomeView;

import java.util.ArrayList;
import java.util.List;

public class HomeReminderCardAdapter extends FragmentStatePagerAdapter
{
    private final List<Fragment> fragments;

    public HomeReminderCardAdapter(FragmentManager fragmentManager, HomeReminders homeReminders, HomeView.HomeViewObserver homeViewObserver)
    {
        // With this behaviour only the current page's fragment reaches RESUMED, and the off-screen
        // cards stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = fragments(homeReminders, homeViewObserver);
    }

    private List<Fragment> fragments(HomeReminders homeReminders, HomeView.HomeViewObserver homeViewObserver)
    {
        List<Fragment> fragments = new ArrayList<>();

        // Each block checks homeReminders for null on its own, so a missing section is skipped
        // without stopping the others.
        if ((homeReminders != null) && (homeReminders.appointments() != null) && (!homeReminders.appointments().isEmpty()))
        {
            for (Appointment appointment : homeReminders.appointments())
            {
                HomeReminderAppointmentCardFragment fragment = HomeReminderAppointmentCardFragment.instance(appointment);
                fragment.setCallback(homeViewObserver);
                fragments.add(fragment);
            }
        }

        // At most one chat card is added, and only for the latest active chat.
        if ((homeReminders != null) && (homeReminders.latestActiveChat() != null))
        {
            HomeReminderActiveChatFragment fragment = HomeReminderActiveChatFragment.instance(homeReminders.latestActiveChat());
            fragment.setCallback(homeViewObserver);
            fragments.add(fragment);
        }

        if ((homeReminders != null) && (homeReminders.profilesWithMedicationReminder() != null) && (!homeReminders.profilesWithMedicationReminder().isEmpty()))
        {
            for (Profile profile : homeReminders.profilesWithMedicationReminder())
            {
                HomeReminderMedicationCardFragment fragment = HomeReminderMedicationCardFragment.instance(profile);
                fragment.setCallback(homeViewObserver);
                fragments.add(fragment);
            }
        }

        // Unlike the list sections, the Covid-19 card depends only on a boolean flag.
        if ((homeReminders != null) && (homeReminders.showCovid19Reminder()))
        {
            HomeReminderCovid19CardFragment fragment = HomeReminderCovid19CardFragment.instance();
            fragment.setCallback(homeViewObserver);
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
        // With 2 or more cards, each page takes 0.95 of the pager width, so 5% of the next card
        // shows at the right. A single card fills the full width.
        if (fragments.size() > 1)
        {
            // shows part of the next element on the right
            return 0.95f;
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
