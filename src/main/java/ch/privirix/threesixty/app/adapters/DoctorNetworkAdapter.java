/*
 * Renders care providers as doctor-network rows with profile, name, speciality, address and phone.
 * Without a remove listener, fillView leaves the remove button untouched. With one, every row
 * shares that listener and carries the provider id as a tag. Rows are recycled, so each optional
 * field sets its visibility both ways on every fill.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.base.BaseListAdapter;
import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class DoctorNetworkAdapter extends BaseListAdapter<CareProvider, DoctorNetworkAdapter.ViewHolder>
{
    /**
     * Null when the one-argument constructor is used; fillView checks this before touching the
     * remove button.
     */
    private View.OnClickListener removeListener;

    public DoctorNetworkAdapter(Context context)
    {
        super(context, R.layout.item_doctornetwork_care_provider, new ArrayList<>());
    }

    public DoctorNetworkAdapter(Context context, View.OnClickListener removeListener)
    {
        this(context);
        this.removeListener = removeListener;
    }

    @Override
    protected void fillView(ViewHolder viewHolder, CareProvider careProvider, int position, View convertView)
    {
        if (removeListener != null)
        {
            // One listener instance serves all rows, so it can read the provider id from the
            // clicked view under R.id.doctor_network_id.
            viewHolder.remove.setTag(R.id.doctor_network_id, careProvider.getId());
            // Read-only providers hide the button, but the tag and listener are still set.
            if(careProvider.readOnly())
            {
                viewHolder.remove.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.remove.setVisibility(View.VISIBLE);
            }
            viewHolder.remove.setOnClickListener(removeListener);
        }
        viewHolder.profile.setCareProvider(careProvider);
        viewHolder.name.setText(careProvider.getFullName());
        viewHolder.speciality.setText(careProvider.speciality());

        // Both GONE and VISIBLE are set because a recycled view may still carry the state of a
        // previous provider; the text is set even when hidden.
        if (TextUtils.isEmpty(careProvider.address()))
        {
            viewHolder.address.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.address.setVisibility(View.VISIBLE);
        }

        viewHolder.address.setText(careProvider.address());

        // The same rule applies to the phone number: an empty or null value hides that view.
        if (TextUtils.isEmpty(careProvider.getPhoneNumber()))
        {
            viewHolder.phone.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.phone.setVisibility(View.VISIBLE);
        }

        viewHolder.phone.setText(careProvider.getPhoneNumber());
    }

    @Override
    protected ViewHolder viewHolder(View convertView)
    {
        return new ViewHolder(convertView);
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.careProvider_remove)
        public TextView remove;

        @BindView(R.id.careProvider_profile)
        public DoctorProfileView profile;

        @BindView(R.id.careProvider_name)
        public TextView name;

        @BindView(R.id.careProvider_speciality)
        public TextView speciality;

        @BindView(R.id.careProvider_address)
        public TextView address;

        @BindView(R.id.careProvider_phone)
        public TextView phone;

        protected ViewHolder(View view)
        {
            super(view);
        }
    }
}
