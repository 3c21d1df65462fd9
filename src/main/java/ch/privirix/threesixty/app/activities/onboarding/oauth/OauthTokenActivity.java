package ch.privirix.threesixty.app.activities.onboarding.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.account.SetupBarmeniaAccountActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.other.OpeningLanguageSelectionActivity;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.AcceptTac;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.account.endpoints.UpdateAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.biometric.Biometric;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.ReloginSuccessfulEvent;
import ch.privirix.threesixty.app.helpers.IntentHelper;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.oauth.AuthStateManager;
import ch.privirix.threesixty.app.models.oauth.Configuration;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.models.terms.TermsEntry;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import com.calvetro.androidutils.base.DialogDisplayer;

import java.util.Locale;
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

import org.jetbrains.annotations.NotNull;

/**
 * Finishes an OAuth sign-in: reads the authorization response from its own intent, exchanges the
 * code for tokens and then routes by the operation in the OauthParams extra (LOGIN, RE_LOGIN or
 * REGISTRATION).
 */
public class OauthTokenActivity extends AppCompatActivity implements DialogDisplayer {
    private static final int FETCH_DELAY = 500;
    /**
     * Retry window for account loading: with FETCH_DELAY at 500 ms, a 20 000 ms window allows
     * about 40 retries of loadAccount.
     */
    private static final int CALLBACK_FETCH_TIMEOUT = 20 * 1000;
    private AuthorizationService authService;
    private AuthStateManager stateManager;
    private ExecutorService executor;
    private boolean shouldAttemptFetchBarmeniaAccount = false;
    private boolean flowStarted = false;
    /**
     * Runs when language selection returns. Only RESULT_OK updates the language; any other result
     * continues sign-in with the current language.
     */
    private final ActivityResultLauncher<Intent> germanyRegisterActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The language comes from the locale saved in preferences, so the selection
                    // screen must have stored it before returning.
                    final Language updatedLanguage = Language.from(this, NormalPreferences.instance().locale().getLanguage());
                    final AccountApi accountApi = new AccountApi();
                    accountApi.updateAccount(UpdateAccount.Request.setLanguage(updatedLanguage.code()), new UpdateAccount.Callback() {
                        @Override
                        public void success() {
                            if (Privirix.account() != null) {
                                Privirix.account().withLanguage(updatedLanguage);
                            }

                            onAuthenticateSuccess();
                        }

                        @Override
                        public void error(final RequestError error) {
                            // A failed language update does not block sign-in; the flow continues
                            // just as on success.
                            onAuthenticateSuccess();
                        }
                    });
                } else {
                    onAuthenticateSuccess();
                }
            });

    public static Intent intent(final Context context, final OauthParams oauthParams) {
        final Intent intent = new Intent(context, OauthTokenActivity.class);

        // Every method here reads this same key back from getIntent(), so the key must not change
        // in only one place.
        intent.putExtra("oauth.params", oauthParams);

        return intent;
    }

    // LIFECYCLE METHODS

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.none, R.anim.none);
        setContentView(R.layout.screen_oauth_token);
        stateManager = AuthStateManager.Companion.getInstance(this);
        executor = Executors.newFixedThreadPool(100);

        final OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra("oauth.params");
        Configuration configuration = new Configuration(this, oauthParams.connectionCountry());

        AppAuthConfiguration appAuthConfig = new AppAuthConfiguration.Builder()
                .setConnectionBuilder(configuration.getConnectionBuilder())
                .build();

        authService = new AuthorizationService(this, appAuthConfig);

        // A changed configuration goes on with the stored state, whose token displayAuthorized may
        // refresh through authService; the flow is marked started so onStart does not run it again.
        if (configuration.hasConfigurationChanged()) {
            flowStarted = true;
            displayAuthorized();

            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onDestroy shuts the pool down, so a fresh one is created whenever it is found shut down.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(100);
        }

        if (flowStarted) {
            return;
        }
        flowStarted = true;

        // Authorization initial response is coming right from intent
        final AuthorizationResponse initialResponse = AuthorizationResponse.fromIntent(getIntent());
        final OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra("oauth.params");

        // Outside Germany the state takes the response as soon as one is present, before the
        // authorized check below. Germany only updates after that check.
        if (!ConnectionCountry.GERMANY.equals(oauthParams.connectionCountry()) &&
                initialResponse != null) {
            stateManager.updateAfterAuthorization(initialResponse, null);
        }

        final AuthorizationException error = AuthorizationException.fromIntent(getIntent());

        // An already authorized state skips the code exchange entirely and may only refresh the
        // token.
        if (stateManager.getCurrentAuthState().isAuthorized()) {
            displayAuthorized();

            return;
        }

        if (initialResponse != null || error != null) {
            stateManager.updateAfterAuthorization(initialResponse, error);
        }

        // The code is exchanged only when a code exists and no error came back; every other case
        // shows the error dialog.
        if (initialResponse != null && initialResponse.authorizationCode != null && error == null) {
            stateManager.updateAfterAuthorization(initialResponse, error);

            exchangeAuthorizationCode(initialResponse);
        } else {
            displayNotAuthorized();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // authService is null only when onCreate stopped before building it
        if (authService != null) {
            authService.dispose();
        }
        executor.shutdownNow();
    }

    private void displayAuthorized() {
        final AuthState currentAuthState = stateManager.getCurrentAuthState();

        // A refresh is tried only when one is needed and a refresh token exists. Otherwise the
        // current state is used as it is.
        if (currentAuthState.getNeedsTokenRefresh() && !TextUtils.isEmpty(currentAuthState.getRefreshToken())) {
            refreshAccessToken();
        } else {
            onAccessTokenReady(currentAuthState);
        }
    }

    private void refreshAccessToken() {
        try {
            performTokenRequest(
                    stateManager.getCurrentAuthState().createTokenRefreshRequest(),
                    this::handleAccessTokenResponse);
        } catch (IllegalStateException ex) {
            Logger.error(getClass().getSimpleName(), "Failed to refresh access token", ex);
            // If the refresh request cannot be built, the screen closes without a dialog.
            finish();
        }
    }

    private void handleAccessTokenResponse(TokenResponse tokenResponse, AuthorizationException ex) {
        stateManager.handleAuthorizationResponse(tokenResponse, ex);
        if (ex != null) {
            runOnUiThread(this::displayNotAuthorized);
            return;
        }
        // displayAuthorized checks the updated state again, so after a good refresh it goes on to
        // onAccessTokenReady.
        runOnUiThread(this::displayAuthorized);
    }

    private void onAccessTokenReady(AuthState state) {
        final OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra("oauth.params");

        if (oauthParams != null) {
            // For Germany and Barmenia the OAuth access token becomes the session token, at
            // session level 2.
            if (oauthParams.connectionCountry().isGermany() || oauthParams.connectionCountry().isBarmenia()) {
                NormalPreferences.instance().userEmail(oauthParams.username());
                Privirix.sessionManager.setSessionToken(state.getAccessToken());
                Privirix.sessionManager.setSessionLevel(2);

            }

            if (oauthParams.operation(OauthParams.Operation.LOGIN)) {
                // While this flag is true, server errors in loadAccount are retried. The timer
                // clears it after 20 s; its tick interval equals its length, so onTick has nothing
                // to do.
                shouldAttemptFetchBarmeniaAccount = true;

                new CountDownTimer(CALLBACK_FETCH_TIMEOUT, CALLBACK_FETCH_TIMEOUT) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        shouldAttemptFetchBarmeniaAccount = false;
                    }
                }.start();

                loadAccount();
            } else if (oauthParams.operation(OauthParams.Operation.RE_LOGIN)) {
                ReloginSuccessfulEvent.post(state.getAccessToken());
                finish();
            } else if (oauthParams.operation(OauthParams.Operation.REGISTRATION)) {
                // Barmenia registration hands over to account setup. Germany first accepts the
                // terms, and loadAccount runs after that succeeds.
                if (oauthParams.connectionCountry().isBarmenia()) {
                    startActivity(SetupBarmeniaAccountActivity.intent(this, oauthParams.tacId()));
                    finish();
                }

                if (oauthParams.connectionCountry().isGermany()) {
                    acceptTermsAndConditions(oauthParams.tacId(), oauthParams.disclaimerTacId());
                }
            }
        }
    }

    private void loadAccount() {
        final AccountApi accountApi = new AccountApi();

        accountApi.getAccount(new GetAccount.Callback() {
            @Override
            public void success(@Nullable final Account account) {
                final OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra("oauth.params");

                // During registration a null account is ignored and the screen stays open. Every
                // other operation passes a received account on to finishLogin and closes the
                // screen without one.
                if (oauthParams != null && oauthParams.operation(OauthParams.Operation.REGISTRATION)) {
                    if (account != null) {
                        NormalPreferences.instance().userEmail(account.email());
                        finishRegistration(account);
                    }
                } else if (account != null) {
                    finishLogin(account);
                } else {
                    finish();
                }
            }

            @Override
            public void error(final RequestError error) {
                // Only internal server errors inside the retry window are retried, every 500 ms.
                // Any other error closes the screen.
                if (error.is(RequestError.Type.INTERNAL_SERVER_ERROR) && shouldAttemptFetchBarmeniaAccount) {
                    new Handler().postDelayed(OauthTokenActivity.this::loadAccount, FETCH_DELAY);
                } else {
                    finish();
                }
            }
        });
    }

    private void finishLogin(final Account account) {
        final Locale locale = account.language().locale();

        Privirix.account(account);

        // Only English and German skip language selection. Any other language opens the selector,
        // and the result launcher finishes the flow.
        if (!locale.getLanguage().equals("en") && !locale.getLanguage().equals("de")) {
            NormalPreferences.instance().userAccountId(account.id());
            final Intent intent = OpeningLanguageSelectionActivity.intent(getBaseContext(), false);
            germanyRegisterActivityResult.launch(intent);
        } else {
            Privirix.account(account);
            // The account id is saved on this branch and on the language-selection path.
            NormalPreferences.instance().userAccountId(account.id());
            onAuthenticateSuccess();
        }
    }

    private void finishRegistration(final Account account) {
        final NormalPreferences normalPreferences = NormalPreferences.instance();

        // The stored account is marked as having accepted the terms, since the terms were accepted
        // just before this in acceptTermsAndConditions.
        Privirix.account(account.withAcceptedTac());

        if (!LocaleHelper.isLocaleSupported(account.language().locale())) {
            normalPreferences.sendAnalytics(false, account.id());
            normalPreferences.userAccountId(account.id());
            final Intent intent = OpeningLanguageSelectionActivity.intent(getBaseContext(), false);
            germanyRegisterActivityResult.launch(intent);
        } else {
            // Analytics start switched off for a new registration.
            normalPreferences.sendAnalytics(false, account.id());
            normalPreferences.userAccountId(account.id());
            onAuthenticateSuccess();
        }
    }

    private void onAuthenticateSuccess() {
        final OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra("oauth.params");

        if (oauthParams == null) {
            return;
        }

        final NormalPreferences normalPreferences = NormalPreferences.instance();

        if (oauthParams.connectionCountry().isBarmenia()) {
            normalPreferences.lastLoginTenant(4);
            normalPreferences.lastLoginType(5);
        } else if (oauthParams.connectionCountry().isGermany()) {
            normalPreferences.lastLoginTenant(3);
            normalPreferences.lastLoginType(4);

            // Only German logins store username and password for biometric sign-in.
            storeCredentials(oauthParams);
        }

        openPermissionsScreen(oauthParams);
    }

    private void storeCredentials(OauthParams oauthParams) {
        try {
            Biometric.storeCredentials(oauthParams.username(), oauthParams.password());
        } catch (final Exception exception) {
            // A storage failure only shows a dialog. onAuthenticateSuccess still goes on to the
            // permissions screen.
            InformationDialog.generic(this);
        }
    }

    private void openMainScreen(final OauthParams oauthParams) {
        startActivity(
                MainActivity.intent(
                        this,
                        oauthParams.operation(OauthParams.Operation.REGISTRATION) && oauthParams.connectionCountry().isGermany(),
                        true)
        );

        setResult(Activity.RESULT_OK);

        finish();
    }

    private void openPermissionsScreen(final OauthParams oauthParams) {
        // The tutorial is requested only for German registrations.
        boolean needsTutorial = oauthParams.operation(OauthParams.Operation.REGISTRATION) && oauthParams.connectionCountry().isGermany();

        startActivity(PermissionsAgreementActivity.Companion.intentAllPermissions(this,
                oauthParams.username() != null ? oauthParams.username() : NormalPreferences.instance().userEmail(),
                oauthParams.operation(OauthParams.Operation.REGISTRATION), needsTutorial));

        finish();
    }

    private boolean isDifferentUser(final String username) {
        return !TextUtils.isEmpty(username) && !NormalPreferences.instance().isLastUserLogged(username);
    }

    private void acceptTermsAndConditions(final Long termsAndConditionsId, final Long disclaimerId) {
        // The Privirix tenant sends no disclaimer id; other tenants send the one passed in.
        final AcceptTac.Request acceptTacRequest = new AcceptTac.Request(termsAndConditionsId, Privirix.isPrivirixTenant() ?
                null :
                disclaimerId);

        final AccountApi accountApi = new AccountApi();

        accountApi.acceptTac(acceptTacRequest, new AcceptTac.Callback() {
            @Override
            public void success() {
                loadAccount();
            }

            @Override
            public void error(final RequestError requestError) {
                // Errors show the error dialog
                displayNotAuthorized();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When terms come back for request 1017, the OAuth login is restarted as a registration
        // with those terms.
        if (requestCode == IntentHelper.ACCEPT_TAC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final OauthParams oauthParams = (OauthParams) getIntent().getSerializableExtra("oauth.params");

            TermsEntry term = (TermsEntry) data.getSerializableExtra("terms");

            if (term != null && oauthParams != null) {
                startActivity(OauthLoginActivity.intent(this, OauthParams.registration(oauthParams.connectionCountry(), term, false)));
                finish();
            }
        }
    }

    private void displayNotAuthorized() {
        InformationDialog.generic(this, new InformationDialogView.InformationDialogViewObserver() {
            @Override
            public void onOk() {
                finish();
            }
        });
    }

    @Override
    @NotNull
    public String string(final int identifier, @NotNull final Object... arguments) {
        return getString(identifier, arguments);
    }

    @Override
    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    private void exchangeAuthorizationCode(AuthorizationResponse authorizationResponse) {
        performTokenRequest(
                authorizationResponse.createTokenExchangeRequest(),
                this::handleCodeExchangeResponse);
    }

    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        // Any exception while starting the token request shows the error dialog instead of ending
        // the flow.
        try {
            ClientAuthentication clientAuthentication = stateManager.getCurrentAuthState().getClientAuthentication();
            authService.performTokenRequest(request, clientAuthentication, callback);
        } catch (Exception ex) {
            displayNotAuthorized();
        }
    }

    private void handleCodeExchangeResponse(
            TokenResponse tokenResponse,
            AuthorizationException authException) {
        stateManager.handleAuthorizationResponse(tokenResponse, authException);

        // Whether the exchange worked is judged from the stored auth state after it has taken the
        // response, not from the raw response.
        if (!stateManager.getCurrentAuthState().isAuthorized()) {
            runOnUiThread(this::displayNotAuthorized);
        } else {
            runOnUiThread(this::displayAuthorized);
        }
    }
}
