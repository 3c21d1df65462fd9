/*
 * Shows one case of one profile. On start and on each RefreshScreenEvent it fetches the profile,
 * then the case, and hands both to the view. A failure at either step switches the view to error
 * mode and passes the error to RequestError.process. The toolbar is set up only once the case has
 * arrived, because its title is the case's start date. The ids come from the intent built by
 * intent() and are read back through Parameters.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.cases.CasesApi;
import ch.privirix.threesixty.app.api.cases.endpoints.GetCase;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfile;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.events.RefreshScreenEvent;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.appointment.CaseDetailView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseDetailActivity extends BaseActivity<CaseDetailView, GenericToolbar, CaseDetailActivity.Parameters> implements CaseDetailView.CaseDetailViewObserver, GenericToolbar.GenericToolbarObserver {

    public static Intent intent(Context context, Long caseId, Long profileId) {
        Intent intent = new Intent(context, CaseDetailActivity.class);
        intent.putExtra(Parameters.CASE_ID, caseId);
        intent.putExtra(Parameters.CASE_PROFILE_ID, profileId);
        return intent;
    }

    @Override
    protected void initialize() {
        loadProfile();
    }

    /**
     * Loading mode is set only here. The view stays in it through both requests until displayCase
     * or errorMode replaces it. The profile is fetched only because displayCase needs it alongside
     * the case.
     */
    private void loadProfile() {
        view.loadingMode();
        GetProfile.Request request = new GetProfile.Request(parameters.profileId);
        new ProfileApi().getProfile(request, new GetProfile.Callback() {
            @Override
            public void success(Profile profile) {
                loadCase(profile);
            }

            @Override
            public void error(RequestError requestError) {
                view.errorMode();
                requestError.process(activity());
            }
        });
    }

    private void loadCase(Profile profile) {
        // Both ids come from parameters, and profileId is used here rather than profile.id(), so
        // the fetched profile is only passed on to the view.
        GetCase.Request request = new GetCase.Request(parameters.caseId, parameters.profileId);
        new CasesApi().getCase(request, new GetCase.Callback() {
            @Override
            public void success(Case aCase) {
                // This runs on every successful load, so a refresh sets up the toolbar again with
                // the case's start date.
                toolbar.initialize(aCase.dateOnlyStart());
                toolbar.setupBack();
                view.displayCase(profile, aCase);
            }

            @Override
            public void error(RequestError requestError) {
                view.errorMode();
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onViewConversation(Case aCase) {
        startActivity(AppointmentConversationActivity.intent(this, aCase));
    }

    /**
     * Runs on the main thread and restarts the whole chain, first the profile and then the case,
     * including loading mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        loadProfile();
    }

    @Override
    protected boolean autoLoadNotifications() {
        return false;
    }

    @Override
    protected CaseDetailView viewInstance() {
        return new CaseDetailView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected boolean processAttachmentFailure() {
        return false;
    }

    public static class Parameters extends BaseParameters {

        public static final String CASE_ID = "case.id";
        public static final String CASE_PROFILE_ID = "case.profileId";

        @Parameter(CASE_ID)
        public Long caseId;

        @Parameter(CASE_PROFILE_ID)
        public Long profileId;
    }
}
