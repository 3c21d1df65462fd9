/*
 * Splits a mixed list of case-history entries into a pending section of open appointments and a
 * closed section of finished appointments plus plain cases. Every entry becomes an appointment
 * overview row. displayList is the entry point: it rebuilds both sections, then chooses between
 * the list and an empty label. Both sections inflate the same row layout and hand the screen's
 * observer to each row, so row taps reach CaseHistoryViewObserver. loadingMode, errorMode and
 * presentationMode each set the loading overlay, the list and the empty label together.
 */
package ch.privirix.threesixty.app.views.more;

import android.view.View;
import android.view.ViewGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.cases.CaseHistory;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.appointment.ViewAppointmentOverview;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CaseHistoryView extends BaseView<CaseHistoryView.CaseHistoryViewObserver, CaseHistoryView.ViewContainer>
{
    public CaseHistoryView(CaseHistoryViewObserver observer)
    {
        super(R.layout.screen_case_history, observer, new ViewContainer());
    }

    /**
     * Both sections are built from the same input. The screen counts as empty only when neither
     * section gets an entry, for example when every entry has neither an appointment nor a case.
     */
    public void displayList(List<CaseHistory> history)
    {
        List<CaseHistory> pending = displayPending(history);

        List<CaseHistory> closed = displayHistory(history);

        boolean isEmpty = pending.isEmpty() && closed.isEmpty();
        presentationMode(isEmpty);
    }

    private List<CaseHistory> displayPending(List<CaseHistory> history)
    {
        // Clearing first stops repeated displayList calls from stacking old rows under new ones.
        ui.containerPending.removeAllViews();

        // Keeps only entries whose appointment status reports open, in input order.
        List<CaseHistory> pending = Stream.of(history).filter(caseHistory -> caseHistory.hasAppointment() && caseHistory.appointment().getStatus().isOpen()).collect(Collectors.toList());

        display(pending, ui.containerPending, ui.sectionPending);

        return pending;
    }

    private List<CaseHistory> displayHistory(List<CaseHistory> history)
    {
        ui.containerClosed.removeAllViews();

        // Closed appointments are gathered first so that the next filter can leave them out;
        // otherwise an entry with both a closed appointment and a case would be listed twice.
        List<CaseHistory> appointments = Stream.of(history).filter(caseHistory -> caseHistory.hasAppointment() && caseHistory.appointment().getStatus().isClosed()).collect(Collectors.toList());

        // Takes every entry with a case that is not already in the closed-appointment list;
        // contains relies on CaseHistory equality.
        List<CaseHistory> cases = Stream.of(history).filter(caseHistory -> caseHistory.hasCase() && !appointments.contains(caseHistory)).collect(Collectors.toList());

        List<CaseHistory> combined = new ArrayList<>();
        combined.addAll(appointments);
        combined.addAll(cases);
        // Sorts by time, newest first: entries with times 3, 9 and 5 end up in the order 9, 5, 3.
        combined.sort(Comparator.comparing(CaseHistory::time).reversed());

        display(combined, ui.containerClosed, ui.sectionClosed);

        return combined;
    }

    /**
     * viewPending is the section wrapper for whichever list is passed, pending or closed; it is
     * hidden when that list is empty.
     */
    private void display(List<CaseHistory> list, ViewGroup container, View viewPending)
    {
        if (list.isEmpty())
        {
            gone(viewPending);
        }
        else
        {
            visible(viewPending);

            for (int i = 0; i < list.size(); i++)
            {
                CaseHistory item = list.get(i);

                // An entry with an appointment is drawn as an appointment even if it also has a
                // case. Entries with neither are skipped without a row.
                if (item.hasAppointment())
                {
                    Profile profile = item.profile();
                    Appointment appointment = item.appointment();

                    // Only the last row gets no divider: with three rows, rows 0 and 1 get one and
                    // row 2 does not.
                    createAppointmentEntry(container, profile, appointment, i < list.size() - 1);
                }
                else if (item.hasCase())
                {
                    Profile profile = item.profile();
                    Case caze = item.caze();

                    createCaseEntry(container, profile, caze, i < list.size() - 1);
                }
            }
        }
    }

    private void createAppointmentEntry(ViewGroup parent, Profile profile, Appointment appointment, boolean hasDivider)
    {
        // The cast requires the root of the inflated layout to be a ViewAppointmentOverview.
        ViewAppointmentOverview view = (ViewAppointmentOverview) inflate(R.layout.view_appointment_overview);

        view.initialize(profile, appointment, observer, hasDivider);

        parent.addView(view);
    }

    private void createCaseEntry(ViewGroup parent, Profile profile, Case caze, boolean hasDivider)
    {
        ViewAppointmentOverview view = (ViewAppointmentOverview) inflate(R.layout.view_appointment_overview);

        // Uses the same row class as appointments, through its overload that takes a case.
        view.initialize(profile, caze, observer, hasDivider);

        parent.addView(view);
    }

    public void loadingMode()
    {
        visible(ui.screenLoading);

        gone(ui.casesContainer);
        gone(ui.labelEmpty);
    }

    /**
     * Like loadingMode but without the overlay, so nothing at all is visible.
     */
    public void errorMode()
    {
        gone(ui.screenLoading);

        gone(ui.casesContainer);
        gone(ui.labelEmpty);
    }

    /**
     * Always hides the overlay, then shows exactly one of the list and the empty label.
     */
    public void presentationMode(boolean isEmpty)
    {
        gone(ui.screenLoading);

        if (isEmpty)
        {
            visible(ui.labelEmpty);

            gone(ui.casesContainer);
        }
        else
        {
            visible(ui.casesContainer);

            gone(ui.labelEmpty);
        }
    }

    public interface CaseHistoryViewObserver
    {
        void onAppointmentSelected(Appointment appointment);

        void onCaseSelected(Case caze);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.closed_section)
        public ViewGroup sectionClosed;

        @BindView(R.id.pending_section)
        public ViewGroup sectionPending;

        @BindView(R.id.cases_container_closed)
        public ViewGroup containerClosed;

        @BindView(R.id.cases_container_pending)
        public ViewGroup containerPending;

        @BindView(R.id.cases_container)
        public View casesContainer;

        @BindView(R.id.label_empty)
        public View labelEmpty;
    }
}
