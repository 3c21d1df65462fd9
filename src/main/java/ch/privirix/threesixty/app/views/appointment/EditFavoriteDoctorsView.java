/*
 * Lists favourite doctors for editing. loadDoctors rebuilds one row per doctor, flags the last row
 * and passes the observer to each row, whose interface carries onDelete for a doctor. It then
 * shows either the list or an empty label, and errorMode hides everything.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.view.View;
import android.view.ViewGroup;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.common.Doctor;

import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import java.util.List;

public class EditFavoriteDoctorsView extends BaseView<EditFavoriteDoctorsView.EditFavoriteDoctorsViewObserver, EditFavoriteDoctorsView.ViewContainer>
{
    public EditFavoriteDoctorsView(EditFavoriteDoctorsViewObserver observer)
    {
        super(R.layout.screen_edit_favorite_doctors, observer, new ViewContainer());
    }

    public void loadDoctors(List<Doctor> doctors)
    {
        // Clearing first makes each call replace the rows instead of adding to them.
        ui.doctorsList.removeAllViews();

        for (int i = 0; i < doctors.size(); ++i)
        {
            Doctor doctor = doctors.get(i);
            ViewDoctorRow row = (ViewDoctorRow) inflate(R.layout.item_doctor);
            // The second argument is true only for the final row. An empty list adds no rows, and
            // presentationMode then shows the empty label.
            row.initialize(doctor, i == doctors.size() - 1, observer);
            ui.doctorsList.addView(row);
        }

        presentationMode(doctors.isEmpty());
    }

    public void errorMode()
    {
        // All three areas are hidden, so neither the spinner, the list nor the empty label stays
        // on screen.
        gone(ui.screenLoading);
        gone(ui.doctorsContainer);
        gone(ui.labelEmpty);
    }

    public void presentationMode(boolean empty)
    {
        gone(ui.screenLoading);

        if (empty)
        {
            visible(ui.labelEmpty);
            gone(ui.doctorsContainer);
        }
        else
        {
            visible(ui.doctorsContainer);
            gone(ui.labelEmpty);
        }
    }

    public static class ViewContainer
    {
        @BindView(R.id.screen_loading)
        public View screenLoading;

        @BindView(R.id.doctors_container)
        public View doctorsContainer;

        @BindView(R.id.doctors_list)
        public ViewGroup doctorsList;

        @BindView(R.id.label_empty)
        public View labelEmpty;
    }

    public interface EditFavoriteDoctorsViewObserver
    {
        void onDelete(Doctor doctor);
    }
}
