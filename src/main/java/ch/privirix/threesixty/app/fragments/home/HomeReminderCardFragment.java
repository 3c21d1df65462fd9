/*
 * Displays one home reminder card whose kind comes from the reminder's type. instance() copies
 * each part of the reminder (chat, booking, treatment plan, prescription, profile and type) into
 * the arguments. The type then selects both the layout resource given to the view and the
 * initializer that fills it. The observer passed to the view comes from setCallback, so it must be
 * set before the view is created. The card is shown without a screen transition.
 */
package ch.privirix.threesixty.app.fragments.home;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseFragment;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.reminders.HomeReminder;
import ch.privirix.threesixty.app.models.reminders.ReminderBooking;
import ch.privirix.threesixty.app.models.reminders.ReminderChat;
import ch.privirix.threesixty.app.models.reminders.ReminderPrescription;
import ch.privirix.threesixty.app.models.reminders.ReminderProfile;
import ch.privirix.threesixty.app.models.reminders.ReminderTreatmentPlan;
import ch.privirix.threesixty.app.views.home.HomeReminderCardView;
import ch.privirix.threesixty.app.views.home.HomeView;

import com.calvetro.androidutils.FragmentBuilder;

public class HomeReminderCardFragment extends BaseFragment<HomeReminderCardView, BaseToolbarView<?, ?>, HomeReminderCardFragment.Parameters>
{

    /**
     * Read only when viewInstance builds the view, so setting it after that point does not reach
     * the view through this class.
     */
    private HomeView.HomeViewObserver observer;

    public static HomeReminderCardFragment instance(HomeReminder reminder)
    {
        FragmentBuilder<HomeReminderCardFragment> builder = new FragmentBuilder<>(HomeReminderCardFragment.class);
        // All parts are stored whatever the type. initialize reads only the part that matches the
        // type, together with the profile.
        builder.add(Parameters.CHAT_FIELD, reminder.getChat());
        builder.add(Parameters.APPOINTMENT_FIELD, reminder.getBooking());
        builder.add(Parameters.TREATMENT_PLAN_FIELD, reminder.getTreatmentPlan());
        builder.add(Parameters.PRESCRIPTION_FIELD, reminder.getPrescription());
        builder.add(Parameters.PROFILE_FIELD, reminder.getProfile());
        builder.add(Parameters.TYPE_FIELD, reminder.getType());

        return builder.build();
    }

    @Override
    protected void initialize()
    {
        // type must not be null, because a switch on a null enum throws NullPointerException. Any
        // type not listed here leaves the view without content from the parameters.
        switch (parameters.type)
        {
            case CHAT:
                view.initializeChat(parameters.profile, parameters.chat);
                break;
            case PENDING_APPOINTMENT:
                view.initializeAppointment(parameters.appointment, parameters.profile);
                break;
            case TREATMENT_PLAN:
                view.initializeTreatmentPlan(parameters.profile, parameters.treatmentPlan);
                break;
            case PRESCRIPTION:
                view.initializePrescription(parameters.profile, parameters.prescription);
                break;
            // The COVID card takes no reminder data, not even the profile.
            case COVID_CHECKER_CH:
                view.initializeCovid();
                break;
            default:
                break;
        }
    }

    /**
     * Maps each reminder type to its card layout. It runs from viewInstance, so the parameters
     * must already be filled by then.
     */
    private int getLayout()
    {
        switch (parameters.type)
        {
            case CHAT:
                return R.layout.item_home_reminder_chat_card;
            case PENDING_APPOINTMENT:
                return R.layout.item_home_reminder_appointment_card;
            case TREATMENT_PLAN:
                return R.layout.item_home_reminder_treatment_plan_card;
            case PRESCRIPTION:
                return R.layout.item_home_reminder_prescription_card;
            case COVID_CHECKER_CH:
                return R.layout.item_home_reminder_covid19_card;
            default:
                // 0 is never a valid Android resource id, and it is what every unlisted type gets.
                return 0;
        }
    }

    /**
     * Returns the stored booking's id, or 0 when no booking was stored.
     */
    public long bookingReminderId()
    {
        if (parameters.appointment != null)
        {
            return parameters.appointment.getBookingId();
        }

        return 0;
    }

    public void setCallback(HomeView.HomeViewObserver callback)
    {
        this.observer = callback;
    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected HomeReminderCardView viewInstance()
    {
        // The layout id and the observer are both captured when the view is constructed, so the
        // type and the callback must already be known at this point.
        return new HomeReminderCardView(this.getLayout(), observer);
    }

    @Override
    protected HomeReminderCardFragment.Parameters parametersContainer()
    {
        return new HomeReminderCardFragment.Parameters();
    }

    public static class Parameters extends BaseParameters
    {
        /**
         * These keys are the same constants that instance() writes, so each annotated field below
         * receives the matching part of the reminder.
         */
        public static final String CHAT_FIELD = "chat";
        public static final String PRESCRIPTION_FIELD = "prescription";
        public static final String TREATMENT_PLAN_FIELD = "treatmentPlan";
        public static final String APPOINTMENT_FIELD = "appointment";
        public static final String PROFILE_FIELD = "profile";
        public static final String TYPE_FIELD = "type";

        @Parameter(CHAT_FIELD)
        public ReminderChat chat;
        @Parameter(PRESCRIPTION_FIELD)
        public ReminderPrescription prescription;
        @Parameter(TREATMENT_PLAN_FIELD)
        public ReminderTreatmentPlan treatmentPlan;
        @Parameter(APPOINTMENT_FIELD)
        public ReminderBooking appointment;
        @Parameter(PROFILE_FIELD)
        public ReminderProfile profile;
        @Parameter(TYPE_FIELD)
        public HomeReminder.ReminderType type;
    }
}
