/*
 * Fills the appointment doctor dropdown using closed and open layouts. Each entry's label,
 * availability note and text colour come from the doctor's flags and from the doctor currently
 * selected in the dropdown. isEnabled keeps unavailable doctors from being chosen.
 */
package ch.privirix.threesixty.app.adapters;

import android.content.Context;
import android.view.View;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.base.BaseDropdownAdapter;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.widgets.CustomDropdown;
import ch.privirix.threesixty.app.widgets.CustomTextView;

import com.calvetro.androidutils.base.BaseListViewHolder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.ArrayList;

public class DropdownAppointmentDoctorAdapter extends BaseDropdownAdapter<Doctor, DropdownAppointmentDoctorAdapter.ViewHolder>
{
    private final CustomDropdown dropdown;

    public DropdownAppointmentDoctorAdapter(Context context, CustomDropdown dropdown)
    {
        super(context, R.layout.item_doctor_dropdown_closed, R.layout.item_doctor_dropdown_open, new ArrayList<>());
        this.dropdown = dropdown;
    }

    @Override
    protected void fillView(ViewHolder viewHolder, Doctor doctor, int position, View convertView)
    {
        // The all-doctors placeholder takes precedence over the preselected flag; only a doctor
        // with neither flag shows a full name.
        if (doctor.isAllDoctors())
        {
            viewHolder.name.setText(this.getContext().getString(R.string.createAppointment_slots_noDoctors));
        }
        else if (doctor.isPreselectedByPrivirix())
        {
            viewHolder.name.setText(this.getContext().getString(R.string.rescheduleAppointment_preselected));
        }
        else
        {
            viewHolder.name.setText(doctor.getFullName());
        }

        // The cast assumes the dropdown holds a Doctor; a null selection matches no entry.
        Doctor doctorSelected = (Doctor) dropdown.selected();

        // Available doctors hide the note and use the primary colour only when equal to the
        // selection, dark grey otherwise; unavailable doctors show the note in dark whatever the
        // selection.
        if(doctor.isAvailable())
        {
            viewHolder.availability.setVisibility(View.GONE);

            if(doctor.equals(doctorSelected))
            {
                viewHolder.name.setTextColor(color(R.color.color_primary));
            }
            else
            {
                viewHolder.name.setTextColor(color(R.color.darkgrey));
            }
        }
        else
        {
            viewHolder.availability.setVisibility(View.VISIBLE);
            viewHolder.name.setTextColor(color(R.color.dark));
        }
    }

    /**
     * Unavailable entries are disabled in the open list so they cannot be picked; getItem must
     * return a non-null doctor for the position.
     */
    @Override
    public boolean isEnabled(int position)
    {
        return getItem(position).isAvailable();
    }

    @Override
    protected ViewHolder viewHolder(View convertView)
    {
        return new ViewHolder(convertView);
    }

    public static class ViewHolder extends BaseListViewHolder
    {
        @BindView(R.id.name)
        public CustomTextView name;

        @BindView(R.id.availability)
        public CustomTextView availability;

        protected ViewHolder(View view)
        {
            super(view);
        }
    }
}
