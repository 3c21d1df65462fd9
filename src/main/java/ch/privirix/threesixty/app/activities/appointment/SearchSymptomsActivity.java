/*
 * Lets the user search symptoms by typed text and returns the one they pick to the caller. The
 * launch intent carries the session id, sequence, gender, already-known symptoms and an
 * availability flag under the keys that annotate the Parameters fields. Each non-empty query from
 * the view cancels the previous getSymptoms call and starts a new one. A shared counter tags every
 * request, so only the latest response reaches the view. Picking a symptom finishes with RESULT_OK
 * and the symptom under the "symptom" key, and losing the session closes the screen.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.aida.AidaApi;
import ch.privirix.threesixty.app.api.aida.endpoints.GetSymptoms;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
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
     * Counts searches started and clears done, and the success callback compares its captured id
     * with it to drop stale responses. For example, "he" gets id 1 and "hea" gets id 2; if the
     * response for id 1 arrives late, 1 != 2 and it is ignored.
     */
    private int searchRequestId = 0;
    /**
     * The most recent getSymptoms call, kept so the next query or a clear can cancel it; it stays
     * null until the first search.
     */
    private Call<?> lastCall;

    // region Static

    public static Intent intent(Context context, String sessionId, Integer sequence, String gender, Symptoms symptoms, boolean aidaAvailable){
        Intent intent = new Intent(context, SearchSymptomsActivity.class);

        intent.putExtra(Parameters.SESSION_ID, sessionId);
        intent.putExtra(Parameters.SEQUENCE, sequence);
        intent.putExtra(Parameters.GENDER, gender);
        intent.putExtra(Parameters.SYMPTOMS, symptoms);
        intent.putExtra(Parameters.AIDA_AVAILABLE, aidaAvailable);

        return intent;
    }

    // endregion

    // region Initialization and activity response

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/booking/rfe-aida/symptoms");

        this.view.setupStrings(parameters.aidaAvailable);
        this.toolbar.setupClose();
    }

    // endregion

    // region Interface SearchSymptomsViewObserver

    @Override
    public synchronized void onType(String query) {
        // An empty query cancels the pending call and moves the id on, so a late response cannot
        // refill the list after the field was cleared.
        if(TextUtils.isEmpty(query)){
            searchRequestId++;
            cancelLastRequest();
        } else {
            searchSymptoms(query);
        }
    }

    @Override
    public void onFinish(Symptom symptom) {
        Intent intent = new Intent();
        intent.putExtra(Parameters.SYMPTOM, symptom);
        processFinished(Activity.RESULT_OK, intent);
        Analytics.aidaEnterSymptom();
    }

    // endregion

    // region API

    private void searchSymptoms(final String search){
        // Pre-increment, so this request's id equals the counter right after this line, and any
        // later onType call moves the counter past it.
        final int searchId = ++searchRequestId;
        // Cancels the earlier call before lastCall is replaced, while the old reference is still
        // held.
        cancelLastRequest();

        GetSymptoms.Request parameters = new GetSymptoms.Request(search, this.parameters.gender, this.parameters.sessionId, this.parameters.sequence);

        // The symptoms already known are sent along as a list built from the symptoms() array, so
        // parameters.symptoms must be set at launch.
        lastCall = new AidaApi().getSymptoms(parameters, Arrays.asList(this.parameters.symptoms.symptoms()), new GetSymptoms.Callback() {
            @Override
            public void success(List<Symptom> symptoms) {
                // Only show results of the most recent search
                if(searchRequestId == searchId){
                    view.displaySymptoms(symptoms);
                }
            }

            // Errors are ignored, so the view keeps whatever list it last displayed.
            @Override
            public void error(RequestError requestError) {

            }
        });
    }

    /**
     * Does nothing when no call has been made yet or the last one is already cancelled.
     */
    private void cancelLastRequest(){
        if(lastCall != null && !lastCall.isCanceled()){
            lastCall.cancel();
        }
    }

    // endregion

    // region Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLevel2LostEvent(SessionLevel2LostEvent event){
        close();
    }

    // endregion


    // region Abstract methods in super class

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

    // endregion

    // region Parameters implementation

    public static class Parameters extends BaseParameters {

        /**
         * Keys for the launch extras; SYMPTOM is only the key of the result intent built in
         * onFinish.
         */
        public static final String SESSION_ID = "session.id";
        public static final String SEQUENCE = "sequence";
        public static final String GENDER = "gender";
        public static final String SYMPTOMS = "symptoms";
        public static final String AIDA_AVAILABLE = "aidaAvailable";
        public static final String SYMPTOM = "symptom";

        @Parameter(SESSION_ID)
        public String sessionId;

        @Parameter(SEQUENCE)
        public Integer sequence;

        @Parameter(GENDER)
        public String gender;

        @Parameter(SYMPTOMS)
        public Symptoms symptoms;

        @Parameter(AIDA_AVAILABLE)
        public Boolean aidaAvailable;
    }

    // endregion
}
