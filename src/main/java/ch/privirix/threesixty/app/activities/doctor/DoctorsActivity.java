/*
 * Shows a profile's doctor network and lets the user add or remove doctors. The list is fetched
 * from ProfileApi when the screen initializes. It is fetched again after each successful removal
 * and after AddDoctorActivity returns its success code, so the view shows the server's list rather
 * than local edits. A removal needs confirmation in a dialog first. Adding opens AddDoctorActivity
 * only when the flag passed to onAddDoctor allows it; otherwise an information dialog appears. A
 * failed load or delete puts the view into error mode and passes the error to
 * RequestError.process.
 */
package ch.privirix.threesixty.app.activities.doctor;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfileDoctorNetwork;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.profile.DoctorsView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class DoctorsActivity extends BaseActivity<DoctorsView, GenericToolbar, AddDoctorActivity.Parameters> implements DoctorsView.DoctorsViewObserver, GenericToolbar.GenericToolbarObserver {
    public static Intent intent(Context context, Long profileId) {
        Intent intent = new Intent(context, DoctorsActivity.class);
        // The key comes from AddDoctorActivity.Parameters because that class is what
        // parametersContainer returns for this screen.
        intent.putExtra(AddDoctorActivity.Parameters.PROFILE_ID, profileId);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.profile_doctor_title);
        toolbar.setupBack();

        Analytics.Companion.instance().sendScreenName("/doctors");

        // This is the first fetch; later fetches follow a successful delete or add.
        loadDoctorNetwork();
    }

    private void loadDoctorNetwork() {
        final GetProfileDoctorNetwork.Request request = new GetProfileDoctorNetwork.Request(parameters.profileId);
        ProfileApi profileApi = new ProfileApi();
        profileApi.getProfileDoctorNetwork(request, new GetProfileDoctorNetwork.Callback() {
            @Override
            public void success(ProfileDoctorNetwork profileDoctorNetwork) {
                view.showDoctors(profileDoctorNetwork.careProviders(), profileDoctorNetwork.canAdd());
            }

            @Override
            public void error(RequestError error) {
                // The view goes into its error state before the error is processed, and this
                // happens the same way for load and delete failures.
                view.errorMode();
                error.process(activity());
            }
        });
    }

    private void removeDoctor(String doctorId) {
        // The view passes doctor ids as strings but the delete request takes a long. For example
        // "42" becomes 42L, and a non-numeric id makes Long.parseLong throw NumberFormatException.
        final DeleteProfileDoctorNetwork.Request request = new DeleteProfileDoctorNetwork.Request(parameters.profileId, Long.parseLong(doctorId));
        ProfileApi profileApi = new ProfileApi();
        profileApi.deleteProfileDoctorNetwork(request, new DeleteProfileDoctorNetwork.Callback() {
            @Override
            public void success() {
                // After a delete the whole network is fetched again instead of dropping the entry
                // locally, so the canAdd flag is refreshed too.
                loadDoctorNetwork();
            }

            @Override
            public void error(RequestError error) {
                view.errorMode();
                error.process(activity());
            }
        });
    }

    @Override
    public void onRemoveDoctor(final String doctorId) {
        // Only onOk is overridden, so the delete request is sent only when the user confirms.
        InformationDialog.deleteDoctorNetwork(displayer(), new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                removeDoctor(doctorId);
            }
        });
    }

    @Override
    public void onAddDoctor(boolean canAdd) {
        if (canAdd) {
            startActivityForResult(AddDoctorActivity.intent(context(), parameters.profileId), IntentHelper.PROFILE_ADD_DOCTOR_REQUEST_CODE);
        }
        else {
            // The observer overrides nothing, so closing this dialog has no further effect.
            InformationDialog.addDoctorNetwork(displayer(), new InformationDialogView.InformationDialogViewObserver() {});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code and AddDoctorActivity's own RESULT_OK are compared directly. A
        // cancelled add returns a different code and skips the reload.
        if (requestCode == IntentHelper.PROFILE_ADD_DOCTOR_REQUEST_CODE && resultCode == AddDoctorActivity.RESULT_OK) {
            loadDoctorNetwork();
        }
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected DoctorsView viewInstance() {
        return new DoctorsView(this);
    }

    @Override
    protected AddDoctorActivity.Parameters parametersContainer() {
        return new AddDoctorActivity.Parameters();
    }

    public static class Parameters extends BaseParameters {
        public static final String PROFILE_ID = "profile.id";

        @Parameter(PROFILE_ID)
        public Long profileId;
    }
}
