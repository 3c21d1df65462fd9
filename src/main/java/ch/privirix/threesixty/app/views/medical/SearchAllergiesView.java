/*
 * Shows an autocomplete search for allergies: every text change is reported to the observer as a
 * query, the owner pushes matching results back through displayAllergies and can toggle a
 * no-result message, and picking a suggestion hands that Allergy to the observer via onFinish. The
 * adapter created in initialize is the state shared by the search field's dropdown and
 * displayAllergies.
 */
package ch.privirix.threesixty.app.views.medical;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.AllergiesAdapter;
import ch.privirix.threesixty.app.models.medicals.Allergy;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class SearchAllergiesView extends BaseView<SearchAllergiesView.SearchAllergiesViewObserver, SearchAllergiesView.ViewContainer>
{
    public interface SearchAllergiesViewObserver
    {
        void onType(String query);

        void onFinish(Allergy allergy);
    }

    public static class ViewContainer
    {
        @BindView(R.id.title) public TextView title;
        @BindView(R.id.query) public AutoCompleteTextView query;
        @BindView(R.id.explain_text) public TextView explainText;
        @BindView(R.id.search_no_result_text) public TextView searchNoResultText;
    }

    /**
     * Null until initialize runs; displayAllergies relies on it existing.
     */
    private AllergiesAdapter adapter;

    public SearchAllergiesView(SearchAllergiesViewObserver observer)
    {
        super(R.layout.screen_search_allergies, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        adapter = new AllergiesAdapter(context());
        ui.explainText.setVisibility(View.VISIBLE);
        // The dropdown opens only after at least two characters are typed, while onType still
        // fires for every change, shorter text included.
        ui.query.setThreshold(2);
        ui.query.setAdapter(adapter);

        // The Allergy passed on is the adapter's item at the clicked position.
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

    public void displayAllergies(List<Allergy> allergies)
    {
        // Replaces the adapter's data and then notifies it, so the dropdown is redrawn from the
        // newest results.
        adapter.setAllergies(allergies);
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
