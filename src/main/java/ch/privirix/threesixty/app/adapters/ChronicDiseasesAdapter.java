/*
 * Supplies chronic-disease labels to a list widget through the BaseListAdapter binding flow,
 * reusing the item_symptom row layout. getCount and getItem read the adapter's own list instead of
 * the empty list given to the superclass. setChronicDiseases fills that list. The Filter from
 * getFilter returns the list as its result, and publishing that result is the step that redraws
 * the rows.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.ChronicDisease;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class ChronicDiseasesAdapter extends BaseListAdapter<ChronicDisease, ChronicDiseasesAdapter.ViewHolder> implements Filterable
{
    /**
     * Source for the count, item lookup and filter results; only its contents change, never the
     * object.
     */
    private final List<ChronicDisease> chronicDiseases = new ArrayList<>();

    public ChronicDiseasesAdapter(Context context)
    {
        super(context, R.layout.item_symptom, new ArrayList<>());
    }

    public void setChronicDiseases(List<ChronicDisease> chronicDiseases)
    {
        // Replaces the contents in place without notifying the rows; a null argument throws from
        // addAll.
        this.chronicDiseases.clear();
        this.chronicDiseases.addAll(chronicDiseases);
    }

    @Override
    public int getCount()
    {
        return chronicDiseases.size();
    }

    @Override
    public ChronicDisease getItem(int position)
    {
        return chronicDiseases.get(position);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, ChronicDisease chronicDisease, int position, View convertView)
    {
        viewHolder.name.setText(chronicDisease.label());
    }

    @Override
    protected ViewHolder viewHolder(View convertView)
    {
        return new ViewHolder(convertView);
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            // No text matching happens here: any non-null constraint yields the whole list and its
            // size, and a null constraint leaves the results at count zero.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();

                if (constraint != null)
                {
                    results.values = chronicDiseases;
                    results.count = chronicDiseases.size();
                }

                return results;
            }

            // A count above zero redraws the rows; zero, from a null constraint or an empty list,
            // marks the data invalidated.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                if ((results != null) && (results.count > 0))
                {
                    notifyDataSetChanged();
                }
                else
                {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.name)
        public CustomTextView name;

        protected ViewHolder(View view)
        {
            super(view);
        }
    }
}
