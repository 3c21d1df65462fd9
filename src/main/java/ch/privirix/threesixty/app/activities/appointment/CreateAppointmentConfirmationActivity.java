package ch.privirix.threesixty.app.activities.appointment;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.medicals.MedicalInfoOverviewActivity;
import ch.privirix.threesixty.app.activities.profile.VerifyProfileActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.AppointmentCreatedEvent;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.appointment.CreateAppointmentConfirmationView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

/**
 * Final step after a booking. It checks the profile's medical info to decide whether the
 * confirmation should report missing information.
 */
public class CreateAppointmentConfirmationActivity extends BaseActivity<CreateAppointmentConfirmationView, GenericToolbar, CreateAppointmentConfirmationActivity.Parameters> implements CreateAppointmentConfirmationView.CreateAppointmentConfirmationViewObserver {

    public static Intent intent(Context context, AppointmentInfo appointment, Profile profile, Account from, boolean backToAppointment) {
        Intent intent = new Intent(context, CreateAppointmentConfirmationActivity.class);
        intent.putExtra(Parameters.APPOINTMENT, appointment);
        intent.putExtra(Parameters.PROFILE, profile);
        intent.putExtra(Parameters.ACCOUNT, from);
        intent.putExtra(Parameters.BACK_TO_APPOINTMENT, backToAppointment);
        return intent;
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/booking/confirmation");
        // The profile parameter must be present, because its id is read here.
        loadMedicalInfo(parameters.profile.id());
    }

    private void loadMedicalInfo(Long profileId) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        GetMedicalInfo.Request request = new GetMedicalInfo.Request(profileId);
        new MedicalInfoApi().getMedicalInfo(request, new GetMedicalInfo.Callback() {
            @Override
            public void success(MedicalInfo result) {
                loadingDialog.close();
                // A null result counts as missing, just like an incomplete one.
                boolean missingInfo = result == null || !result.isCompleted();
                view.displayMessage(parameters.appointment, parameters.profile, parameters.account, missingInfo);
                // backToAppointment only changes the label of the right action.
                if (parameters.backToAppointment) {
                    view.changeActionRightText(R.string.rescheduleAppointment_backToAppointment);
                }
                // The event is posted on both paths, and only after the medical info request
                // finishes, so listeners reload whatever the outcome.
                AppointmentCreatedEvent.post();
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                // After an error, the info is treated as not missing, so no missing-info message
                // is shown.
                view.displayMessage(parameters.appointment, parameters.profile, parameters.account, false);
                if (parameters.backToAppointment) {
                    view.changeActionRightText(R.string.rescheduleAppointment_backToAppointment);
                }
                AppointmentCreatedEvent.post();
            }
        });
    }

    @Override
    protected CreateAppointmentConfirmationView viewInstance() {
        return new CreateAppointmentConfirmationView(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onBackToHome() {
        close();
    }

    @Override
    public void onMedicalOverview() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        // A fresh profile list is fetched for the overview. The screen closes before the overview
        // starts, and on error it closes without opening anything.
        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList result) {
                loadingDialog.close();
                close();
                Intent intent = MedicalInfoOverviewActivity.intent(context(), parameters.profile.id(), result, true);
                startActivity(intent);
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                close();
            }
        });
    }

    @Override
    public void onEndVerification() {
        // Closes this screen first, then opens verification. Whether the profile is the main one
        // is passed alongside the profile itself.
        close();
        startActivity(VerifyProfileActivity.intent(context(), parameters.profile.isMain(), parameters.profile));
    }

    public static class Parameters extends BaseParameters {

        public static final String APPOINTMENT = "appointment";
        public static final String PROFILE = "profile";
        public static final String ACCOUNT = "account";
        public static final String BACK_TO_APPOINTMENT = "backToAppointment";

        @Parameter(APPOINTMENT)
        public AppointmentInfo appointment;

        @Parameter(PROFILE)
        public Profile profile;

        @Parameter(ACCOUNT)
        public Account account;

        @Parameter(BACK_TO_APPOINTMENT)
        public boolean backToAppointment;
    }
}
