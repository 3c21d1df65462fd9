/*
 * Deprecated list adapter that shows only each Recommendation's date in an item_recommendation
 * row. It starts with an empty list.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.Recommendation;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

@Deprecated
public class RecommendationAdapter extends BaseListAdapter<Recommendation, RecommendationAdapter.ViewHolder>
{
    public RecommendationAdapter(Context context)
    {
        super(context, R.layout.item_recommendation, new ArrayList<>());
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    protected void fillView(ViewHolder viewHolder, Recommendation item, int position, View convertView)
    {
        // date() goes straight into setText, with no formatting applied here.
        viewHolder.date.setText(item.date());
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.recommendation_date)
        public CustomTextView date;

        protected ViewHolder(View rootView)
        {
            super(rootView);
        }
    }
}
