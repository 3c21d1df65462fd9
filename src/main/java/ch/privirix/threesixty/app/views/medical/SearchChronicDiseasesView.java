/*
 * Runs a typed search for chronic diseases: the observer receives each change of the query text,
 * answers by calling displayChronicDiseases with matches and displayNoResultText when there are
 * none, and is given the chosen ChronicDisease through onFinish when a suggestion is tapped. The
 * adapter built in initialize feeds the search field's suggestion list and is the only state kept
 * between these calls.
 */
package ch.privirix.threesixty.app.views.medical;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.ChronicDiseasesAdapter;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class SearchChronicDiseasesView extends BaseView<SearchChronicDiseasesView.SearchChronicDiseasesViewObserver, SearchChronicDiseasesView.ViewContainer>
{
    public interface SearchChronicDiseasesViewObserver
    {
        void onType(String query);

        void onFinish(ChronicDisease chronicDisease);
    }

    public static class ViewContainer
    {
        @BindView(R.id.title) public TextView title;
        @BindView(R.id.query) public AutoCompleteTextView query;
        @BindView(R.id.explain_text) public TextView explainText;
        @BindView(R.id.search_no_result_text) public TextView searchNoResultText;
    }

    /**
     * Created in initialize; displayChronicDiseases must not be called before that.
     */
    private ChronicDiseasesAdapter adapter;

    public SearchChronicDiseasesView(SearchChronicDiseasesViewObserver observer)
    {
        super(R.layout.screen_search_chronic_diseases, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        adapter = new ChronicDiseasesAdapter(context());
        ui.explainText.setVisibility(View.VISIBLE);
        // Suggestions appear from two typed characters on, yet the watcher below reports every
        // change, even a single character or an emptied field.
        ui.query.setThreshold(2);
        ui.query.setAdapter(adapter);

        // The clicked position is looked up in the adapter, so the result comes from its current
        // list.
        ui.query.setOnItemClickListener((parent, view, position, id) -> observer.onFinish(adapter.getItem(position)));

        ui.query.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
            {
                observer.onType(text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    public void displayChronicDiseases(List<ChronicDisease> chronicDiseases)
    {
        // The new list replaces the adapter's data, and the notify call makes the open dropdown
        // show it.
        adapter.setChronicDiseases(chronicDiseases);
        adapter.notifyDataSetChanged();
    }

    public void displayNoResultText(boolean show)
    {
        if(show)
        {
            ui.searchNoResultText.setVisibility(View.VISIBLE);
        }
        else
        {
            ui.searchNoResultText.setVisibility(View.GONE);
        }
    }
}
