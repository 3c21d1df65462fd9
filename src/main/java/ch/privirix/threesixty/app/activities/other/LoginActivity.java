/*
 * Signs a user in, either with email and password or with a fingerprint-protected login token, and
 * then routes to the next screen. initialize first clears the current account, session,
 * notifications and some preferences, and it may open the fingerprint prompt at once. Swiss
 * password logins and token logins go through SessionApi. After that, loadAccount fetches the
 * account, stores the locale and account id, asks for tracking consent when needed and ends in
 * onLoginSuccess. Other countries and insurance logins are handed to OAuth and insurance-selection
 * screens, whose results return through onActivityResult under request codes 1033 and 1032.
 * onLoginSuccess chooses between the fingerprint offer and the main screen.
 */
package ch.privirix.threesixty.app.activities.other;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.MainActivity;
import ch.privirix.threesixty.app.activities.account.ResetPasswordActivity;
import ch.privirix.threesixty.app.activities.account.SelectInsuranceActivity;
import ch.privirix.threesixty.app.activities.oauth.OauthLoginActivity;
import ch.privirix.threesixty.app.analytics.Analytics;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.session.SessionApi;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.api.session.endpoints.LoginToken;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.base.BaseActivity;
import ch.privirix.threesixty.app.base.BaseParameters;
import ch.privirix.threesixty.app.base.BaseToolbarView;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.fingerprint.Fingerprint;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.notifications.NotificationDisplayer;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.auth.LoginView;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.opening.OpeningView;

public class LoginActivity extends BaseActivity<LoginView, BaseToolbarView<?, ?>, LoginActivity.Parameters> implements LoginView.LoginViewObserver, Fingerprint.FingerprintCallback
{
    /**
     * When clearStack is set, the flags NEW_TASK, CLEAR_TOP and CLEAR_TASK make login start a
     * fresh task with no earlier activities. openFingerprintLogin and connectionCountry travel as
     * extras and are read back into Parameters.
     */
    public static Intent intent(Context context, Boolean clearStack, Boolean openFingerprintLogin, OpeningView.ConnectionCountry connectionCountry)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(Parameters.OPEN_FINGERPRINT_LOGIN, openFingerprintLogin);
        intent.putExtra(Parameters.CONNECTION_COUNTRY, connectionCountry);

