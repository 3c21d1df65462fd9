/*
 * Displays a stored chat transcript under a date heading. The transcript comes from an
 * appointment, an online case or a treatment plan. Each intent factory turns the chat list into a
 * JSON string with Gson and stores it next to a date string. Then initialize parses the JSON back
 * into ChatEntry objects, puts the date in the toolbar title, sets up back navigation and hands
 * the entries to the view. It also reports an analytics screen name.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.views.appointment.AppointmentConversationView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AppointmentConversationActivity extends BaseActivity<AppointmentConversationView, GenericToolbar, AppointmentConversationActivity.Parameters> implements AppointmentConversationView.AppointmentConversationViewObserver {

    public static Intent intent(Context context, Appointment appointment) {
        Intent intent = new Intent(context, AppointmentConversationActivity.class);
        intent.putExtra(Parameters.APPOINTMENT_DATE, appointment.initialDateFull());
        // The list travels as a JSON string, and initialize rebuilds it with an explicit element
        // type.
        intent.putExtra(Parameters.APPOINTMENT_CHAT, (new Gson()).toJson(appointment.chat()));
        return intent;
    }

    public static Intent intent(Context context, Case onlineCase) {
        Intent intent = new Intent(context, AppointmentConversationActivity.class);
        intent.putExtra(Parameters.APPOINTMENT_DATE, onlineCase.dateFull());
        // For a case, the chat comes from its reason rather than from the case itself.
        intent.putExtra(Parameters.APPOINTMENT_CHAT, (new Gson()).toJson(onlineCase.reason().chat()));
        return intent;
    }

    public static Intent intent(Context context, TreatmentPlan treatmentPlan) {
        Intent intent = new Intent(context, AppointmentConversationActivity.class);
        intent.putExtra(Parameters.APPOINTMENT_DATE, treatmentPlan.from());
        intent.putExtra(Parameters.APPOINTMENT_CHAT, (new Gson()).toJson(treatmentPlan.getChat()));
        return intent;
    }

    @Override
    protected void initialize() {
        // Sent from initialize, so it is reported every time initialize runs.
        Analytics.Companion.instance().sendScreenName("/more/appointment-history/details/aida");

        // The anonymous TypeToken subclass keeps the List<ChatEntry> type after erasure. Without
        // it, Gson would not know to build ChatEntry elements.
        Type type = new TypeToken<List<ChatEntry>>(){}.getType();
        List<ChatEntry> chat = (new Gson()).fromJson(parameters.chat, type);

        // The toolbar title is the date string exactly as the factory stored it.
        toolbar.initialize(parameters.date);
        toolbar.setupBack();

        view.setData(chat);
    }

    @Override
    protected AppointmentConversationView viewInstance() {
        return new AppointmentConversationView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /**
     * Declared after the methods that use it. Its keys are the same constants the intent factories
     * write.
     */
    public static class Parameters extends BaseParameters {
        public static final String APPOINTMENT_DATE = "appointment.date";
        public static final String APPOINTMENT_CHAT = "appointment.chat";

        @Parameter(APPOINTMENT_DATE)
        public String date;

        @Parameter(APPOINTMENT_CHAT)
        public String chat;
    }
}
