/*
 * Searches symptoms as the user types and returns the chosen one to the caller. Each change of
 * input reaches onType, which either cancels the pending lookup or starts a new AidaApi search.
 * The search uses the session, gender, sequence and profile passed in the intent, plus the
 * symptoms already given. searchRequestId and lastCall together keep stale results off the screen:
 * each search bumps the counter and cancels the previous call, and its callback shows results only
 * if its captured id is still current. Back and close log a cancel click, and a session-level-2
 * loss event closes the screen.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.aida.AidaApi;
import ch.privirix.threesixty.app.api.aida.endpoints.GetSymptoms;
import ch.privirix.threesixty.app.api.aida.json.JsonSymptom;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.events.SessionLevel2LostEvent;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.models.aida.Symptoms;
import ch.privirix.threesixty.app.views.aida.SearchSymptomsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SearchSymptomsActivity extends BaseActivity<SearchSymptomsView, GenericToolbar, SearchSymptomsActivity.Parameters> implements SearchSymptomsView.SearchSymptomsViewObserver {

    /**
     * intent() writes every input key except SYMPTOM, which is used only for the result extra set
     * in onFinish.
     */
    public static class Parameters extends BaseParameters {

        public static final String SESSION_ID = "session.id";

        public static final String GENDER_FIELD = "gender";

        public static final String SYMPTOMS_FIELD = "symptoms";

        public static final String SEQUENCE_FIELD = "sequence";

        public static final String AIDA_AVAILABLE = "aidaAvailable";

        /** @see Symptom */
        public static final String SYMPTOM = "symptom";

        public static final String PROFILE_ID = "profile.id";

		@Parameter(SESSION_ID)
        public String sessionId;

		@Parameter(GENDER_FIELD)
        public String gender;

		@Parameter(SYMPTOMS_FIELD)
        public Symptoms symptoms;

		@Parameter(SEQUENCE_FIELD)
        public Integer sequence;

		@Parameter(AIDA_AVAILABLE)
        public Boolean aidaAvailable;

		/**
		 * A primitive long, unlike the boxed sequence and aidaAvailable fields.
		 */
		@Parameter(PROFILE_ID)
        public long profileId;

    }

    /**
     * The most recent symptom request, kept so the next input can cancel it; null until the first
     * search.
     */
    private Call<JsonSymptom[]> lastCall;
    /**
     * Incremented on every input, empty or not. Typing "he" starts search 1 and then "hea" starts
     * search 2. If search 1 still answers, 1 != 2 and its list is dropped.
     */
    private int searchRequestId = 0;

    public SearchSymptomsActivity() {
        super();
    }

    public static Intent intent(Context context, String sessionId, Integer sequence, String gender, Symptoms symptoms, boolean aidaAvailable, long profileId) {
        Intent intent = new Intent(context, SearchSymptomsActivity.class);
        intent.putExtra(Parameters.SESSION_ID, sessionId);
        intent.putExtra(Parameters.SEQUENCE_FIELD, sequence);
        intent.putExtra(Parameters.GENDER_FIELD, gender);
        intent.putExtra(Parameters.SYMPTOMS_FIELD, symptoms);
        intent.putExtra(Parameters.AIDA_AVAILABLE, aidaAvailable);
        intent.putExtra(Parameters.PROFILE_ID, profileId);
        return intent;
    }

    @Override
    protected void initialize() {
        Analytics.Companion.instance().sendScreenName("/booking/rfe-aida/symptoms");
        view.setupStrings(parameters.aidaAvailable);
        toolbar.setupBack();
    }

    @Override
    public void onBackPressed() {
        // The cancel click is logged after the default back handling, so it is recorded even
        // though the screen is closing.
        super.onBackPressed();
        onTrackingCancelButton();
    }

    @Override
    public void onToolbarClose() {
        super.onToolbarClose();
        onTrackingCancelButton();
    }

    private void onTrackingCancelButton() {
        Analytics.Companion.instance().eventClick("click", "cancel", "/booking/rfe-aida/symptoms");
    }

    /**
     * Empty or null input moves the counter on and cancels the pending request. The list already
     * shown is left as it is.
     */
    @Override
    public synchronized void onType(String input) {
        if (TextUtils.isEmpty(input)) {
            searchRequestId++;
            cancelLastRequest();
        } else
            searchSymptoms(input);
    }

    @Override
    public void onFinish(Symptom selectedSymptom) {
        Intent intent = new Intent();
        intent.putExtra(Parameters.SYMPTOM, selectedSymptom);
        processFinished(Activity.RESULT_OK, intent);
        Analytics.Companion.instance().aidaEnterSymptom();
    }

    private void searchSymptoms(String input) {
        // Takes the new id before cancelling, so a callback of the cancelled call can no longer
        // match.
        final int searchId = ++searchRequestId;
        cancelLastRequest();

        GetSymptoms.Request request = new GetSymptoms.Request(input, parameters.gender, parameters.sessionId, parameters.sequence, parameters.profileId);
        AidaApi api = new AidaApi();
        // Arrays.asList needs a non-null array, so parameters.symptoms must have been passed in
        // the intent.
        lastCall = api.getSymptoms(request, Arrays.asList(parameters.symptoms.symptoms()), new GetSymptoms.Callback() {

            @Override
            public void success(List<Symptom> symptoms) {
                // only the response to the latest search is displayed
                if (searchRequestId == searchId) view.displaySymptoms(symptoms);
            }

            @Override
            public void error(RequestError error) {
                // errors are ignored
            }
        });
    }

    private void cancelLastRequest() {
        // The null check covers the first search, and the isCanceled check skips calls that are
        // already cancelled.
        if (lastCall != null && !lastCall.isCanceled()) lastCall.cancel();
    }

    /**
     * Delivered on the main thread, where closing the activity is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(final SessionLevel2LostEvent event) {
        close();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected SearchSymptomsView viewInstance() {
        return new SearchSymptomsView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

}
