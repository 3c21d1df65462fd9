/*
 * Supplies allergy labels to a list widget through the BaseListAdapter binding flow. getCount and
 * getItem read the adapter's own list rather than the empty list given to the superclass.
 * setAllergies fills that list. The Filter from getFilter then reports the list as its result and
 * sends the change notification that redraws the rows.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.medicals.Allergy;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class AllergiesAdapter extends BaseListAdapter<Allergy, AllergiesAdapter.ViewHolder> implements Filterable
{
    /**
     * Source for the count, item lookup and filter results; the object never changes, only its
     * contents.
     */
    private final List<Allergy> allergies = new ArrayList<>();

    public AllergiesAdapter(Context context)
    {
        super(context, R.layout.item_symptom, new ArrayList<>());
    }

    public void setAllergies(List<Allergy> allergies)
    {
        // Clears and then copies in place, so the filter keeps handing out the same list object; a
        // null argument throws from addAll, and no notification is sent from here.
        this.allergies.clear();
        this.allergies.addAll(allergies);
    }

    @Override
    public int getCount()
    {
        return allergies.size();
    }

    @Override
    public Allergy getItem(int position)
    {
        return allergies.get(position);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, Allergy allergy, int position, View convertView)
    {
        viewHolder.name.setText(allergy.label());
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
            // Nothing is matched against the constraint: any non-null text yields the whole list
            // and its size, while a null constraint leaves the results at count zero.
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();

                if (constraint != null)
                {
                    results.values = allergies;
                    results.count = allergies.size();
                }

                return results;
            }

            // A count above zero redraws the rows; zero, from a null constraint or an empty list,
            // marks the data invalidated instead.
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
