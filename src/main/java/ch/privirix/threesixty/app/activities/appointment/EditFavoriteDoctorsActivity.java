/*
 * Lets the user view their favorite doctors and remove them one at a time, then reports back
 * whether any were removed. On start it fetches the list into the local doctors field and hands it
 * to the view. A delete first asks for confirmation, then calls the delete endpoint; on success it
 * drops the doctor from the local list and reloads the view without fetching again. Leaving by
 * toolbar close or by back returns RESULT_OK with the doctorsDeleted flag as a boolean extra.
 */
package ch.privirix.threesixty.app.activities.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.DoctorsApi;
import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctor;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.views.appointment.EditFavoriteDoctorsView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.ArrayList;
import java.util.List;

public class EditFavoriteDoctorsActivity
        extends BaseActivity<EditFavoriteDoctorsView, GenericToolbar, BaseParameters>
        implements EditFavoriteDoctorsView.EditFavoriteDoctorsViewObserver {

    /**
     * Local copy of the server list, so a delete can update the view without another request.
     */
    private final List<Doctor> doctors = new ArrayList<>();
    /**
     * Set to true on the first successful delete and never reset, so one removal is enough for the
     * caller to see true.
     */
    private boolean doctorsDeleted = false;

    /**
     * Holds only the result-extra key read by the caller.
     */
    public static class Parameters extends BaseParameters {
        public static final String DOCTORS_DELETED = "doctors.deleted";
    }

    public static Intent intent(Context context) {
        return new Intent(context, EditFavoriteDoctorsActivity.class);
    }

    @Override protected void initialize() {
        Analytics.sendScreenName("/more/favorite-doctors");
        toolbar.initialize(R.string.createAppointment_editDoctors_title);
        toolbar.setupBack();
        loadFavoriteDoctors();
    }

    private void loadFavoriteDoctors() {
        new DoctorsApi().getFavoriteDoctors(false, new GetFavoriteDoctors.Callback() {
            @Override public void success(List<Doctor> doctors) {
                // Clear before addAll so a reload replaces the list instead of appending to it.
                EditFavoriteDoctorsActivity.this.doctors.clear();
                EditFavoriteDoctorsActivity.this.doctors.addAll(doctors);
                view.loadDoctors(doctors);
            }

            @Override public void error(RequestError error) {
                // On failure the local list keeps whatever it held before.
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override public void onDelete(final Doctor doctor) {
        InformationDialog.deleteDoctor(displayer(),
                new InformationDialogView.InformationDialogViewObserver() {
                    @Override
                    public void onOk() {
                        // The delete request is sent only after the user confirms in the dialog.
                        deleteDoctor(doctor);
                    }
                });
    }

    private void deleteDoctor(final Doctor doctor) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        DeleteFavoriteDoctor.Request request = new DeleteFavoriteDoctor.Request(doctor.id());
        new DoctorsApi().deleteFavoriteDoctor(request, new DeleteFavoriteDoctor.Callback() {
            @Override public void success() {
                doctorsDeleted = true;
                loadingDialog.close();
                // remove uses Doctor.equals; if no element matches, the list and the view stay
                // unchanged.
                doctors.remove(doctor);
                view.loadDoctors(doctors);
            }

            @Override public void error(RequestError error) {
                // On failure the list and the deleted flag stay as they were, so the view still
                // shows the doctor.
                loadingDialog.close();
                error.process(activity());
            }
        });
    }

    @Override public void onToolbarClose() {
        closeActivity();
    }

    @Override public void onBackPressed() {
        closeActivity();
    }

    /**
     * Always returns RESULT_OK; the caller tells a real change apart only by the DOCTORS_DELETED
     * extra.
     */
    private void closeActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(Parameters.DOCTORS_DELETED, doctorsDeleted);
        processFinished(Activity.RESULT_OK, returnIntent);
    }

    @Override protected EditFavoriteDoctorsView viewInstance() {
        return new EditFavoriteDoctorsView(this);
    }

    @Override protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }
}
