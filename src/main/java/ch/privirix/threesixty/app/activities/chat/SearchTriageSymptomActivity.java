package ch.privirix.threesixty.app.activities.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.ChatsApi;
import ch.privirix.threesixty.app.api.chat.endpoints.GetTriageSymptoms;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.chat.TriageSymptom;
import ch.privirix.threesixty.app.views.chat.SearchTriageSymptomView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick a triage symptom for one profile. The result carries the chosen symptom, or
 * null for manual entry.
 */
public class SearchTriageSymptomActivity extends BaseActivity<SearchTriageSymptomView, GenericToolbar, SearchTriageSymptomActivity.Parameters>
        implements SearchTriageSymptomView.SearchTriageSymptomViewObserver {

    public static Intent intent(Context context, long profileId) {
        Intent i = new Intent(context, SearchTriageSymptomActivity.class);
        i.putExtra(Parameters.PROFILE_ID, profileId);
        return i;
    }

    public static class Parameters extends BaseParameters {
        public static final String PROFILE_ID = "profile.id";
        public static final String SELECTED_TRIAGE_SYMPTOM = "selected.triage.symptom";

        @Parameter(PROFILE_ID)
        public long profileId;
    }

    @Override
    protected void initialize() {
        super.initialize();

        // The symptom list is requested once, when the screen is initialized.
        searchSymptom();
        toolbar.setupClose();
    }

    @Override
    protected SearchTriageSymptomView viewInstance() {
        return new SearchTriageSymptomView(this);
    }

    private void searchSymptom() {
        ChatsApi chatsApi = new ChatsApi();
        chatsApi.getTriageSymptoms(new GetTriageSymptoms.Request(parameters.profileId), new GetTriageSymptoms.Callback() {
            @Override
            public void success(List<TriageSymptom> list) {
                view.initialize(list);
            }

            @Override
            public void error(RequestError requestError) {
                // On failure an empty list is shown with no error, so manual entry is still
                // available.
                view.initialize(Collections.emptyList());
            }
        });
    }

    @Override
    public void onManualEntry() {
        Intent i = new Intent();
        // The cast picks the Serializable overload of putExtra. A null value tells the caller to
        // switch to manual entry.
        i.putExtra(Parameters.SELECTED_TRIAGE_SYMPTOM, (Serializable) null);
        processFinished(Activity.RESULT_OK, i);
    }
    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onFinish(TriageSymptom triageSymptom) {
        Intent i = new Intent();
        // Both exits return RESULT_OK, so callers tell them apart only by a null or non-null
        // symptom.
        i.putExtra(Parameters.SELECTED_TRIAGE_SYMPTOM, triageSymptom);
        processFinished(Activity.RESULT_OK, i);
    }
}
