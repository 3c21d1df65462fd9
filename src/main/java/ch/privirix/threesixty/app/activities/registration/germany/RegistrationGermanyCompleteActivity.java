/*
 * Final screen of German registration, offering either the home screen or appointment booking.
 * Both actions first reload the profile list behind a loading dialog and, when that succeeds, send
 * different analytics events with the main profile. Going home accepts a failed load and navigates
 * anyway. Booking needs the list itself, so a failure there goes to the shared error processing
 * and the user stays on this screen. The intent carries no extras.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.RegistrationInsuranceCompleteActivity;
import ch.privirix.threesixty.app.activities.appointment.CreateAppointmentActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.views.registration.germany.RegistrationGermanyCompleteView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

public class RegistrationGermanyCompleteActivity extends BaseActivity<RegistrationGermanyCompleteView, GenericToolbar, RegistrationInsuranceCompleteActivity.Parameters> implements RegistrationGermanyCompleteView.RegistrationGermanyCompleteViewObserver {

    public static Intent intent(Context context) {
        return new Intent(context, RegistrationGermanyCompleteActivity.class);
    }

    @Override
    protected void initialize() {
        toolbar.initialize(R.string.login_register);
        toolbar.setupBack();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected RegistrationGermanyCompleteView viewInstance() {
        return new RegistrationGermanyCompleteView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    public void onGoHome() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profileList) {
                loadingDialog.close();

                // Home navigation does not use the list; here it is fetched only for this event.
                Analytics.Companion.instance().identificationFinishHome(profileList.main());

                Intent intent = MainActivity.intent(context(), false);
                startActivity(intent);
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();

                // A failed load is ignored because the main activity is opened without the profile
                // data.
                Intent intent = MainActivity.intent(context(), false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBookAppointment() {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new ProfileApi().getProfiles(new GetProfiles.Callback() {
            @Override
            public void success(ProfileList profileList) {
                Analytics.Companion.instance().identificationFinishedBook(profileList.main());
                loadingDialog.close();
                // The appointment screen receives the whole profile list, so this path cannot go
                // on without a successful load.
                Intent intent = CreateAppointmentActivity.intent(context(), profileList);
                startActivity(intent);
            }

            @Override
            public void error(RequestError error) {
                loadingDialog.close();
                // Unlike onGoHome, a failure here does not navigate; the error is processed and
                // this screen stays visible.
                error.process(activity());
            }
        });
    }
}
