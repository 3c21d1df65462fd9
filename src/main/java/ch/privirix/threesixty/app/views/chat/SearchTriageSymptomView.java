/*
 * Shows triage symptoms in a vertical list and narrows them as the user types into a query field.
 * A tapped symptom goes to the observer through onFinish, and the manual-entry control sends
 * onManualEntry. initialize must run before any typing, because it fills the list, the adapter and
 * the query watcher that onType relies on. The view itself is the adapter's listener, so list taps
 * come back through onSymptom.
 */
package ch.privirix.threesixty.app.views.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.TriageSymptomAdapter;
import ch.privirix.threesixty.app.models.chat.TriageSymptom;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SearchTriageSymptomView extends BaseView<SearchTriageSymptomView.SearchTriageSymptomViewObserver, SearchTriageSymptomView.ViewContainer> implements TriageSymptomAdapter.TriageSymptomAdapterListener {

    public interface SearchTriageSymptomViewObserver {

        void onManualEntry();

        void onFinish(@NonNull TriageSymptom symptom);
    }

    @Keep
    public static class ViewContainer {

        @BindView(R.id.symptom_list)
        public RecyclerView listView;

        @BindView(R.id.query)
        public EditText query;
    }

    private TriageSymptomAdapter adapter;
    /**
     * The full, unfiltered list. Every search filters from this list, never from the adapter's
     * current contents, so shortening the query widens the results again.
     */
    private List<TriageSymptom> symptomList;

    public SearchTriageSymptomView(SearchTriageSymptomViewObserver observer) {
        super(R.layout.screen_search_triage_symptom, observer, new ViewContainer());
    }

    public void initialize(@NonNull List<TriageSymptom> symptomList) {
        this.symptomList = symptomList;

        // The adapter starts from a copy of the list rather than the list object kept in
        // symptomList.
        this.adapter = new TriageSymptomAdapter(this, new ArrayList<>(symptomList));
        ui.listView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ui.listView.setLayoutManager(linearLayoutManager);

        // Each call to initialize adds another watcher to the same query field.
        ui.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onType(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onType(@NonNull String query) {
        // An empty query, for example after the field is cleared, restores the whole list.
        if (query.isEmpty()) {
            adapter.setSymptoms(symptomList);
        } else {
            // Case-insensitive substring match on the name, using the default locale. The query
            // "HEAD" matches "Headache" and "Tension headache", but not "Migraine".
            List<TriageSymptom> symptoms = symptomList
                    .stream()
                    .filter(e ->
                            e.getName()
                                    .toLowerCase()
                                    .contains(query.toLowerCase())
                    )
                    .collect(Collectors.toList());

            if (adapter != null) {
                adapter.setSymptoms(symptoms);
            }
        }
    }

    /**
     * Called by the adapter when a row is chosen, and passed on as the observer's onFinish.
     */
    @Override
    public void onSymptom(@NonNull TriageSymptom symptom) {
        observer.onFinish(symptom);
    }

    @OnClick(R.id.manual_symptom_entry)
    public void onManualEntry() {
        observer.onManualEntry();
    }
}
