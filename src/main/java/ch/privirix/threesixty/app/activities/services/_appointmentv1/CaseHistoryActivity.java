/*
 * Lists the appointment history across the user's profiles. The list reloads on every resume and
 * on each appointment-deleted, attachment-uploaded or refresh event. A reload shows loading mode,
 * then fetches all appointments if the profiles manager has any profile, and wraps each
 * appointment with its profile as a CaseHistory for the view. With no profiles, or when the
 * request fails, the view gets an empty list. An appointment-created event ends the screen with
 * processFinishedOk, and selecting an item opens the appointment or case detail screen.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.AppointmentAttachmentUploadedEvent;
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent;
import ch.privirix.threesixty.app.events.AppointmentDeletedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.cases.CaseHistory;
import ch.privirix.threesixty.app.views.more.CaseHistoryView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseHistoryActivity extends BaseActivity<
        CaseHistoryView,
        GenericToolbar,
        BaseParameters>
        implements
        CaseHistoryView.CaseHistoryViewObserver {

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.appointmentHistory_title);
        toolbar.setupBack();

        Analytics.Companion.instance().sendScreenName("/more/appointment-history");
    }

    private void reloadCases() {
        // Loading mode is set here and is cleared only when displayList receives a list, whether
        // that list is filled or empty.
        view.loadingMode();
        loadAppointments();
    }

    private void loadAppointments() {
        // A new list is made on every load, so entries from an earlier load never carry over; it
        // stays empty on the no-profile and error paths.
        final List<CaseHistory> caseHistoryList = new ArrayList<>();

        // With no profiles, the request is skipped and an empty list is shown right away.
        if (!Privirix.profilesManager.getProfiles().profiles().isEmpty()) {
            // Filter.ALL with a null second argument asks for appointments of every kind.
            new AppointmentApi().getAppointments(new GetAppointments.Request(GetAppointments.Request.Filter.ALL, null), new GetAppointments.Callback() {
                @Override
                public void success(List<Appointment> appointments) {
                    // One entry is added per appointment, in the order received; for example,
                    // three appointments give three CaseHistory items.
                    processAppointmentsList(appointments, caseHistoryList);
                    view.displayList(caseHistoryList);
                }

                @Override
                public void error(RequestError e) {
                    // Only a missing connection shows a dialog. Other errors fail silently but
                    // still replace the loading state with an empty list.
                    if (e.is(RequestError.Type.NO_INTERNET)) {
                        InformationDialog.noInternet(displayer());
                    }

                    casesLoaded(caseHistoryList);
                }
            });
        } else {
            casesLoaded(caseHistoryList);
        }
    }

    private void processAppointmentsList(List<Appointment> appointments, List<CaseHistory> caseHistories) {
        for (Appointment appointment : appointments) {
            caseHistories.add(new CaseHistory(appointment.getProfile(), appointment));
        }
    }

    private void casesLoaded(List<CaseHistory> caseHistories) {
        view.displayList(caseHistories);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentDeletedEvent(AppointmentDeletedEvent event) {
        reloadCases();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentAttachmentUploadedEvent(AppointmentAttachmentUploadedEvent event) {
        reloadCases();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppointmentCreatedEvent(AppointmentCreatedEvent event) {
        processFinishedOk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        reloadCases();
    }

    @Override
    public void onAppointmentSelected(Appointment appointment) {
        startActivity(AppointmentDetailActivity.intent(this, appointment.getId()));
    }

    @Override
    public void onCaseSelected(Case medicalCase) {
        // The case id and profile id are passed separately because CaseDetailActivity fetches both
        // again.
        startActivity(CaseDetailActivity.intent(this, medicalCase.caseId(), medicalCase.profileId()));
    }

    @Override
    protected CaseHistoryView viewInstance() {
        return new CaseHistoryView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    public static Intent intent(Context context) {
        return new Intent(context, CaseHistoryActivity.class);
    }

    @Override
    public void onResume() {
        // initialize does not load data, so this reload after super.onResume() also fills the list
        // the first time the screen appears.
        super.onResume();
        reloadCases();
    }
}
