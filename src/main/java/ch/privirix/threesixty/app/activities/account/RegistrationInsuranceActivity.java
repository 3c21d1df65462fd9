/*
 * Identification step of registration, built on AddProfileBaseActivity. It supplies the view, the
 * birthdate limits and the profile-creation request, and it maps the server's conflict codes to
 * specific dialogs. A created profile, or a profile returned inside some conflicts, is passed to
 * profileCreated. The finishProcess override chooses the next screen from the stored Privirix
 * account and the blocking flag, posts ProfileCreatedEvent and reports success. In blocking mode
 * the back button does nothing.
 */
package ch.privirix.threesixty.app.activities.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.profile.AddProfileBaseActivity;
import ch.privirix.threesixty.app.activities.profile.ScanActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.DatePickerDialog;
import ch.privirix.threesixty.app.dialogs.ImageDialog;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.ProfileCreatedEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.Constants;
import ch.privirix.threesixty.app.views.auth.RegistrationInsuranceView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.profile.AddProfileBaseView;

import com.calvetro.androidutils.permissions.OnPermissionGranted;

import org.joda.time.DateTime;

public class RegistrationInsuranceActivity
        extends AddProfileBaseActivity<RegistrationInsuranceView, RegistrationInsuranceActivity.Parameters>
        implements AddProfileBaseView.AddProfileBaseViewObserver {

    /**
     * The key string is the same as in the other registration screens' Parameters, so the flag can
     * be passed on unchanged from screen to screen.
     */
    public static class Parameters extends BaseParameters {
        public static final String BLOCKING_MODE = "mode.blocking";

        /**
         * Boxed Boolean. It is unboxed in finishProcess and onBackPressed, so the launching intent
         * must always supply it.
         */
        @Parameter(BLOCKING_MODE)
        public Boolean blockingMode;
    }

    public static Intent intent(Context context, Boolean blockingMode) {
        Intent intent = new Intent(context, RegistrationInsuranceActivity.class);
        intent.putExtra(Parameters.BLOCKING_MODE, blockingMode);
        return intent;
    }

    @Override
    protected void initialize() {
        // The screen name is sent before the base class initialises.
        Analytics.sendScreenName("/registration/identification");

        super.initialize();
    }

    @Override
    protected RegistrationInsuranceView viewInstance() {
        return new RegistrationInsuranceView(this, this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.UP_IN_DOWN_OUT;
    }

    @Override
    protected boolean isLogoutAvailable() {
        return false;
    }

    /**
     * The latest selectable date is today minus MAX_AGE_CHILD_PROFILE years, and the earliest is
     * 100 years before that. For a constant of 18, that allows birthdates from 118 to 18 years
     * ago. With no current value, the picker opens on the latest allowed date.
     */
    @Override
    public void onBirthdate(DateTime currentValue) {
        final DateTime currentDate = (currentValue == null ? DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE) : currentValue);
        final DateTime maxDate = DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE);
        final DateTime minDate = maxDate.minusYears(100);

        // The chosen date is written back into the form.
        DatePickerDialog.birthdate(displayer(), currentDate, minDate, maxDate, dateTime -> view.setBirthdate(dateTime));
    }

    /**
     * Both callbacks close the loading dialog first, before any follow-up dialog or navigation.
     */
    @Override
    protected void createProfile(final CreateProfile.Request profileRequest) {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        ProfileApi profileApi = new ProfileApi();
        profileApi.createProfile(profileRequest, new CreateProfile.Callback() {

            @Override
            public void success(Profile profile) {
                loadingDialog.close();

                profileCreated(profile, null);
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();

                // An invalid card number, a wrong birthdate and an insurance number not found all
                // share one dialog. Only this branch also logs the submitted card data.
                if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INVALID_CARD_NUMBER) ||
                        requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.WRONG_BIRTHDATE) ||
                        requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_NR_NOT_FOUND)) {
                    InformationDialog.identificationDataInvalid(displayer(), new InformationDialogView.InformationDialogViewObserver() {

                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });

                    logInsuranceCard(profileRequest);
                }
                else if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.PROFILE_ALREADY_ENABLED)) {
                    // Number is invalid
                    InformationDialog.identificationInsuranceNumberInvalid(displayer(), new InformationDialogView.InformationDialogViewObserver() {

                        // Every call button in these dialogs ends in onCall.
                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });
                }
                else if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_NOT_KNOWN)) {
                    // Insurance unknown
                    InformationDialog.identificationInsuranceUnknown(displayer(), new InformationDialogView.InformationDialogViewObserver() {

                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });
                }
                else if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.NO_PARTNER_INSURANCE)) {
                    // No partner contract for insurance
                    final Profile profile = requestError.responseAs(JsonProfile.class).object();
                    // For no partner insurance, the conflict body holds a profile, decoded through
                    // JsonProfile. Both buttons continue the flow with that profile, so it is
                    // treated as created despite the error status.
                    InformationDialog.identificationNoPartner(displayer(), new InformationDialogView.InformationDialogViewObserver() {

                        @Override
                        public void onOk() {
                            profileCreated(profile, null);
                        }

                        @Override
                        public void onCallPrivirix() {
                            // The flow is advanced first and the call is placed after it.
                            profileCreated(profile, null);
                            onCall();
                        }
                    });
                }
                else if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.NO_INSURANCE_COVERAGE)) {
                    // Patient has an insurance but no coverage
                    final Profile profile = requestError.responseAs(JsonProfile.class).object();
                    // Same handling as the no-partner case: the profile in the conflict body lets
                    // the flow go on after either button.
                    InformationDialog.identificationNoCoverage(displayer(), new InformationDialogView.InformationDialogViewObserver() {

                        @Override
                        public void onOk() {
                            profileCreated(profile, null);
                        }

                        @Override
                        public void onCallPrivirix() {
                            profileCreated(profile, null);
                            onCall();
                        }
                    });
                }
                else if (requestError.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_FAIL_RESTRICTION)) {
                    // Too many requests with wrong data
                    InformationDialog.identificationTooManyFailed(displayer(), new InformationDialogView.InformationDialogViewObserver() {

                        // Too many failed attempts with wrong data; this dialog only offers a call
                        // and does not advance the flow.
                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });
                } else {
                    // Non-conflict errors and unmatched codes go to the shared handler.
                    requestError.process(activity());
                }
            }
        });
    }

    @Override
    public void onCardInfo() {

        ImageDialog.insuranceCard(displayer());
    }

    /**
     * If the stored account exists and has no phone, the insurance-complete screen opens, and it
     * leads on to phone entry. Otherwise the main screen opens only in blocking mode, and in
     * non-blocking mode this screen just finishes. A null account skips the first branch.
     */
    @Override
    protected void finishProcess(Profile profile, ProfileList profiles) {
        Account account = Privirix.account();
        if (account != null && !account.hasPhone()) {
            startActivity(RegistrationInsuranceCompleteActivity.intent(this, parameters.blockingMode));
        } else if (parameters.blockingMode) {
            startActivity(MainActivity.intent(context(), false));
        }

        // Posted after the next screen is started, so listeners learn of the new profile and the
        // full profile list.
        ProfileCreatedEvent.post(profile, profiles);

        processFinishedOk();
    }

    /**
     * Runs once camera permission is granted for PERMISSIONS_CAMERA. The scanner is opened for a
     * result that returns under SCAN_IMAGE_REQUEST_CODE.
     */
    @OnPermissionGranted(permission = Manifest.permission.CAMERA, requestCode = IntentHelper.PERMISSIONS_CAMERA)
    public void onPermissionsCameraGranted() {
        startActivityForResult(ScanActivity.intent(context(), false), IntentHelper.SCAN_IMAGE_REQUEST_CODE);
        Analytics.Companion.instance().scanInsuranceNumber("mainProfile");
    }

    @Override
    public void onBackPressed() {
        // In blocking mode back presses are ignored, so the user cannot leave this step by going
        // back.
        if (!parameters.blockingMode) {
            super.onBackPressed();
        }
    }
}
