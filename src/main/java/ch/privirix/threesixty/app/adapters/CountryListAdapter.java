/*
 * Lists countries in a RecyclerView; each row shows a flag and name and reports a tap to the
 * listener. The list passed to the constructor is kept and later refilled in place by
 * setCountries.
 */
package ch.privirix.threesixty.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.adapters.country.Country;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder>
{
    private final CountrySearchAdapterListener listener;
    private final List<Country> countries;

    public CountryListAdapter(CountrySearchAdapterListener listener, List<Country> countries)
    {
        this.listener = listener;
        this.countries = countries;
    }

    /**
     * Clears and refills the held list, which is also the caller's original list, then rebinds all
     * rows; passing the held list itself would clear it first and leave it empty.
     */
    public void setCountries(List<Country> countries)
    {
        this.countries.clear();
        this.countries.addAll(countries);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.name)
        public CustomTextView name;

        protected ViewHolder(View view)
        {
            super(view);
        }

        /**
         * Looks the text view up on every bind and replaces its click listener, so a recycled row
         * always reports the country it now shows.
         */
        public void bind(Country country, CountrySearchAdapterListener listener)
        {
            CustomTextView tv = itemView.findViewById(R.id.name);
            tv.setText(country.formattedFlagAndName());
            tv.setOnClickListener((view) -> listener.onCountry(country));
        }
    }

    public interface CountrySearchAdapterListener
    {
        void onCountry(Country country);
    }


    @Override
    public CountryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Reuses the item_symptom layout; bind expects it to contain R.id.name as a
        // CustomTextView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symptom, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryListAdapter.ViewHolder holder, int position)
    {
        final Country item = countries.get(position);
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount()
    {
        return countries.size();
    }
}
