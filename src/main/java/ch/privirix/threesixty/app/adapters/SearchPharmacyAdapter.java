/*
 * List adapter for pharmacy search results. Each row shows the Place's name and, when a non-zero
 * distance is present, that distance converted to kilometres and appended after a dash. Missing
 * names and distances become empty text, so a recycled row never keeps an older value.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.formatters.NumericFormat;
import ch.privirix.threesixty.app.models.prescriptions.Place;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class SearchPharmacyAdapter extends BaseListAdapter<Place, SearchPharmacyAdapter.ViewHolder>
{
    public SearchPharmacyAdapter(Context context)
    {
        super(context, R.layout.item_pharmacy_search, new ArrayList<>());
    }

    @Override
    protected ViewHolder viewHolder(View view) { return new ViewHolder(view); }

    @Override
    protected void fillView(ViewHolder viewHolder, Place item, int position, View convertView)
    {
        // A null item is skipped entirely, leaving whatever text the row view already had.
        if (item != null) {
            viewHolder.name.setText(item.getName() == null ? "" : item.getName() );

            // The raw distance is read as metres and truncated to an int. Example: 2500 becomes
            // 2.5, which NumericFormat.distance formats into " - ... km". A value below 1
            // truncates to 0 and shows nothing.
            if (item.getDistance() != null && item.getDistance().intValue() != 0) {
                viewHolder.distance.setText(String.format (" - %s km", NumericFormat.distance(item.getDistance().intValue()/1000.0)));
            } else {
                // Cleared explicitly so a recycled row does not show the previous place's
                // distance.
                viewHolder.distance.setText("");
            }

        }

    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.distance)
        public TextView distance;

        protected ViewHolder(View rootView)
        {
            super(rootView);
        }
    }
}
