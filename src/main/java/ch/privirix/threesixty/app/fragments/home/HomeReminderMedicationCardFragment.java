/*
 * Shows the medication reminder card for one profile. The profile travels through the fragment
 * parameters and is handed to the view only in initialize(). The observer goes only into the
 * view's constructor. For it to arrive, setCallback must be called before viewInstance(). There is
 * no update method, so a profile or observer supplied later does not reach an existing view.
 */
package ch.privirix.threesixty.app.fragments.home;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.home.HomeReminderMedicationCardView;
import ch.privirix.threesixty.app.views.home.HomeView;

import com.calvetro.androidutils.FragmentBuilder;

public class HomeReminderMedicationCardFragment extends BaseFragment<HomeReminderMedicationCardView, BaseToolbarView<?, ?>, HomeReminderMedicationCardFragment.Parameters>
{
    private HomeView.HomeViewObserver observer;

    public static HomeReminderMedicationCardFragment instance(Profile profile)
    {
        FragmentBuilder<HomeReminderMedicationCardFragment> builder = new FragmentBuilder<>(HomeReminderMedicationCardFragment.class);
        // Stored under the PROFILE key so it fills the profile field that carries the same key.
        builder.add(Parameters.PROFILE, profile);

        return builder.build();
    }

    @Override
    protected void initialize()
    {
        // Only the profile is passed here; the observer was given at construction.
        view.initialize(parameters.profile);
    }

    public void setCallback(HomeView.HomeViewObserver observer)
    {
        this.observer = observer;
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected HomeReminderMedicationCardView viewInstance()
    {
        // Receives whatever observer is set when the base class builds the view, possibly null.
        return new HomeReminderMedicationCardView(observer);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String PROFILE = "profile";

        @Parameter(PROFILE)
        public Profile profile;
    }
}
