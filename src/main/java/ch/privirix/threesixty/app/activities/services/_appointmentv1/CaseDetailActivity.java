/*
 * Shows one medical case for one profile by chaining two requests. The profile is fetched first,
 * then the case, using the ids from the intent extras, and only then are the toolbar and view
 * filled. If either request fails, the view switches to error mode and the error goes to
 * RequestError.process. A RefreshScreenEvent restarts the whole chain, and choosing the
 * conversation opens AppointmentConversationActivity for the case.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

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

public class CaseDetailActivity extends BaseActivity<
        CaseDetailView,
        GenericToolbar,
        CaseDetailActivity.Parameters>
        implements
        CaseDetailView.CaseDetailViewObserver,
        GenericToolbar.GenericToolbarObserver {

    @Override
    protected void initialize() {
        loadProfile();
    }

    private void loadProfile() {
        // Loading mode is set once here and not again in loadCase, so it covers both requests
        // until displayCase or errorMode replaces it.
        view.loadingMode();
        GetProfile.Request request = new GetProfile.Request(parameters.profileId);
        new ProfileApi().getProfile(request, new GetProfile.Callback() {
            @Override
            public void success(Profile profile) {
                // The case request starts only after the profile arrives, because the view needs
                // both together.
                loadCase(profile);
            }

            @Override
            public void error(RequestError e) {
                view.errorMode();
                e.process(activity());
            }
        });
    }

    /**
     * profile is final so the anonymous callback can capture it and pass it to displayCase with
     * the fetched case.
     */
    private void loadCase(final Profile profile) {
        GetCase.Request request = new GetCase.Request(parameters.caseId, parameters.profileId);
        new CasesApi().getCase(request, new GetCase.Callback() {
            @Override
            public void success(Case medicalCase) {
                // The toolbar title comes from the case's start date, so it can only be set once
                // the case has loaded.
                toolbar.initialize(medicalCase.dateOnlyStart());
                toolbar.setupBack();
                view.displayCase(profile, medicalCase);
            }

            @Override
            public void error(RequestError e) {
                view.errorMode();
                e.process(activity());
            }
        });
    }

    public static Intent intent(Context context, Long caseId, Long profileId) {
        // The extra keys are the Parameters constants, so the annotated fields caseId and
        // profileId are filled from them.
        Intent intent = new Intent(context, CaseDetailActivity.class);
        intent.putExtra(Parameters.CASE_ID, caseId);
        intent.putExtra(Parameters.CASE_PROFILE_ID, profileId);
        return intent;
    }

    @Override
    public void onViewConversation(Case medicalCase) {
        startActivity(AppointmentConversationActivity.intent(this, medicalCase));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshScreenEvent(RefreshScreenEvent event) {
        loadProfile();
    }

    @Override
    protected CaseDetailView viewInstance() {
        return new CaseDetailView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    /**
     * Returns false to turn off this base-class hook for this screen; processAttachmentFailure
     * below does the same.
     */
    @Override
    protected boolean autoLoadNotifications() {
        return false;
    }

    @Override
    protected boolean processAttachmentFailure() {
        return false;
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    /**
     * Each field carries the extra key it is read from, and these keys must match the ones written
     * in intent().
     */
    public static class Parameters extends BaseParameters {
        public static final String CASE_ID = "case.id";
        public static final String CASE_PROFILE_ID = "case.profileId";
        @BaseParameters.Parameter(CASE_ID)
        public Long caseId;
        @BaseParameters.Parameter(CASE_PROFILE_ID)
        public Long profileId;
    }
}
