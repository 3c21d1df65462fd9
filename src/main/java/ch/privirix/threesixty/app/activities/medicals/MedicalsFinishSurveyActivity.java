/*
 * Shows the last screen of the medical survey and offers four exits: book an appointment, go back
 * to the overview, finish, or open an external store page. The no-booking and finish exits both
 * end with RESULT_OK, the unchanged MedicalInfo and PROCEED false. The booking exit first reloads
 * the profiles into the shared profiles manager and then starts the appointment-creation screen
 * without finishing this one.
 */
package ch.privirix.threesixty.app.activities.medicals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentV1Activity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.models.appointments.enums.AppointmentType;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.medical.MedicalFinishSurveyView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class MedicalsFinishSurveyActivity extends BaseActivity<MedicalFinishSurveyView, GenericToolbar,
        MedicalsFinishSurveyActivity.Parameters>
        implements MedicalFinishSurveyView.MedicalFinishSurveyViewObserver {

    public static class Parameters extends BaseParameters {
        public static final String IS_COMING_FROM_APPOINTMENT = "is.coming.from.appointment";
        public static final String MEDICALS_BASIC_INFO = "medicals.basic.info";
        public static final String PROCEED = "proceed";

        @Parameter(IS_COMING_FROM_APPOINTMENT)
        public boolean isComingFromAppointment;

        @Parameter(MEDICALS_BASIC_INFO)
        public MedicalInfo medicalInfo;
    }

    /**
     * The isComingFromAppointment flag chooses which layout initialize adds, next to the info
     * extra.
     */
    public static Intent intent(Context context, MedicalInfo medicalInfo, boolean isComingFromAppointment) {
        Intent i = new Intent(context, MedicalsFinishSurveyActivity.class);
        i.putExtra(Parameters.MEDICALS_BASIC_INFO, medicalInfo);
        i.putExtra(Parameters.IS_COMING_FROM_APPOINTMENT, isComingFromAppointment);
        return i;
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected MedicalFinishSurveyView viewInstance() {
        // The view receives the incoming info when it is built, which happens before initialize
        // checks that info for null.
        return new MedicalFinishSurveyView(this, parameters.medicalInfo);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected void initialize() {

        //Display the default view if the medical info is present
        if (parameters.medicalInfo != null) {
            // The default layout is shown only when info is present.
            view.displayDefaultMedicalFinishSurvey();
        }

        //Display the view "after booking" if the 'isComingFromAppointment' flow is used
        if(parameters.isComingFromAppointment) {
            // The two checks are independent. When info is present and the flag is set, both
            // display calls run and the after-booking one runs last.
            view.displayMedicalFinishSurveyAfterBooking();
        }

        Analytics.Companion.instance().sendScreenName("/bmi/finished");
    }

    @Override
    public void onYesRedirectToBooking() {
        Analytics.Companion.instance().medicationCompletedGoToBookingYes();

        ProfileApi profileApi = new ProfileApi();
        // Profiles are fetched over the network before the booking screen is built.
        profileApi.getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList list) {
                // The fresh list is stored in the shared manager before the appointment intent is
                // created.
                Privirix.profilesManager.setProfiles(list);

                Intent intent = CreateAppointmentV1Activity.intent(context(),
                        AppointmentType.NORMAL_APPOINTMENT, displayer());

                // The intent factory can return null, and in that case nothing is started and this
                // screen stays as it is.
                if(intent != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void error(RequestError requestError) {
                // A failed profile request only passes the error to RequestError.process, so
                // neither booking nor finishing happens.
                requestError.process(activity());
            }
        });
    }

    @Override
    public void onNoRedirectToOverview() {
        // This exit produces the same result as onFinish; only the analytics event differs.
        Analytics.Companion.instance().medicationCompletedGoToBookingNo();

        Intent intent = new Intent();
        intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalInfo);
        intent.putExtra(Parameters.PROCEED, false);
        processFinished(Activity.RESULT_OK, intent);
    }

    @Override
    public void onFinish() {
        Analytics.Companion.instance().medicationCompletedFinish();

        Intent intent = new Intent();
        intent.putExtra(Parameters.MEDICALS_BASIC_INFO, parameters.medicalInfo);
        intent.putExtra(Parameters.PROCEED, false);
        processFinished(Activity.RESULT_OK, intent);
    }

    @Override
    public void onSanitasCoachPartner() {

        //Open the partner store page

        String url = "https://partner-store.example/dl/store";
        // An implicit ACTION_VIEW intent lets the system choose the app that opens the fixed web
        // address. This screen stays open underneath it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
