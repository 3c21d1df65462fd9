/*
 * Shows a search field above a list of places, sending every edit of the field to the observer as
 * the full query text. Results come back through displayCities, which replaces the list contents,
 * and tapping a row passes that row's Place to onSelected. initialize creates the adapter, so
 * displayCities cannot be used before it runs.
 */
package ch.privirix.threesixty.app.views.prescription;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.SearchPharmacyAdapter;
import ch.privirix.threesixty.app.models.prescriptions.Place;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class SearchPlaceView extends BaseView<SearchPlaceView.SearchPlaceViewObserver, SearchPlaceView.ViewContainer>
{
    private SearchPharmacyAdapter adapter;

    public SearchPlaceView(SearchPlaceViewObserver observer)
    {
        super(R.layout.screen_search_place, observer, new ViewContainer());
    }

    @Override
    protected void initialize()
    {
        adapter = new SearchPharmacyAdapter(context());
        ui.list.setAdapter(adapter);

        ui.list.setOnItemClickListener((parent, view, position, id) ->
        {
            // The row's object comes from the adapter via the parent list and is cast to Place.
            Place item = (Place)parent.getItemAtPosition(position);
            observer.onSelected(item);
        });

        ui.query.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Fires after every edit, including deleting the last character, so the observer
                // can receive an empty query.
                observer.onSearch(s.toString());
            }
        });
    }

    public void displayCities(List<Place> places)
    {
        // Clearing before adding replaces the previous results instead of appending to them.
        adapter.clear();
        adapter.add(places);
    }

    public interface SearchPlaceViewObserver
    {
        void onSearch(String query);

        void onSelected(Place place);
    }

    public static class ViewContainer
    {
        @BindView(R.id.list)
        public ListView list;

        @BindView(R.id.query)
        public EditText query;
    }
}
