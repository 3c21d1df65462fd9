/*
 * Completes an OAuth sign-in. It takes the authorization result delivered to this screen,
 * exchanges the code or refreshes the token through AppAuth, then carries out the login, re-login
 * or registration named in the OauthParams extra. onStart drives the flow. Token callbacks return
 * through displayAuthorized until onAccessTokenReady stores tokens by connection country and
 * dispatches by operation. AuthStateManager holds the AuthState that every step reads and updates,
 * and the OauthParams are read again from the launching intent wherever they are needed. Finished
 * steps start another screen and close this one; some failures show an error dialog instead.
 */
package ch.privirix.threesixty.app.activities.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.MainActivity;
import ch.privirix.threesixty.app.activities.account.SetupBarmeniaAccountActivity;
import ch.privirix.threesixty.app.activities.other.AcceptTermsAndConditionsActivity;
import ch.privirix.threesixty.app.activities.other.InfoActivity;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.AcceptTac;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.barmenia.BarmeniaApi;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignIn;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetTermsAndConditions;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.dialogs.LoadingDialog;
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.configtool.TermsAndConditions;
import ch.privirix.threesixty.app.models.oauth.AuthStateManager;
import ch.privirix.threesixty.app.models.oauth.Configuration;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.preferences.SecuredPreferences;
import ch.privirix.threesixty.app.utils.Logger;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.opening.OpeningView;

import com.calvetro.androidutils.base.DialogDisplayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

/**
 * Implements DialogDisplayer by handing out the activity's own string formatting and support
 * fragment manager.
 */
public class OauthTokenActivity extends AppCompatActivity implements DialogDisplayer
{
    /**
     * Thread pool created in onCreate, created again in onStart if it was shut down, and shut down
     * in onDestroy.
     */
    private ExecutorService executor;
    /**
     * Shared store of the current AuthState; each step reads it through getCurrent() and writes
     * results back through its update methods.
     */
    private AuthStateManager stateManager;
    /**
     * Stays null when onCreate returns early on a changed configuration, which is why onDestroy
     * checks it before disposing.
     */
    private AuthorizationService authService;

    private static final String EXTRA_OAUTH_PARAMS = "oauth.params";
    /**
     * Request code that onActivityResult matches to recognise the result of the terms and
     * conditions screen.
     */
    private static final int REQUEST_TERMS_AND_CONDITIONS = 1017;

