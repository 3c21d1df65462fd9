/*
 * Shows the chat transcript attached to an appointment, a case or a treatment plan, titled with a
 * date. Each intent overload turns its source into the same two string extras: a date and the chat
 * list serialized to JSON with Gson. initialize then parses the JSON back into ChatEntry objects,
 * puts the date in the toolbar and hands the list to the view. Passing JSON keeps both extras
 * plain strings whatever the source type.
 */
package ch.privirix.threesixty.app.activities.appointment;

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

public class AppointmentConversationActivity extends
        BaseActivity<AppointmentConversationView, GenericToolbar, AppointmentConversationActivity.Parameters> implements AppointmentConversationView.AppointmentConversationViewObserver {

    // MARK - Public static accessors

    public static Intent intent(final Context context, final Appointment appointment) {
        Intent intent = new Intent(context, AppointmentConversationActivity.class);

        intent.putExtra(Parameters.APPOINTMENT_DATE, appointment.initialDateFull());
        // Gson writes the list as a JSON array string. A null chat becomes the text null, which
        // parses back to a null list.
        intent.putExtra(Parameters.APPOINTMENT_CHAT, new Gson().toJson(appointment.chat()));

        return intent;
    }
    public static Intent intent(final Context context, final Case aCase) {
        Intent intent = new Intent(context, AppointmentConversationActivity.class);

        intent.putExtra(Parameters.APPOINTMENT_DATE, aCase.dateFull());
        // For a case the chat comes from its reason, not from the case itself.
        intent.putExtra(Parameters.APPOINTMENT_CHAT, new Gson().toJson(aCase.reason().chat()));

        return intent;
    }
    public static Intent intent(final Context context, final TreatmentPlan plan) {
        Intent intent = new Intent(context, AppointmentConversationActivity.class);

        // For a plan, the value from from() becomes the title date.
        intent.putExtra(Parameters.APPOINTMENT_DATE, plan.from());
        intent.putExtra(Parameters.APPOINTMENT_CHAT, new Gson().toJson(plan.chat()));

        return intent;
    }

    // MARK - Private methods for initialisation

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/more/appointment-history/details/aida");

        // The anonymous TypeToken subclass keeps the List<ChatEntry> element type that erasure
        // would drop, so Gson builds ChatEntry items instead of generic maps.
        Type type = new TypeToken<List<ChatEntry>>(){}.getType();
        List<ChatEntry> chat = new Gson().fromJson(parameters.chat, type);

        // The date string from the launch intent is used as the toolbar title.
        toolbar.initialize(parameters.date);
        toolbar.setupBack();

        view.setData(chat);
    }


    // MARK - Overrides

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


    // MARK - Parameters

    public static class Parameters extends BaseParameters {

        // Public static constants

        public static final String APPOINTMENT_DATE = "appointment.date";
        public static final String APPOINTMENT_CHAT = "appointment.chat";


        // Public properties

        @Parameter(APPOINTMENT_DATE)
        public String date;

        @Parameter(APPOINTMENT_CHAT)
        public String chat;

    }

}