        if (clearStack)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return intent;
    }

    @Override
    protected void initialize()
    {
        // Opening login puts the app in a signed-out state: the cached account is cleared here,
        // and the session, notifications and inactivity detector are cleared below.
        Privirix.account(null);

        try
        {
            // A failure to create the secured preferences is only logged, so the login screen
            // still opens.
            Privirix.sessionManager().createSecuredPreferences();
        }
        catch (Exception exception)
        {
            Logger.error(exception);
        }

        NormalPreferences preferences = new NormalPreferences();
        // Clears the stored administrative number and the pending-logout flag, and resets the last
        // login type before a new login.
        preferences.administrativeNumber("");
        preferences.logoutPending(false);
        preferences.resetLastLoginType();

        // Prefills the email field with the last saved address, or leaves it empty when none is
        // stored.
        if (preferences.hasUserEmail())
        {
            view.email(preferences.userEmail());
        }
        else
        {
            view.email("");
        }

        new NotificationDisplayer().removeAll();

        Privirix.sessionManager().clearSession();
        Privirix.inactivityDetector().stop();

        Analytics.sendScreenName("/login");

        // The fingerprint prompt opens by itself only when all four conditions hold: the device
        // supports it, the user accepted it earlier, a login token is stored and the caller asked
        // for it.
        if (Fingerprint.isAvailable(context()) && preferences.fingerprintAccepted() &&
            preferences.hasLoginToken() && parameters.openFingerprintLogin)
        {
            onFingerprintLogin();
        }

        // The insurance login option is shown only for the Privirix tenant.
        if (!Privirix.isPrivirixTenant()) view.hideInsuranceLogin();
    }

    @Override
    public void onFingerprintLogin()
    {
        try
        {
            // load reads the stored token and hands it to onLoadFingerprint; any exception shows
            // the not-available dialog instead.
            new Fingerprint(R.string.dialog_fingerprint_login_title, getSupportFragmentManager(), this).load();
        }
        catch (Exception exception)
        {
            Logger.error(exception);
            InformationDialog.fingerprintNotAvailable(displayer(), null);
        }
    }

    @Override
    public void onLoadFingerprint(String token)
    {
        // The loading dialog is captured by the callback. On success it is handed to loadAccount,
        // which closes it; on error it is closed here.
        LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        LoginToken.Request request = new LoginToken.Request(token);
        new SessionApi().loginToken(request, new LoginToken.Callback()
        {
            @Override
            public void success()
            {
                loadAccount(null, loadingDialog);
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                // An UNAUTHORIZED reply means the stored token is no longer accepted, so
                // fingerprint login is switched off. Every other error goes to the generic
                // error.process handling.
                if (error.is(RequestError.Type.UNAUTHORIZED))
                {
                    onLoginTokenExpired();
                }
                else
                {
                    error.process(activity());
                }
            }
        });
    }

    /**
     * Error and cancel outcomes of the prompt take no action, so the user stays on the login form.
     */
    @Override
    public void onErrorFingerprint()
    {

    }

    @Override
    public void onCancelFingerprint()
    {

    }

    @Override
    public void onFingerprintNotAvailable()
    {
        InformationDialog.fingerprintNotAvailable(displayer(), null);
    }

    /**
     * Login only loads tokens, so a save callback takes no action.
     */
    @Override
    public void onSaveFingerprint()
    {

    }

    @Override
    protected ScreenTransitionType screenTransitionType()
    {
        return ScreenTransitionType.FADE;
    }

    @Override
    public void onSignIn(final String email, final String password, final Boolean remember)
    {
        // Only Switzerland uses the session login with the remember flag. Every other country logs
        // in through the OAuth screen with email and password, and a failure there returns under
        // request code 1033.
        if (parameters.connectionCountry.equals(OpeningView.ConnectionCountry.SWITZERLAND))
        {
            onSwissLogin(email, password, remember);
        }
        else
        {
            startActivityForResult(OauthLoginActivity.intent(this, OauthParams.loginWithRopc(OpeningView.ConnectionCountry.GERMANY, email, password)), 1033);
        }
    }

    private void onSwissLogin(final String email, final String password, final Boolean remember)
    {
        final LoadingDialog loadingDialog = LoadingDialog.show(displayer());
        Login.Request request = new Login.Request(email, password, remember);
        new SessionApi().login(request, new Login.Callback()
        {
            @Override
            public void success()
            {
                // The email is saved only after the server accepted the login, so the next visit
                // prefills an accepted address.
                new NormalPreferences().userEmail(email);

                loadAccount(email, loadingDialog);
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();

                // Checks run in order. The -107 branch matches only a SERVICE_UNAVAILABLE error
                // carrying that code, and anything unmatched falls through to the generic
                // login-failed dialog.
                if (error.is(RequestError.Type.NO_INTERNET))
                {
                    InformationDialog.noInternet(displayer());
                }
                else if (error.is(RequestError.Type.TOO_MANY_REQUESTS))
                {
                    InformationDialog.tooManyAttemptsLogin(displayer());
                }
                else if (error.is(RequestError.Type.SERVICE_UNAVAILABLE, -107))
                {
                    onServiceInterruption();
                }
                else
                {
                    InformationDialog.loginFailed(displayer());
                }
            }
        });
    }

    @Override
    public void onSignInWithInsurance()
    {
        // The selected insurance comes back through onActivityResult under request code 1032.
        startActivityForResult(SelectInsuranceActivity.intent(context()), 1032);
    }

    /**
     * email is null for token logins. That keeps onLoginSuccess from offering fingerprint setup
     * and from overwriting the last logged-in user.
     */
    private void loadAccount(final String email, final LoadingDialog loadingDialog)
    {
        new AccountApi().getAccount(new GetAccount.Callback()
        {
            @Override
            public void success(final Account account)
            {
                // The account is stored globally before any dialog opens, so screens started
                // afterwards can read it.
                Privirix.account(account);

                loadingDialog.close();

                final NormalPreferences preferences = new NormalPreferences();
                // The consent dialog is skipped when all three Germany login flags hold, or when
                // the analytics preferences already hold a key for this account id. Otherwise the
                // user must answer before the login finishes.
                if ((SessionManager.isTenantGermany() && SessionManager.isLoginSwissBarmenia() &&
                    SessionManager.isLoginWithGermanyBarmenia()) || preferences.containsAnalyticsKey(account.id()))
                {
                    preferences.locale(account.locale());
                    preferences.userAccountId(account.id());

                    LocaleHelper.language(context(), account.locale());

                    onLoginSuccess(email);
                }
                else
                {
                    // Both answers store the choice for this account id and then finish the login
                    // the same way; only the sendAnalytics value differs. The message link opens
                    // the tracking information screen.
                    InformationDialog.acceptTrackingDialog(displayer(), new InformationDialogView.InformationDialogViewObserver()
                    {
                        @Override
                        public void onOk()
                        {
                            preferences.sendAnalytics(true, account.id());
                            preferences.locale(account.locale());
                            preferences.userAccountId(account.id());

                            LocaleHelper.language(context(), account.locale());

                            onLoginSuccess(email);
                        }

                        @Override
                        public void onCancel()
                        {
                            preferences.sendAnalytics(false, account.id());
                            preferences.locale(account.locale());
                            preferences.userAccountId(account.id());

                            LocaleHelper.language(context(), account.locale());

                            onLoginSuccess(email);
                        }

                        @Override
                        public void onMessageLink()
                        {
                            Intent intent = InfoActivity.trackingIntent(context());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void error(RequestError error)
            {
                loadingDialog.close();
                // A failed account fetch still continues the login, with a null email. As a result
                // no fingerprint offer is made and the last user is kept.
                onLoginSuccess(null);
            }
        });
    }

    @Override
    public void onResetPassword()
    {
        // Passes the email currently typed in the view on to the reset screen.
        startActivity(ResetPasswordActivity.intent(context(), view.email()));
    }

    @Override
    public void onRegistration()
    {
        startActivity(OpeningScreenActivity.intent(context(), OpeningScreenActivity.OPERATION_REGISTER));
    }

    @Override
    public void onCallEmergency()
    {
        startActivity(PermissionCallActivity.intent(context()));
    }

    private void onLoginTokenExpired()
    {
        NormalPreferences preferences = new NormalPreferences();
        // The stored token no longer works, so the last user and the fingerprint consent are
        // cleared and the fingerprint button is hidden.
        preferences.lastUserLogged("");

        preferences.refuseFingerprint();
        view.hideFingerprintLogin();

        InformationDialog.fingerprintExpired(displayer());
    }

    private Boolean isDifferentUser(String email)
    {
        NormalPreferences preferences = new NormalPreferences();
        // Example: an email different from the last logged-in user gives true; a null or empty
        // email gives false without consulting preferences.
        return !TextUtils.isEmpty(email) && !preferences.isLastUserLogged(email);
    }

    private void onLoginSuccess(String email)
    {
        NormalPreferences preferences = new NormalPreferences();
        preferences.lastLoginTenant(1);

        // Fingerprint setup is offered only after a password login by a different user on a
        // supported device. FingerprintActivity then continues to the home screen itself.
        if (Fingerprint.isAvailable(this) && isDifferentUser(email))
        {
            startActivity(FingerprintActivity.intent(context(), FingerprintActivity.NEXT_SCREEN_HOME));
        }
        else
        {
            startActivity(MainActivity.intent(context(), false));
        }

        // The last user is written after the check above; writing it first would make
        // isDifferentUser false for the email just used.
        if (!TextUtils.isEmpty(email)) preferences.lastUserLogged(email);

        processFinishedOk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the insurance selection: Switzerland switches this screen to the Swiss
        // password login, while any other country starts the OAuth login for it.
        if (resultOk(1032, requestCode, resultCode))
        {
            OpeningView.ConnectionCountry connectionCountry = (OpeningView.ConnectionCountry)data.getSerializableExtra("isurance");

            if (connectionCountry == OpeningView.ConnectionCountry.SWITZERLAND)
            {
                parameters.connectionCountry = connectionCountry;
            }
            else
            {
                startActivity(OauthLoginActivity.intent(this, OauthParams.login(connectionCountry)));
            }
        }
        else if (resultFailed(1033, requestCode, resultCode))
        {
            // A failed result from the OAuth password login shows the same dialog as a failed
            // Swiss login.
            InformationDialog.loginFailed(displayer());
        }
    }

    @Override
    protected LoginView viewInstance()
    {
        return new LoginView(this);
    }

    @Override
    protected Parameters parametersContainer()
    {
        return new Parameters();
    }

    @Override
    protected boolean isLogoutAvailable()
    {
        return false;
    }

    public static class Parameters extends BaseParameters
    {
        public static final String OPEN_FINGERPRINT_LOGIN = "open.fingerprint.login";
        public static final String CONNECTION_COUNTRY = "connection.country";

        @Parameter(OPEN_FINGERPRINT_LOGIN)
        public Boolean openFingerprintLogin;
        @Parameter(CONNECTION_COUNTRY)
        public OpeningView.ConnectionCountry connectionCountry;
    }
}
