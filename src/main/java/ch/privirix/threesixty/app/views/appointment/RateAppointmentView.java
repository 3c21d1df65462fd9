/*
 * Drives the screen where the user rates a finished appointment and can change whether its doctor
 * is a favourite. initialize(Rating) stores the doctor and fills the header, and updateDoctor then
 * wires the favourite row and switches to presentation mode. The enabled state of favoriteCheck
 * serves as the pending favourite choice: row taps flip it, and onDone sends it to the observer
 * with the selected rating. The done button is enabled when a rating is chosen or the pending
 * choice differs from doctor.isFavorite().
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.ratings.Rating;
import ch.privirix.threesixty.app.widgets.CustomImageView;
import ch.privirix.threesixty.app.widgets.CustomRatingBar;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;
import com.calvetro.androidutils.uibinder.annotations.OnClick;

public class RateAppointmentView extends BaseView<RateAppointmentView.RateAppointmentViewObserver, RateAppointmentView.ViewContainer>
{
    /**
     * Set only in initialize(Rating). updateDoctor and updateDoctorText read it, so both need
     * initialize to run first.
     */
    private Doctor doctor;

    public RateAppointmentView(RateAppointmentViewObserver observer)
    {
        super(R.layout.screen_rate_appointment, observer, new ViewContainer());
    }

    public void initialize(Rating rating)
    {
        doctor = rating.doctor();
        ui.doctorProfile.setDoctor(rating.doctor());
        ui.doctorName.setText(rating.doctor().getFullName());
        ui.date.setText(rating.created());

        // Restarts the rating bar before the change listener is attached.
        ui.rating.restart();

        // Done is enabled while a rating is selected or a favourite change is pending.
        ui.rating.onChanged(rate -> ui.buttonDone.setEnabled(rate != null || ui.favoriteCheck.isEnabled() != doctor.isFavorite()));
    }

    /**
     * When adding is not allowed or the doctor is already a favourite, the row acts as a toggle.
     * Otherwise the edit control is shown instead, and the row's click listener is cleared.
     */
    public void updateDoctor(boolean canAdd)
    {
        updateDoctorText(doctor.isFavorite(), canAdd);

        if (!canAdd || doctor.isFavorite())
        {
            gone(ui.favoriteEdit);
            visible(ui.favoriteCheck);

            // Example: the doctor is a favourite, so the check starts enabled. The first tap gives
            // addDoctor false, and switchChanged makes done enabled. A second tap gives true
            // again, so done stays enabled only if a rating is selected.
            ui.favoriteRow.setOnClickListener(v -> {
                boolean addDoctor = !ui.favoriteCheck.isEnabled();

                showToast(addDoctor);

                updateDoctorText(addDoctor, canAdd);

                boolean switchChanged = addDoctor != doctor.isFavorite();
                boolean ratingChanged = ui.rating.rating() != null;

                ui.buttonDone.setEnabled(switchChanged || ratingChanged);
            });
        }
        else
        {
            visible(ui.favoriteEdit);
            gone(ui.favoriteCheck);

            ui.favoriteRow.setOnClickListener(null);
        }

        presentationMode();
    }

    /**
     * Builds a toast from a custom layout whose text says whether the doctor was added or removed.
     */
    private void showToast(boolean addDoctor)
    {
        View toast = inflate(R.layout.view_toast);

        TextView text = toast.findViewById(R.id.text);
        text.setText(addDoctor ? R.string.rateAppointment_doctorAdded : R.string.rateAppointment_doctorRemoved);

        Toast toastContainer = new Toast(context());
        toastContainer.setDuration(Toast.LENGTH_SHORT);
        toastContainer.setView(toast);
        toastContainer.show();
    }

    /**
     * The status flag sets the pending choice on favoriteCheck and toggles the isFavorite marker.
     * When status is true the title offers removal. When status is false and the doctor is a
     * current favourite, the title offers to add the doctor back.
     */
    private void updateDoctorText(boolean status, boolean canAddDoctor)
    {
        ui.favoriteCheck.setEnabled(status);

        if (status)
        {
            visible(ui.isFavorite);
        }
        else
        {
            gone(ui.isFavorite);
        }

        if (status)
        {
            ui.favoriteTitle.setText(string(R.string.rateAppointment_removeDoctor, doctor.getFullName()));
        }
        else
        {
            if (doctor.isFavorite())
            {
                ui.favoriteTitle.setText(string(R.string.rateAppointment_addDoctor, doctor.getFullName()));
            }
            else
            {
                if (canAddDoctor)
                {
                    ui.favoriteTitle.setText(R.string.rateAppointment_listFull);
                }
                else
                {
                    ui.favoriteTitle.setText(string(R.string.rateAppointment_addDoctor, doctor.getFullName()));
                }
            }
        }
    }

    @OnClick(R.id.favorite_edit)
    public void onEdit()
    {
        observer.onEdit();
    }

    @OnClick(R.id.button_done)
    public void onDone()
    {
        // The rating may be null when none is selected. The boolean is the pending favourite
        // choice, not the stored one.
        observer.onDone(ui.rating.rating(), ui.favoriteCheck.isEnabled());
    }

    @OnClick(R.id.button_skip)
    public void onSkip()
    {
        observer.onSkip();
    }

    public void loadingMode()
    {
        visible(ui.screenLoading);
        gone(ui.container);
    }

    public void errorMode()
    {
        gone(ui.screenLoading);
        gone(ui.container);
    }

    public void presentationMode()
    {
        gone(ui.screenLoading);
        visible(ui.container);
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading) public View screenLoading;
        @BindView(R.id.container) public View container;
        @BindView(R.id.doctor_profile) public DoctorProfileView doctorProfile;
        @BindView(R.id.doctor_name) public TextView doctorName;
        @BindView(R.id.favorite) public View favoriteRow;
        @BindView(R.id.favorite_title) public TextView favoriteTitle;
        @BindView(R.id.favorite_icon) public CustomImageView favoriteCheck;
        @BindView(R.id.favorite_edit) public View favoriteEdit;
        @BindView(R.id.isFavorite) public View isFavorite;
        @BindView(R.id.date) public TextView date;
        @BindView(R.id.rating) public CustomRatingBar rating;
        @BindView(R.id.button_done) public View buttonDone;
    }

    public interface RateAppointmentViewObserver
    {
        void onEdit();

        void onDone(Integer rating, boolean doctorFavorite);

        void onSkip();
    }
}
