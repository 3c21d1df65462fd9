/*
 * Fills the dropdown that picks an appointment channel, using a closed layout and an open item
 * layout through BaseDropdownAdapter. Each item shows the channel text. Where an icon view is
 * bound, it also gets a phone or video picture and selected styling for the channel the dropdown
 * currently holds.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDropdownAdapter;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class DropdownAppointmentChannelAdapter extends BaseDropdownAdapter<Appointment.Channel, DropdownAppointmentChannelAdapter.ViewHolder>
{
    private final CustomDropdown dropdown;

    public DropdownAppointmentChannelAdapter(Context context, CustomDropdown dropdown)
    {
        super(context, R.layout.dropdown_item_closed, R.layout.dropdown_item_channel, new ArrayList<>());
        this.dropdown = dropdown;
    }

    @Override
    protected void fillView(ViewHolder viewHolder, Appointment.Channel channel, int position, View convertView)
    {
        viewHolder.title.setText(channel.text(this.getContext()));

        // The cast assumes the dropdown's selection is a Channel; a null selection marks no item,
        // since equals with null is false.
        Appointment.Channel channelSelected = (Appointment.Channel) dropdown.selected();
        // With no icon bound, only the title is set; the selected state of title and icon is
        // applied only inside this branch.
        if (viewHolder.icon != null)
        {
            // Only PHONE gets the phone picture; every other channel shows the video one.
            if (channel == Appointment.Channel.PHONE)
            {
                viewHolder.icon.setImageResource(R.drawable.ic_phone);
            }
            else
            {
                viewHolder.icon.setImageResource(R.drawable.ic_video);
            }

            boolean selected = channel.equals(channelSelected);
            viewHolder.icon.setSelected(selected);
            viewHolder.title.setSelected(selected);
        }
    }

    @Override
    protected ViewHolder viewHolder(View convertView)
    {
        return new ViewHolder(convertView);
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.dropdown_item)
        public CustomTextView title;

        @BindView(R.id.dropdown_icon)
        public CustomImageView icon;

        protected ViewHolder(View view)
        {
            super(view);
        }
    }
}
