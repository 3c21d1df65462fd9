/*
 * Shows one favorite doctor as a row with a profile picture, full name, delete control and
 * separator. initialize binds the children, fills them from the Doctor, and forwards delete clicks
 * to the EditFavoriteDoctorsViewObserver, passing back the same doctor instance it was given.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewDoctorRow extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewDoctorRow(Context context)
    {
        super(context);
    }

    public ViewDoctorRow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewDoctorRow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void initialize(Doctor doctor, boolean isLast, EditFavoriteDoctorsViewObserver observer)
    {
        UiBinder binder = new UiBinder();
        binder.bind(this, this.ui);

        this.ui.name.setText(doctor.getFullName());
        this.ui.profile.setDoctor(doctor);
        this.ui.delete.setOnClickListener(v -> observer.onDelete(doctor));

        // Only the last row drops its separator. A row with isLast false keeps whatever visibility
        // its layout gives it.
        if (isLast)
        {
            this.ui.separator.setVisibility(View.GONE);
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.doctor_profile)
        public DoctorProfileView profile;

        @BindView(R.id.doctor_name)
        public TextView name;

        @BindView(R.id.doctor_delete)
        public View delete;

        @BindView(R.id.separator)
        public View separator;
    }

    /**
     * Implemented by the owner of the rows to react when a doctor's delete control is tapped.
     */
    public interface EditFavoriteDoctorsViewObserver
    {
        void onDelete(Doctor doctor);
    }
}
