package ch.privirix.threesixty.app.activities.account;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.other.FingerprintActivity;
import ch.privirix.threesixty.app.activities.other.InfoActivity;
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetTermsAndConditions;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.ScreenTransitionType;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.fingerprint.Fingerprint;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.TermsAndConditions;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.views.auth.RegistrationAccountView;
import ch.privirix.threesixty.app.views.toolbar.GenericToolbar;

/**
 * Account creation step of registration. The terms and conditions are fetched on start and kept
 * here, because the create request carries their version and the terms screen shows their full
 * text.
 */
public class RegistrationAccountActivity
        extends BaseActivity<RegistrationAccountView, GenericToolbar, RegistrationAccountActivity.Parameters>
        implements RegistrationAccountView.RegistrationAccountViewObserver {

    /**
     * This stays null until the terms request succeeds. onSignUp and onTermsAndConditions read it
     * without a check, so they rely on that load having finished.
     */
    private TermsAndConditions termsAndConditions = null;

    public static class Parameters extends BaseParameters {
        public static final String EMAIL = "email";
        @BaseParameters.Parameter(EMAIL)
        public String email;
    }

    public static Intent intent(Context context, String email) {
        Intent intent = new Intent(context, RegistrationAccountActivity.class);
        intent.putExtra(Parameters.EMAIL, email);
        return intent;
    }

    @Override
    protected void initialize() {
        Analytics.sendScreenName("/registration/account");

        toolbar.initialize(R.string.registration_account_title);
        toolbar.setupClose();

        view.initialize(parameters.email);

        // Terms are requested in the current app language. The view switches to presentation mode
        // on success and to error mode on failure.
        loadTermsAndConditions(LocaleHelper.language());
    }

    @Override
    protected RegistrationAccountView viewInstance() {
        return new RegistrationAccountView(this);
    }

    @Override
    protected GenericToolbar toolbarView() {
        return new GenericToolbar(this);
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

    private void loadTermsAndConditions(Language language) {
        GetTermsAndConditions.Request request = new GetTermsAndConditions.Request(language);

        NormalPreferences preferences = new NormalPreferences();
        preferences.lastLoginTenant(1);
        new ConfigToolApi().getTermsAndConditions(request, new GetTermsAndConditions.Callback() {

            @Override
            public void success(TermsAndConditions termsAndConditions) {
                // This is stored before the view changes mode, so any user action from
                // presentation mode finds the terms set.
                RegistrationAccountActivity.this.termsAndConditions = termsAndConditions;
                view.presentationMode();
            }

            @Override
            public void error(RequestError requestError) {
                view.errorMode();

                requestError.process(activity());
            }
        });
    }

    private void loadAccount(final LoadingDialog loadingDialog, final boolean allowTracking) {
        new AccountApi().getAccount(new GetAccount.Callback() {

            @Override
            public void success(Account account) {
                // The locally stored account takes only email and id from the response. The other
                // fields are fixed values, the current language code and status REGISTERED.
                Account accountPrivirix = new Account(
                        account.email(),
                        account.id(),
                        false,
                        "",
                        "",
                        LocaleHelper.language().code(),
                        true,
                        Account.Status.REGISTERED.toString()
                );
                // This is set before leaving the screen so the following registration screens can
                // read the account from Privirix.
                Privirix.account(accountPrivirix);

                loadingDialog.close();

                NormalPreferences preferences = new NormalPreferences();
                preferences.userEmail(account.email());
                preferences.userAccountId(account.id());
                preferences.lastUserLogged(account.email());

                // The tracking choice is stored together with the account id. The data protection
                // confirmation below is sent only when tracking was allowed.
                preferences.sendAnalytics(allowTracking, account.id());

                preferences.lastLoginTenant(1);

                if (allowTracking) {
                    Analytics.confirmDataProtection();
                }

                // With fingerprint support the user goes to fingerprint setup; otherwise the user
                // goes straight to the insurance-required screen in blocking mode.
                if (Fingerprint.isAvailable(context())) {
                    // Fingerprint available
                    Intent intent = FingerprintActivity.intent(context(), 0);
                    startActivity(intent);
                }
                else {
                    // Fingerprint not available
                    RegistrationInsuranceRequiredActivity.show(RegistrationAccountActivity.this, true);
                }
                // This runs after the next screen is started, in both branches.
                processFinishedOk();
            }

            @Override
            public void error(RequestError requestError) {
                loadingDialog.close();

                requestError.process(activity());
            }
        });
    }

    @Override
    public void onSignUp(String email, String password, boolean analytics) {
        // The disclaimer version is sent only for tenants other than the Privirix one; for that
        // tenant the field is null.
        CreateAccount.Request request = new CreateAccount.Request(
                email,
                password,
                LocaleHelper.language(),
                termsAndConditions.version(),
                (Privirix.isPrivirixTenant() ? null : termsAndConditions.disclaimerVersion())
        );

        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());

        new AccountApi().createAccount(request, new CreateAccount.Callback() {

            @Override
            public void success() {
                Analytics.accountCreated();

                // The dialog stays open across the follow-up account fetch, which closes it on
                // both outcomes.
                loadAccount(loadingDialog, analytics);
            }

            @Override
            public void error(RequestError requestError) {
                // The dialog is closed before any error branch, so each message or generic
                // handling runs without the loading overlay.
                loadingDialog.close();

                if (requestError.is(RequestError.Type.CONFLICT, -2)) {
                    // Account email already registered
                    InformationDialog.emailAlreadyRegistered(displayer());
                }
                else if (requestError.is(RequestError.Type.TOO_MANY_REQUESTS)) {
                    // A lot of attempts to register an account
                    InformationDialog.tooManyAttemptsAccount(displayer());
                }
                else {
                    requestError.process(activity());
                }
            }
        });
    }

    @Override
    public void onCancel() {
        close();
    }

    @Override
    public void onTrackingInfo() {
        startActivity(InfoActivity.trackingIntent(context()));
    }

    @Override
    public void onTermsAndConditions() {
        startActivity(TermsAndConditionsActivity.intent(context(), termsAndConditions.fullText()));
    }
}
