/*
 * Shows the confirmation after an appointment is booked. On start it requests the selected
 * profile's medical info, reports the screen to analytics, fills the view with the appointment and
 * profile, and shows the specialist when one is given. The medical info result tells the view
 * whether a BMI entry is still missing, and a failed request counts as nothing missing. When the
 * user continues, the BMI redirect screen may open, and then the whole booking process closes
 * through the main activity.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.prescription.RequestPrescriptionConfirmationView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class CreateAppointmentConfirmationActivity extends BaseActivity<
        RequestPrescriptionConfirmationView,
        GenericToolbar,
        CreateAppointmentConfirmationActivity.Parameters>
        implements
        RequestPrescriptionConfirmationView.RequestPrescriptionConfirmationViewObserver {

    @Override
    protected void initialize() {
        // parameters.profile must be set before this call, since its id is read at once to build
        // the request.
        loadMedicalInfo();

        Analytics.Companion.instance().sendScreenName("/booking/confirmation");
        view.initialize(parameters.appointment, parameters.profile);

        // The specialist is optional. A null extra reads as the parameter's default, an empty text,
        // and skips showSpecialist.
        if (!android.text.TextUtils.isEmpty(parameters.specialist)) {
            view.showSpecialist(parameters.specialist);
        }
    }

    private void loadMedicalInfo() {
        new MedicalInfoApi().getMedicalInfo(new GetMedicalInfo.Request(parameters.profile.getId()), new GetMedicalInfo.Callback() {
            @Override
            public void success(MedicalInfo info) {
                // A completed medical info gives false, so the view offers no BMI redirect; an
                // incomplete one gives true.
                view.setHasBmiToComplete(!info.isCompleted());
            }

            @Override
            public void error(RequestError e) {
                // On any error the flag is false, so a failed lookup never sends the user to the
                // BMI screen.
                view.setHasBmiToComplete(false);
            }
        });
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected RequestPrescriptionConfirmationView viewInstance() {
        return new RequestPrescriptionConfirmationView(this);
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
    public void onContinue(boolean redirectToBmi) {
        if (redirectToBmi) {
            // The BMI screen is started first, and closeProcessByCallingMainActivity runs right
            // after it either way, so the redirect depends only on the flag passed in.
            startActivity(BmiRedirectActivity.intent(context()));
        }

        closeProcessByCallingMainActivity();
    }

    /**
     * Each field carries the extra key it is read from, and these keys must match the ones written
     * in intent().
     */
    public static class Parameters extends BaseParameters {
        public static final String APPOINTMENT_FIELD = "appointment.field";
        public static final String SELECTED_PROFILE = "selected.profile";
        public static final String BACK_TO_APPOINTMENT = "back.to.appointment";
        public static final String SPECIALIST_FIELD = "specialist.field";
        @Parameter(APPOINTMENT_FIELD)
        public AppointmentInfo appointment;
        @Parameter(SELECTED_PROFILE)
        public Profile profile;
        @Parameter(BACK_TO_APPOINTMENT)
        public boolean backToAppointment;
        @Parameter(SPECIALIST_FIELD)
        public String specialist;
    }

    public static Intent intent(Context context, AppointmentInfo appointment, Profile profile, boolean backToAppointment, String specialist) {
        // Each argument is stored under its Parameters key. AppointmentInfo and Profile must be
        // Parcelable or Serializable for these putExtra calls to compile.
        Intent intent = new Intent(context, CreateAppointmentConfirmationActivity.class);
        intent.putExtra(Parameters.APPOINTMENT_FIELD, appointment);
        intent.putExtra(Parameters.SELECTED_PROFILE, profile);
        intent.putExtra(Parameters.BACK_TO_APPOINTMENT, backToAppointment);
        intent.putExtra(Parameters.SPECIALIST_FIELD, specialist);
        return intent;
    }
}
