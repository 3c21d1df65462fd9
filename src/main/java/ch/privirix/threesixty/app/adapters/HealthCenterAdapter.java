/*
 * Binds HealthCenter models to list rows. Each row shows the city, the name, an image, an
 * opening-hours colour and header, and an optional distance. The base adapter starts with an empty
 * list and calls viewHolder() to build holders and fillView() to fill each row. The holder fields
 * are bound by their @BindView ids.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class HealthCenterAdapter extends BaseListAdapter<HealthCenter, HealthCenterAdapter.ViewHolder>
{
    public HealthCenterAdapter(Context context)
    {
        super(context, R.layout.item_health_center, new ArrayList<>());
    }

    @Override
    protected void fillView(ViewHolder viewHolder, HealthCenter healthCenter, int position, View view)
    {
        viewHolder.city.setText(healthCenter.city());
        viewHolder.name.setText(healthCenter.name());
        // The image view loads the picture itself from the value the model gives.
        viewHolder.image.load(healthCenter.image());

        // The indicator colour and the header text both depend on the Context, since the model
        // takes getContext() to resolve them.
        viewHolder.openingHoursIndicator.setBackgroundColor(healthCenter.openingHoursIndicator(getContext()));
        viewHolder.openingHours.setText(healthCenter.openingHoursHeader(getContext()));

        // The distance section is made visible only for centers that report a distance; for
        // other centers it is hidden again.
        if (healthCenter.hasDistance())
        {
            // The section is set to VISIBLE here, not only hidden below. A recycled row whose
            // section was hidden for an earlier center would otherwise stay hidden.
            viewHolder.distanceSection.setVisibility(View.VISIBLE);
            viewHolder.distance.setText(healthCenter.distanceTo());
        }
        else
        {
            viewHolder.distanceSection.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewHolder viewHolder(View view)
    {
        return new ViewHolder(view);
    }

    /**
     * Each field is bound from the row layout by its id, so a changed layout id must also be
     * changed here.
     */
    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.mhc_city)
        public CustomTextView city;

        @BindView(R.id.mhc_name)
        public CustomTextView name;

        @BindView(R.id.mhc_image)
        public CustomImageView image;

        @BindView(R.id.mhc_openingHours_indicator)
        public View openingHoursIndicator;

        @BindView(R.id.mhc_openingHours)
        public CustomTextView openingHours;

        @BindView(R.id.mhc_distance_section)
        public View distanceSection;

        @BindView(R.id.mhc_distance)
        public CustomTextView distance;

        protected ViewHolder(View view)
        {
            super(view);
        }
    }
}
