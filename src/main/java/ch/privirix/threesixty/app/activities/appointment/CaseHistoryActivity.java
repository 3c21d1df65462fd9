/*
 * Builds one history list covering the appointments of every profile. reloadCases fetches the
 * profile list, then loadAppointment requests appointments for one profile at a time and starts
 * each request from the previous one's callback. Every result is appended to one shared list,
 * which goes to the view once no profiles remain. A profile whose request fails is skipped, so the
 * other profiles' entries still show. initialize only sets up the toolbar and analytics; loading
 * happens in onResume and on the appointment-created, appointment-deleted, attachment-uploaded and
 * refresh events.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.events.AppointmentAttachmentUploadedEvent;
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent;
import ch.privirix.threesixty.app.events.AppointmentDeletedEvent;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.cases.CaseHistory;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.more.CaseHistoryView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseHistoryActivity extends BaseActivity<CaseHistoryView, GenericToolbar, BaseParameters> implements CaseHistoryView.CaseHistoryViewObserver {

    public static Intent intent(Context context) {
        return new Intent(context, CaseHistoryActivity.class);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.appointmentHistory_title);
        toolbar.setupBack();
        Analytics.sendScreenName("/more/appointment-history");
    }

    /**
     * A failure here is the only path that shows error mode. Failures for a single profile's
     * appointments are skipped silently.
     */
    private void reloadCases() {
        view.loadingMode();
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList result) {
                loadAppointment(result.profiles(), new ArrayList<>());
            }

            @Override
            public void error(RequestError requestError) {
                view.errorMode();
                requestError.process(activity());
            }
        });
    }

    /**
     * Recurses on the tail of the list. For profiles [A, B, C], A is fetched, then [B, C], then
     * [C], then [] calls casesLoaded. Entries are therefore grouped in profile order, with at most
     * one request in flight per chain. caseHistoryList is the same list throughout and is mutated
     * in place. Each subList is a view backed by the original profile list.
     */
    private void loadAppointment(final List<Profile> profiles, final List<CaseHistory> caseHistoryList) {
        if (!profiles.isEmpty()) {
            final Profile profile = profiles.get(0);

            GetAppointments.Request request = new GetAppointments.Request(GetAppointments.Request.Filter.all, profile.id());
            new AppointmentApi().getAppointments(request, new GetAppointments.Callback() {
                @Override
                public void success(List<Appointment> result) {
                    processAppointmentsList(profile, result, caseHistoryList);
                    loadAppointment(profiles.subList(1, profiles.size()), caseHistoryList);
                }

                @Override
                public void error(RequestError requestError) {
                    // Skips this profile without adding anything and goes on to the next, so the
                    // view stays in loading mode until the chain ends.
                    loadAppointment(profiles.subList(1, profiles.size()), caseHistoryList);
                }
            });
        } else {
            // Also reached right away when the account has no profiles, which shows an empty list.
            casesLoaded(caseHistoryList);
        }
    }

    /**
     * Adds one CaseHistory per appointment, each tagged with the profile it belongs to.
     */
    private void processAppointmentsList(Profile profile, List<Appointment> appointments, List<CaseHistory> caseHistoryList) {
        for (Appointment a : appointments) {
            caseHistoryList.add(new CaseHistory(profile, a));
        }
    }

    private void casesLoaded(List<CaseHistory> caseList) {
        view.displayList(caseList);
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
        reloadCases();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        reloadCases();
    }

    @Override
    public void onAppointmentSelected(Appointment appointment) {
        startActivity(AppointmentDetailActivity.intent(this, appointment.id()));
    }

    @Override
    public void onCaseSelected(Case aCase) {
        // Passes both the case id and the profile id, because CaseDetailActivity needs the profile
        // id to load the profile and then the case.
        startActivity(CaseDetailActivity.intent(this, aCase.caseId(), aCase.profileId()));
    }

    @Override
    protected CaseHistoryView viewInstance() {
        return new CaseHistoryView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    /**
     * The first load happens here, so every return to this screen fetches everything again.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadCases();
    }
}
