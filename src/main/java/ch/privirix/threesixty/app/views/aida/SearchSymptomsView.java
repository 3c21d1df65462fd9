/*
 * Symptom search screen built around an autocomplete field. Each text change is reported to the
 * observer through onType. The observer answers with matching symptoms through displaySymptoms,
 * which refreshes the adapter behind the dropdown. Picking a dropdown entry hands that Symptom to
 * onFinish. The adapter is null until initialize has run, so displaySymptoms depends on it.
 */
package ch.privirix.threesixty.app.views.aida;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.SymptomAdapter;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.models.chat.TriageQuestion;

import com.google.android.material.textfield.TextInputLayout;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class SearchSymptomsView extends BaseView<SearchSymptomsView.SearchSymptomsViewObserver, SearchSymptomsView.ViewContainer>
{
    private SymptomAdapter adapter;
    private List<TriageQuestion> questions;

    public static class ViewContainer
    {
        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.inputlayout)
        public TextInputLayout inputLayout;

        @BindView(R.id.query)
        public AutoCompleteTextView query;

        @BindView(R.id.warning)
        public TextView warning;
    }

    public interface SearchSymptomsViewObserver
    {
        void onType(String query);
        void onFinish(Symptom symptom);
    }

    public SearchSymptomsView(SearchSymptomsViewObserver pObserver)
    {
        super(R.layout.screen_search_symptoms, pObserver, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        adapter = new SymptomAdapter(context());
        ui.inputLayout.setHint(string(R.string.createAppointment_describeSymptoms));
        ui.query.setHint(string(R.string.aida_searchSymptoms_hint));
        // The dropdown opens only once at least four characters are entered. onType still fires
        // for shorter text.
        ui.query.setThreshold(4);
        ui.query.setAdapter(adapter);
        // The item is taken from the adapter's current list at the clicked position.
        ui.query.setOnItemClickListener((parent, view, position, id) -> observer.onFinish(adapter.getItem(position)) );
        ui.query.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Fires for every edit, deletions included. It also fires when picking a dropdown
                // entry writes that entry's text into the field.
                observer.onType(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Only false changes anything: it swaps the title text and shows the warning. Passing true
     * later does not undo it.
     */
    public void setupStrings(boolean isDescribed)
    {
        if (!isDescribed)
        {
            this.ui.title.setText(R.string.createAppointment_symptoms_description);
            this.ui.warning.setVisibility(View.VISIBLE);
        }
    }

    public void displaySymptoms(List<Symptom> symptoms)
    {
        adapter.setSymptoms(symptoms);
        // Without this notification the dropdown would keep showing the previous list.
        adapter.notifyDataSetChanged();
    }
}
