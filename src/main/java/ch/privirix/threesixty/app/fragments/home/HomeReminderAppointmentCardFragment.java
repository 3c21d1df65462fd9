/*
 * Shows one appointment as a reminder card on the home screen. The appointment travels through the
 * fragment parameters. The observer set by setCallback reaches the view only through
 * view.initialize(...), which initialize() and update() both call. Calling update() after
 * setCallback is therefore how a later observer or a changed appointment reaches a view that
 * already exists.
 */
package ch.privirix.threesixty.app.fragments.home;

import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.views.home.HomeReminderAppointmentCardView;
import ch.privirix.threesixty.app.views.home.HomeView;

import com.calvetro.androidutils.FragmentBuilder;

public class HomeReminderAppointmentCardFragment extends BaseFragment<HomeReminderAppointmentCardView, BaseToolbarView<?, ?>, HomeReminderAppointmentCardFragment.Parameters>
{
    /**
     * Null until setCallback runs; it is passed to the view on each initialize or update.
     */
    private HomeView.HomeViewObserver observer;

    public static HomeReminderAppointmentCardFragment instance(Appointment appointment)
    {
        FragmentBuilder<HomeReminderAppointmentCardFragment> builder = new FragmentBuilder<>(HomeReminderAppointmentCardFragment.class);
        // Stored under the APPOINTMENT key so it fills the appointment field that carries the same
        // key.
        builder.add(Parameters.APPOINTMENT, appointment);

        return builder.build();
    }

    @Override
    protected void initialize()
    {
        view.initialize(parameters.appointment, observer);

        // The view exists at this point, so update() passes the same appointment and observer to
        // the view a second time.
        update();
    }

    public void setCallback(HomeView.HomeViewObserver observer)
    {
        this.observer = observer;
    }

    public void update()
    {
        // Does nothing while no view has been created.
        if (view != null)
        {
            view.initialize(parameters.appointment, observer);
        }
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected HomeReminderAppointmentCardView viewInstance()
    {
        // Built without the observer, which arrives only through view.initialize(...).
        return new HomeReminderAppointmentCardView();
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        public static final String APPOINTMENT = "appointment";

        @Parameter(APPOINTMENT)
        public Appointment appointment;
    }
}
