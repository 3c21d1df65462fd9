/*
 * Drives a screen where the user picks a country from a list that filters as they type. The full
 * list is loaded once in the constructor and never changes. Each keystroke rebuilds the adapter's
 * contents from that list, and tapping a country passes it to the observer.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.CountryListAdapter;
import ch.privirix.threesixty.app.adapters.country.Country;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SearchCountryView extends BaseView<SearchCountryView.SearchCountryViewObserver, SearchCountryView.ViewContainer>
implements CountryListAdapter.CountrySearchAdapterListener
{
    private CountryListAdapter adapter;

    /**
     * Master list of countries. Filtering builds new lists from it and never changes it.
     */
    private final List<Country> countryList;

    public SearchCountryView(SearchCountryViewObserver observer)
    {
        super(R.layout.screen_search_country, observer, new ViewContainer());
        this.countryList = Country.loadCountriesFromSystem();
    }

    @Override
    protected void initialize()
    {
        // The adapter gets its own copy, so changes made inside the adapter do not reach the
        // master list.
        adapter = new CountryListAdapter(this, new ArrayList<>(countryList));
        ui.listView.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(context());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ui.listView.setLayoutManager(llm);

        ui.query.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                onType(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * An empty query restores the full list. Otherwise a country stays in the list when its
     * toString, lowercased, contains the lowercased query, so "SW" and "sw" keep the same
     * countries.
     */
    private void onType(String s)
    {
        if (s.isEmpty())
        {
            adapter.setCountries(countryList);
        }
        else
        {
            List<Country> list = countryList.stream().filter(country -> country.toString().toLowerCase().contains(s.toLowerCase())).collect(Collectors.toList());
            if (adapter != null)
            {
                adapter.setCountries(list);
            }
        }
    }

    /**
     * Called by the adapter when a row is chosen, and forwards the country to the observer
     * unchanged.
     */
    @Override
    public void onCountry(Country country)
    {
        observer.onFinish(country);
    }

    public static class ViewContainer
    {
        @BindView(R.id.country_list) public RecyclerView listView;
        @BindView(R.id.query) public EditText query;
    }

    public interface SearchCountryViewObserver
    {
        void onFinish(Country country);
    }
}