    /**
     * Builds the launch intent. The OauthParams travel as a serializable extra, and every later
     * step reads them back from getIntent() instead of keeping a field.
     */
    public static Intent intent(Context context, OauthParams oauthParams)
    {
        Intent intent = new Intent(context, OauthTokenActivity.class);
        intent.putExtra(EXTRA_OAUTH_PARAMS, oauthParams);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Passing R.anim.none for both the enter and exit animations suppresses the transition
        // into this screen.
        overridePendingTransition(R.anim.none, R.anim.none);
        setContentView(R.layout.screen_oauth_token);

        stateManager = AuthStateManager.getInstance(this);
        executor = Executors.newFixedThreadPool(100);
        OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra(EXTRA_OAUTH_PARAMS);

        // The connection settings depend on the connection country in the launch parameters.
        Configuration config = new Configuration(this, oauthParams.connectionCountry());

        // When the stored configuration differs, the flow goes straight to the login screen and
        // this screen finishes before an AuthorizationService is built.
        if (config.hasConfigurationChanged())
        {
            displayNotAuthorized();
            return;
        }
        // Token requests go over the connection builder that the Configuration supplies for this
        // country.
        AppAuthConfiguration.Builder appAuthConfiguration = new AppAuthConfiguration.Builder().setConnectionBuilder(config.getConnectionBuilder());

        authService = new AuthorizationService(this, appAuthConfiguration.build());
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // onDestroy shuts the pool down, so onStart replaces it if the pool is already shut down.
        if (executor.isShutdown())
        {
            executor = Executors.newFixedThreadPool(100);
        }

        // AuthorizationResponse.fromIntent returns null unless the intent carries an authorization
        // result from the browser.
        AuthorizationResponse response = AuthorizationResponse.fromIntent(getIntent());
        OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra(EXTRA_OAUTH_PARAMS);

        // For every connection country except GERMANY, the response is applied to the current
        // state before the isAuthorized check below, so that check already sees it.
        if (!oauthParams.connectionCountry().equals(OpeningView.ConnectionCountry.GERMANY) && response != null)
            stateManager.getCurrent().update(response, null);

        AuthorizationException authorizationException = AuthorizationException.fromIntent(getIntent());

        if (stateManager.getCurrent().isAuthorized())
        {
            displayAuthorized();
            return;
        }

        // the stored AuthState is incomplete, so check if we are currently receiving the result of
        // the authorization flow from the browser.

        if ((response != null) || (authorizationException != null))
        {
            stateManager.updateAfterAuthorization(response, authorizationException);
        }

        // Only a response that carries an authorization code leads to a token exchange. An error
        // result, or no result at all, goes to the login screen.
        if ((response != null) && (response.authorizationCode != null))
        {
            // authorization code exchange is required
            stateManager.updateAfterAuthorization(response, authorizationException);
            exchangeAuthorizationCode(response);
        }
        else
        {
            // display the initial login screen
            displayNotAuthorized();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // authService is null when onCreate returned early, so it is disposed only if it was
        // created.
        if (authService != null)
        {
            authService.dispose();
        }

        executor.shutdownNow();
    }

    // WrongThread inference is incorrect for lambdas
    // noinspection WrongThread
    @AnyThread
    private void displayAuthorized()
    {
        // A refresh happens only when the state reports that the token needs refreshing and a
        // non-empty refresh token exists. Otherwise the current token is used as it stands, even
        // if it needs refreshing.
        AuthState state = stateManager.getCurrent();

        if (state.getNeedsTokenRefresh() && !TextUtils.isEmpty(state.getRefreshToken()))
        {
            refreshAccessToken();
        }
        else
        {
            onAccessTokenReady(state);
        }
    }

    @AnyThread
    private void refreshAccessToken()
    {
        // The refresh request is built from the current AuthState and sent through
        // performTokenRequest, which uses that state's client authentication.
        performTokenRequest(
                stateManager.getCurrent().createTokenRefreshRequest(),
                (response, ex) -> handleAccessTokenResponse(response, ex));
    }

    @AnyThread
    private void handleAccessTokenResponse(@Nullable TokenResponse tokenResponse, @Nullable AuthorizationException authException)
    {
        stateManager.updateAfterTokenResponse(tokenResponse, authException);
        // A failed refresh falls back to the login screen. Otherwise the refreshed state is checked
        // again on the UI thread, so a new token goes through the same refresh test before it is used.
        if (authException != null)
        {
            runOnUiThread(this::displayNotAuthorized);
            return;
        }
        runOnUiThread(this::displayAuthorized);
    }

    /**
     * Works in two stages: it first stores credentials by connection country, then continues by
     * operation. If the params are missing, or the country matches none of the branches, nothing
     * is stored or started and this screen stays open. Example: a REGISTRATION for a Germany
     * connection stores the username as the e-mail, stores the access token as the session token
     * at level 2, then calls acceptTermsAndConditions. That call leads to loadAccount and
     * openMainScreen.
     */
    private void onAccessTokenReady(AuthState state)
    {
        OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra(EXTRA_OAUTH_PARAMS);

        if (oauthParams != null)
        {
            if (oauthParams.connectionCountry().isBarmeniaSwitzerland())
            {
                try
                {
                    // A failure to store the refresh token is only logged, and the flow goes on
                    // with the login or registration below.
                    SecuredPreferences.instance().barmeniaRefreshToken(state.getRefreshToken());
                }
                catch (Exception e)
                {
                    Logger.error(e);
                }
            }
            else if (oauthParams.connectionCountry().isGermany() || oauthParams.connectionCountry().isBarmeniaGermany())
            {
                new NormalPreferences().userEmail(oauthParams.username());

                Privirix.sessionManager().setSessionToken(state.getAccessToken());
                // The session level is set right after the session token, so later account calls
                // run with both values in place.
                Privirix.sessionManager().sessionLevel(2);
            }

            if (oauthParams.operation(OauthParams.Operation.LOGIN))
            {
                if (oauthParams.connectionCountry().isBarmeniaSwitzerland())
                {
                    loginBarmenia(state.getAccessToken());
                }
                else if (oauthParams.connectionCountry().isGermany() || oauthParams.connectionCountry().isBarmeniaGermany())
                {
                    loadAccount();
                }
            }
            else if (oauthParams.operation(OauthParams.Operation.RE_LOGIN))
            {
                // A re-login posts the new access token as an event and closes this screen without
                // loading the account.
                ReloginSuccessfulEvent.post(state.getAccessToken());
                finish();
            }
            else if (oauthParams.operation(OauthParams.Operation.REGISTRATION))
            {
                if (oauthParams.connectionCountry().isBarmeniaSwitzerland())
                {
                    // Registration for the isBarmeniaSwitzerland connection continues in a
                    // separate setup screen with the token, the tracking choice and the tacId.
                    startActivity(SetupBarmeniaAccountActivity.intent(this, state.getAccessToken(), oauthParams.allowTracking(), oauthParams.tacId()));
                    finish();
                }
                else if (oauthParams.connectionCountry().isGermany() || oauthParams.connectionCountry().isBarmeniaGermany())
                {
                    acceptTermsAndConditions(oauthParams.tacId(), oauthParams.disclaimerTacId());
                }
            }
        }
    }

    @AnyThread
    private void loginBarmenia(String accessToken)
    {
        // Signs in with the OAuth access token. Success loads the account; an UNAUTHORIZED error
        // with code -6 starts registration instead; any other error shows the generic error
        // dialog.
        new BarmeniaApi().signIn(accessToken, new BarmeniaSignIn.Callback()
        {
            @Override
            public void success()
            {
                loadAccount();
            }

            @Override
            public void error(RequestError requestError)
            {
                if (requestError.is(RequestError.Type.UNAUTHORIZED, -6))
                {
                    fallbackToRegistration();
                }
                else
                {
                    onError();
                }
            }
        });
    }

    private void loadAccount()
    {
        // Fetches the account and stores it in Privirix before the main screen opens. If the
        // request fails, the main screen still opens, but no account is stored.
        new AccountApi().getAccount(new GetAccount.Callback()
        {
            @Override
            public void success(@NonNull Account account)
            {
                OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra(EXTRA_OAUTH_PARAMS);

                if (oauthParams != null && oauthParams.operation(OauthParams.Operation.REGISTRATION))
                {
                    if (account != null)
                    {
                        // During registration, the stored account is marked as having accepted the
                        // terms. The analytics setting comes from the allowTracking choice made
                        // during registration, so no dialog is shown.
                        Privirix.account(account.withAcceptedTac());

                        // set analytics preferences according to the one set during registration
                        NormalPreferences normalPreferences = new NormalPreferences();
                        normalPreferences.sendAnalytics(oauthParams.allowTracking(), account.id());
                        normalPreferences.userAccountId(account.id());

                        openMainScreen();
                    }
                }
                else
                {
                    Privirix.account(account);
                    NormalPreferences normalPreferences = new NormalPreferences();
                    normalPreferences.userAccountId(account.id());

                    // The tracking dialog is skipped when all three SessionManager tenant checks
                    // are true, or when an analytics choice is already stored for this account id.
                    if ((SessionManager.isTenantGermany() && SessionManager.isLoginSwissBarmenia() && SessionManager.isLoginWithGermanyBarmenia()) || normalPreferences.containsAnalyticsKey(account.id()))
                    {
                        openMainScreen();
                    }
                    else
                    {
                        InformationDialogView.InformationDialogViewObserver observerAnalytics = new InformationDialogView.InformationDialogViewObserver()
                        {
                            @Override
                            public void onOk()
                            {
                                // Accepting and declining both save the choice under the account
                                // id before the main screen opens.
                                normalPreferences.sendAnalytics(true, account.id());
                                openMainScreen();
                            }

                            @Override
                            public void onCancel()
                            {
                                normalPreferences.sendAnalytics(false, account.id());
                                openMainScreen();
                            }

                            @Override
                            public void onMessageLink()
                            {
                                // The link opens the tracking information screen without opening
                                // the main screen.
                                Intent intent = InfoActivity.trackingIntent(Privirix.context());
                                startActivity(intent);
                            }
                        };

                        InformationDialog.acceptTrackingDialog(OauthTokenActivity.this, observerAnalytics);
                    }
                }
            }

            @Override
            public void error(RequestError error)
            {
                openMainScreen();
            }
        });
    }

    private void openMainScreen()
    {
        OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra(EXTRA_OAUTH_PARAMS);

        if (oauthParams != null)
        {
            NormalPreferences normalPreferences = new NormalPreferences();

            // Records a last-login tenant value for the three recognised connection countries; any
            // other country leaves the stored value unchanged.
            if (oauthParams.connectionCountry().isBarmeniaSwitzerland())
            {
                normalPreferences.lastLoginTenant(2);
            }
            else if (oauthParams.connectionCountry().isBarmeniaGermany())
            {
                normalPreferences.lastLoginTenant(4);
            }
            else if (oauthParams.connectionCountry().isGermany())
            {
                normalPreferences.lastLoginTenant(3);
            }
        }

        // This screen is finished here, so it does not stay on the back stack below the main screen.
        startActivity(MainActivity.intent(this, true));
        finish();
    }

    private void fallbackToRegistration()
    {
        // when the tenant could not login the user, it means he doesn't have a Barmenia account so we need to create one
        // first we display the terms and conditions and then continue the registration
        GetTermsAndConditions.Request request = new GetTermsAndConditions.Request(LocaleHelper.language());

        // Loads the terms in the current app language. On success they are shown in a screen
        // started for a result, and onActivityResult continues the flow; a failed load shows the
        // generic error dialog.
        new ConfigToolApi().getTermsAndConditions(request, new GetTermsAndConditions.Callback()
        {
            @Override
            public void success(@NonNull TermsAndConditions termsAndConditions)
            {
                Intent intent = AcceptTermsAndConditionsActivity.intent(OauthTokenActivity.this, termsAndConditions);
                startActivityForResult(intent, REQUEST_TERMS_AND_CONDITIONS);
            }

            @Override
            public void error(RequestError error)
            {
                onError();
            }
        });
    }

    /**
     * Sends the terms acceptance while a loading dialog is shown. Both callbacks close the dialog
     * before moving on, and only success goes on to loadAccount.
     */
    @AnyThread
    private void acceptTermsAndConditions(Long tacId, Long disclaimerTacId)
    {
        // when the authentication was successful for Germany in a registration process we need to accept the Terms and Conditions before the registration can be finalized
        AcceptTac.Request request;

        // do not pass disclaimerTac
        if (Privirix.isPrivirixTenant())
        {
            // For the Privirix tenant, only the terms id is sent and the disclaimer id is left
            // out.
            request = new AcceptTac.Request(tacId, null);
        }
        else
        {
            request = new AcceptTac.Request(tacId, disclaimerTacId);
        }

        LoadingDialog loadingDialog = LoadingDialog.show(this);

        new AccountApi().acceptTac(request, new AcceptTac.Callback()
        {
            @Override
            public void success()
            {
                loadingDialog.close();

                loadAccount();
            }

            @Override
            public void error(RequestError error)
            {
                // On error the loading dialog closes and the generic error dialog is shown.
                loadingDialog.close();
                onError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted terms screen continues the flow. A cancelled result, or any other
        // request code, leaves this screen as it is.
        if (requestCode == REQUEST_TERMS_AND_CONDITIONS && resultCode == Activity.RESULT_OK)
        {
            OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra(EXTRA_OAUTH_PARAMS);
            // The accepted terms come back in the result intent under the key
            // "terms.and.conditions".
            TermsAndConditions termsAndConditions = (TermsAndConditions) data.getSerializableExtra("terms.and.conditions");

            if (termsAndConditions != null && oauthParams != null)
            {
                // when the terms and conditions were accepted we go to the login screen to enter the credentials
                startActivity(OauthLoginActivity.intent(this, OauthParams.registration(oauthParams.connectionCountry(), termsAndConditions, false)));
                finish();
            }
        }
    }

    @AnyThread
    private void onError()
    {
        // The generic error dialog closes this screen once the user confirms it.
        InformationDialog.generic(this, new InformationDialogView.InformationDialogViewObserver()
        {
            @Override
            public void onOk()
            {
                finish();
            }
        });
    }

    /**
     * Starts the authorization process.
     */
    @AnyThread
    private void displayNotAuthorized()
    {
        // The launch parameters are passed on unchanged, so the login screen repeats the same
        // operation for the same country.
        startActivity(OauthLoginActivity.intent(this, (OauthParams) getIntent().getSerializableExtra(EXTRA_OAUTH_PARAMS)));
        finish();
    }

    /**
     * Exchanges an authorization code for a access token.
     */
    @MainThread
    private void exchangeAuthorizationCode(AuthorizationResponse authorizationResponse)
    {
        // The exchange request is built from the received response, and its result goes to
        // handleCodeExchangeResponse.
        performTokenRequest(
                authorizationResponse.createTokenExchangeRequest(),
                (response, ex) -> handleCodeExchangeResponse(response, ex));
    }

    /**
     * Performs a {@link TokenRequest token request} for the given
     * {@link TokenRequest request} and {@link AuthorizationService.TokenResponseCallback callback}.
     */
    @MainThread
    private void performTokenRequest(TokenRequest request, AuthorizationService.TokenResponseCallback callback)
    {
        // Any exception, whether from reading the client authentication or from starting the
        // request, sends the user back to the login screen, and the callback is not called.
        try
        {
            ClientAuthentication clientAuthentication = stateManager.getCurrent().getClientAuthentication();
            authService.performTokenRequest(request, clientAuthentication, callback);
        }
        catch (Exception ex)
        {
            displayNotAuthorized();
        }
    }

    @WorkerThread
    // WrongThread inference is incorrect for lambdas
    // noinspection WrongThread
    private void handleCodeExchangeResponse(@Nullable TokenResponse tokenResponse, @Nullable AuthorizationException authException)
    {
        // The token response, or its error, is stored first, so the isAuthorized check below reads
        // the updated state.
        stateManager.updateAfterTokenResponse(tokenResponse, authException);

        if (!stateManager.getCurrent().isAuthorized())
        {
            // Both outcomes run on the UI thread because each one starts activities.
            // displayAuthorized may still refresh the new token before it is used.
            runOnUiThread(this::displayNotAuthorized);
        }
        else
        {
            runOnUiThread(this::displayAuthorized);
        }
    }

    @Override
    public String string(int resId, Object... formatArgs)
    {
        // Formats the string resource with the given arguments through the activity's getString.
        return getString(resId, formatArgs);
    }

    @Override
    public FragmentManager fragmentManager()
    {
        return getSupportFragmentManager();
    }
}
