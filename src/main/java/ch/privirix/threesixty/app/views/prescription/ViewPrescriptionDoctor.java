/*
 * Shows one doctor choice for a prescription request, or an "any doctor" choice when given null,
 * and reports taps to an AppointmentSlotsView. initialize binds the child views and sets the
 * avatar and name, while select restyles the border and name for the selected or unselected state.
 * No selection state is kept here; the caller decides which instance gets select(true).
 */
package ch.privirix.threesixty.app.views.prescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewPrescriptionDoctor extends RelativeLayout
{
    private final ViewContainer ui = new ViewContainer();

    public static class ViewContainer
    {
        @BindView(R.id.doctor_border)                   public View border;
        @BindView(R.id.doctor_avatar)                   public DoctorProfileView doctorAvatar;
        @BindView(R.id.doctor_name)                     public TextView name;
    }

    public ViewPrescriptionDoctor(Context context)
    {
        super(context);
    }

    public ViewPrescriptionDoctor(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewPrescriptionDoctor(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * A null doctor stands for no preference: it gets the empty avatar and the "any" label, and
     * the same null is passed to onDoctorSelected on tap.
     */
    public void initialize(final Doctor doctor, final AppointmentSlotsView dateSlots)
    {
        new UiBinder().bind(this, ui);

        if(doctor != null)
        {
            ui.doctorAvatar.setDoctor(doctor);
            ui.name.setText(doctor.getFullName());
        }
        else
        {
            ui.doctorAvatar.setEmptyDoctor();
            ui.name.setText(R.string.prescription_request_slot_doctor_any);
        }

        // The view passes itself along with the doctor, so the receiver can restyle this instance
        // through select.
        setOnClickListener(view -> dateSlots.onDoctorSelected(doctor, this));
    }

    /**
     * Reads ui fields that are bound only in initialize, so select must not be called before
     * initialize.
     */
    public void select(boolean selected)
    {
        if(selected)
        {
            ui.border.setBackgroundResource(R.drawable.prescription_button_selected);
            ui.name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        }
        else
        {
            ui.border.setBackgroundResource(R.drawable.prescription_button_group);
            ui.name.setTextColor(ContextCompat.getColor(getContext(), R.color.darkgrey));
        }
    }

}
