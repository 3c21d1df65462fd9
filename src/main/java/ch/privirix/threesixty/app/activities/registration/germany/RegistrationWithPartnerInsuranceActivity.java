/*
 * Runs the German registration screen for people who identify through a partner insurance. It
 * loads the insurance list for the current language into the view and offers a birthdate picker
 * whose range depends on whether a child or an adult profile is being created. On submit it sends
 * the insurance number, birthdate and insurer id to create a profile. A success, or a conflict
 * whose response still carries a profile (no partner, no coverage), marks the stored account as
 * identified and opens the phone triage step. Other known conflicts show a dialog that offers a
 * call, and any other error puts the view into error mode.
 */
package ch.privirix.threesixty.app.activities.registration.germany;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurances;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.profile.json.JsonProfile;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.DatePickerDialog;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.utils.Constants;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.registration.germany.RegistrationWithPartnerInsuranceView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

import java.util.List;

import org.joda.time.DateTime;

public class RegistrationWithPartnerInsuranceActivity extends BaseActivity<RegistrationWithPartnerInsuranceView, GenericToolbar, RegistrationWithPartnerInsuranceActivity.Parameters>
        implements RegistrationWithPartnerInsuranceView.RegistrationWithPartnerInsuranceViewObserver {

    /**
     * Builds the launch intent, putting both extras under the same keys that Parameters annotates
     * its fields with.
     */
    public static Intent intent(final Context context, final String insurance, final boolean isChildProfile) {
        Intent intent = new Intent(context, RegistrationWithPartnerInsuranceActivity.class);
        intent.putExtra(Parameters.INSURANCE, insurance);
        intent.putExtra(Parameters.IS_CHILD_PROFILE, isChildProfile);
        return intent;
    }

    @Override
    protected void initialize() {
        toolbar.setupClose();
        // Loads asynchronously. If it fails, the error is processed.
        loadInsurances();
        // The title depends only on whether a child profile is being registered.
        view.setTitleText(parameters.isChildProfile);
    }

    private void loadInsurances() {
        // The list is requested in the language returned by LocaleHelper.
        final GetInsurances.Request request = new GetInsurances.Request(LocaleHelper.language());

        new ConfigToolApi().getInsurances(request, new GetInsurances.Callback() {
            @Override
            public void success(final List<Insurance> insurances) {
                // Hands the loaded list to the view together with the insurance string that came
                // in the launch intent, which may serve as a preselection.
                view.displayInsurances(insurances, parameters.insurance);
            }

            @Override
            public void error(final RequestError error) {
                error.process(activity());
            }
        });
    }

    @Override
    public void onBirthdate(final DateTime birthdate) {
        // With a limit of N = MAX_AGE_CHILD_PROFILE, a child's picker allows dates from N years
        // ago up to today. An adult's picker allows dates from N+100 years ago up to N years ago,
        // so the two ranges meet at the same date.
        if (parameters.isChildProfile) {
            // A null birthdate means nothing has been chosen yet, so the picker opens on today,
            // the latest date allowed.
            DateTime b = birthdate == null ? DateTime.now() : birthdate;
            DateTime min = DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE);
            DateTime max = DateTime.now();
            DatePickerDialog.birthdate(displayer(), b, min, max, date -> view.setBirthdate(date));

        } else {
            // When nothing has been chosen yet, the adult picker opens on its latest allowed date,
            // N years ago.
            DateTime b = birthdate == null ? DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE) : birthdate;
            DateTime max = DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE);
            // The lower bound is set 100 years before the upper bound, so adult ages run from N to
            // N+100.
            DateTime min = max.minusYears(100);
            DatePickerDialog.birthdate(displayer(), b, min, max, date -> view.setBirthdate(date));
        }
    }

    /**
     * Reached on success and from both conflicts that return a profile. It replaces the cached
     * account with its identified form before moving on. A null account is left unchanged, and the
     * profile list passed in is null at every call in this class.
     */
    private void profileCreated(final Profile profile, final ProfileList profileList) {
        final Account currentAccount = Privirix.account();
        if (currentAccount != null) {
            final Account identifiedAccount = currentAccount.asIdentified();
            Privirix.account(identifiedAccount);
        }

        finishProcess(profile, profileList);
    }

    /**
     * Only the new profile is passed on to the phone triage step; this activity does not call
     * finish here.
     */
    private void finishProcess(final Profile newProfile, final ProfileList profileList) {
        Privirix.account();

        startActivity(RegistrationAddPhoneTriageActivity.intent(context(), newProfile));
    }

    private void createProfile(final CreateProfile.Request request) {
        // A loading dialog covers the request, and each callback closes it first, before any
        // dialog or navigation.
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        new ProfileApi().createProfile(request, new CreateProfile.Callback() {
            @Override
            public void success(final Profile profile) {
                loadingDialog.close();
                profileCreated(profile, null);
            }

            @Override
            public void error(final RequestError error) {
                loadingDialog.close();
                // The three conflicts for mismatched identification data (card number, birthdate,
                // insurance number) share one dialog, whose only action here is a call.
                if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INVALID_CARD_NUMBER)
                        || error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.WRONG_BIRTHDATE)
                        || error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_NR_NOT_FOUND)) {
                    InformationDialog.identificationDataInvalid(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });

                } else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.PROFILE_ALREADY_ENABLED)) {
                    // A profile that is already enabled gets the insurance-number dialog.
                    InformationDialog.identificationInsuranceNumberInvalid(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });

                } else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_NOT_KNOWN)) {
                    // An insurer the server does not know gets its own dialog.
                    InformationDialog.identificationInsuranceUnknown(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });

                } else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.NO_PARTNER_INSURANCE)) {
                    // For this conflict the error body still holds a profile, read as JsonProfile,
                    // so the user continues with it whichever button is pressed.
                    final Profile profile = error.responseAs(JsonProfile.class).object();
                    InformationDialog.identificationNoPartner(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                        @Override
                        public void onOk() {
                            profileCreated(profile, null);
                        }

                        @Override
                        public void onCallPrivirix() {
                            // The flow first continues with the profile and only then requests the
                            // call permission.
                            profileCreated(profile, null);
                            onCall();
                        }
                    });

                } else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.NO_INSURANCE_COVERAGE)) {
                    // As with the no-partner conflict, the response carries the profile, and both
                    // buttons continue with it.
                    final Profile profile = error.responseAs(JsonProfile.class).object();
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

                } else if (error.is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INSURANCE_FAIL_RESTRICTION)) {
                    // After too many failed attempts, the only option offered is a call.
                    InformationDialog.identificationTooManyFailed(displayer(), new InformationDialogView.InformationDialogViewObserver() {
                        @Override
                        public void onCallPrivirix() {
                            onCall();
                        }
                    });

                } else {
                    // Any other error, including errors that are not conflicts, switches the view
                    // to its error state instead of showing a dialog.
                    view.errorMode(true);
                }
            }
        });
    }

    private void onCall() {
        // Only the CALL_PHONE permission is requested here, under the PERMISSIONS_PHONE request
        // code; no call is placed in this method.
        permissions().request(IntentHelper.PERMISSIONS_PHONE, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onAdd(final String insuranceNumber, final DateTime birthdate, final Insurance insurance) {
        // Builds the short request from the birthdate, the number and the chosen insurer's company
        // id. The insurance must be non-null, because its id is read here.
        CreateProfile.Request profileData = CreateProfile.Request.withShortInsuranceInformations(birthdate, insuranceNumber, insurance.getInsuranceCompanyId());
        createProfile(profileData);
    }

    @Override
    protected ScreenTransitionType screenTransitionType() {
        return ScreenTransitionType.NONE;
    }

    @Override
    protected RegistrationWithPartnerInsuranceView viewInstance() {
        return new RegistrationWithPartnerInsuranceView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
    }

    @Override
    protected Parameters parametersContainer() {
        return new Parameters();
    }

    public static class Parameters extends BaseParameters {
        public static final String INSURANCE = "insurance";
        public static final String IS_CHILD_PROFILE = "isChildProfile";

        @Parameter(INSURANCE)
        public String insurance;
        @Parameter(IS_CHILD_PROFILE)
        public boolean isChildProfile;
    }
}
