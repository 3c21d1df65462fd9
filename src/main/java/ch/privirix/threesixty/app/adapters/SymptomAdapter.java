/*
 * Shows a list of Symptom entries, with each row showing the symptom's name, and offers a Filter
 * for filterable views. The adapter keeps its own symptom list: setSymptoms replaces its contents,
 * getCount and getItem read from it, and the filter hands that same list back as its result.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;
import java.util.List;

public class SymptomAdapter extends BaseListAdapter<Symptom, SymptomAdapter.ViewHolder> implements Filterable
{
    /**
     * Holds the rows. The list passed to the superclass is empty, so the count and the items come
     * only from here.
     */
    private final List<Symptom> symptoms;

    public SymptomAdapter(Context context)
    {
        super(context, R.layout.item_symptom, new ArrayList<>());

        this.symptoms = new ArrayList<>();
    }

    /**
     * Copies the given elements into the held list, so later changes to the caller's list are not
     * seen. No change notification is sent here.
     */
    public void setSymptoms(List<Symptom> symptoms)
    {
        this.symptoms.clear();
        this.symptoms.addAll(symptoms);
    }

    @Override
    public int getCount()
    {
        return symptoms.size();
    }

    @Override
    public Symptom getItem(int i)
    {
        return symptoms.get(i);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, Symptom symptom, int i, View view)
    {
        viewHolder.name.setText(symptom.name());
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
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

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();

                // A null constraint leaves the results empty with count 0, which publishResults
                // turns into notifyDataSetInvalidated. Any non-null constraint, even an empty one,
                // yields the full held list, e.g. 5 held symptoms give count 5.
                if (constraint != null)
                {
                    results.values = symptoms;
                    results.count = symptoms.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults)
            {
                // A count above zero refreshes the rows, while a null result or a count of 0 marks
                // the data as invalid.
                if ((filterResults != null) && (filterResults.count > 0))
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
}
