/*
 * Supplies care-provider entries, shown by name and location, to a list widget through the
 * BaseListAdapter binding flow. getCount and getItem read the adapter's own list, not the empty
 * list given to the superclass. setCareProviders fills that list. The Filter from getFilter
 * reports the list as its result, and that step sends the notification that redraws the rows.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class CareProviderAdapter extends BaseListAdapter<CareProvider, CareProviderAdapter.ViewHolder> implements Filterable
{
    /**
     * Source for the count, item lookup and filter results; the object stays the same, only its
     * contents change.
     */
    private final List<CareProvider> careProviders = new ArrayList<>();

    public CareProviderAdapter(Context context)
    {
        // Uses the item_care_provider layout, whose careProvider_entry view receives the text in
        // fillView.
        super(context, R.layout.item_care_provider, new ArrayList<>());
    }

    public void setCareProviders(List<CareProvider> careProviders)
    {
        // Clears and copies in place; a null argument throws from addAll, and the rows are not
        // notified here.
        this.careProviders.clear();
        this.careProviders.addAll(careProviders);
    }

    @Override
    public int getCount()
    {
        return careProviders.size();
    }

    @Override
    public CareProvider getItem(int position)
    {
        return careProviders.get(position);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, CareProvider careProvider, int position, View convertView)
    {
        viewHolder.entry.setText(careProvider.nameAndLocation());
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
            // Applies no matching: any non-null constraint returns every provider with the full
            // count, and a null constraint leaves the results at count zero.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();

                if (constraint != null)
                {
                    results.values = careProviders;
                    results.count = careProviders.size();
                }

                return results;
            }

            // A count above zero redraws the rows; zero, as after a null constraint or with no
            // providers, marks the data invalidated.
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
        @BindView(R.id.careProvider_entry)
        public CustomTextView entry;

        protected ViewHolder(View view)
        {
            super(view);
        }
    }
}
