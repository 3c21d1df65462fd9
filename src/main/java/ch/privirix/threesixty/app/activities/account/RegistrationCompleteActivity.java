/*
 * Final screen of registration. At start it fetches the profile list and then the main profile's
 * medical info, and shows the medical-overview button only when that info is missing or not
 * completed. Each of its three actions (go home, book an appointment, open the medical overview)
 * fetches the profile list again and uses the main profile for analytics or navigation. Every
 * request chain opens a loading dialog that its callbacks close.
 */
package ch.privirix.threesixty.app.activities.account;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.appointment.CreateAppointmentActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.medicals.MedicalInfoOverviewActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.medicals.MedicalInfoApi;
import ch.privirix.threesixty.app.api.medicals.endpoints.GetMedicalInfo;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.medicals.MedicalInfo;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.auth.RegistrationCompleteView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationCompleteActivity
        extends BaseActivity<RegistrationCompleteView, GenericToolbar, RegistrationInsuranceCompleteActivity.Parameters>
        implements RegistrationCompleteView.RegistrationCompleteViewObserver {

    /**
     * The intent carries no extras.
     */
    public static Intent intent(Context context) {
        return new Intent(context, RegistrationCompleteActivity.class);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.login_register);
        toolbar.setupBack();

        // Loads at start so that the visibility of the medical-overview button is settled early.
        loadMedicalInfo();
    }

    @Override
    protected RegistrationCompleteView viewInstance() {
        return new RegistrationCompleteView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    /**
     * Opens the main screen whether or not the profiles load. The list is used only for the
     * analytics event, which is skipped on error, and the error is not reported to the user.
     */
    @Override
    public void onGoHome() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().getProfiles(new GetProfiles.Callback() {

            @Override
            public void success(ProfileList profiles) {
                loadingDialog.close();
                Analytics.Companion.instance().identificationFinishHome(profiles.main());

                Intent intent = MainActivity.intent(context(), false);
                startActivity(intent);
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                Intent intent = MainActivity.intent(context(), false);
                startActivity(intent);
            }
        });
    }

    /**
     * Unlike going home, a failure keeps the user on this screen and goes to the shared error
     * handler, because the appointment screen is given the loaded profile list.
     */
    @Override
    public void onBookAppointment() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().getProfiles(new GetProfiles.Callback() {

            @Override
            public void success(ProfileList profiles) {
                Analytics.Companion.instance().identificationFinishedBook(profiles.main());

                loadingDialog.close();
                Intent intent = CreateAppointmentActivity.intent(context(), profiles);
                startActivity(intent);
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                requestError.process(activity());
            }
        });
    }

    /**
     * On success this starts the overview for the main profile and closes this screen, whereas the
     * other two actions leave it open behind the next screen.
     */
    @Override
    public void onMedicalOverview() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().getProfiles(new GetProfiles.Callback() {

            @Override
            public void success(ProfileList profiles) {
                Intent intent = MedicalInfoOverviewActivity.intent(context(), profiles.main().id(), profiles, false);
                startActivity(intent);
                close();
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                requestError.process(activity());
            }
        });
    }

    /**
     * Two requests are chained and share one loading dialog. A profile error goes to the shared
     * handler. A medical-info error only closes the dialog and leaves the button as the view first
     * set it.
     */
    private void loadMedicalInfo() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().getProfiles(new GetProfiles.Callback() {

            @Override
            public void success(ProfileList profiles) {
                GetMedicalInfo.Request request = new GetMedicalInfo.Request(profiles.main().id());
                new MedicalInfoApi().getMedicalInfo(request, new GetMedicalInfo.Callback() {

                    @Override
                    public void success(MedicalInfo medicalInformation) {
                        loadingDialog.close();
                        // A null result counts as not completed, so the button is shown.
                        if (medicalInformation != null && medicalInformation.isCompleted()) {
                            view.notDisplayMedicationOverviewButton();
                        } else {
                            view.displayMedicationOverviewButton();
                        }
                    }

                    @Override
                    public void error(RequestError requestError) {

                        loadingDialog.close();
                    }
                });
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();
                requestError.process(activity());
            }
        });
    }
}
