/*
 * Runs an OAuth/OpenID Connect login with the AppAuth library and passes a successful result on to
 * OauthTokenActivity. onCreate loads a Configuration for the chosen connection country. Work then
 * moves to the executor through initializeAppAuth, which gets the service configuration (stored,
 * built from endpoints, or fetched from a discovery URI). initializeClient then finds or registers
 * a client id, and initializeAuthRequest picks one of two paths. It either sends a password-grant
 * token request directly, or builds an authorization request and opens it in a custom tab. The
 * AtomicReference fields, a latch and a volatile flag carry state between the executor threads and
 * the UI thread.
 */
package ch.privirix.threesixty.app.activities.oauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.ReloginUnsuccessfulEvent;
import ch.privirix.threesixty.app.models.oauth.AuthStateManager;
import ch.privirix.threesixty.app.models.oauth.Configuration;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.SessionManager;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;
import ch.privirix.threesixty.app.views.opening.OpeningView;

import com.calvetro.androidutils.base.DialogDisplayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.browser.AnyBrowserMatcher;

public final class OauthLoginActivity extends AppCompatActivity implements DialogDisplayer
{
    /**
     * Request code passed to startActivityForResult when the custom tab for authorization is
     * launched.
     */
    private static final int RC_AUTH = 100;

    /**
     * Filled by initializeClient or handleRegistrationResponse and read when the authorization or
     * token request is built; the atomic references let executor threads and the UI thread share
     * these values.
     */
    private final AtomicReference<String> clientId = new AtomicReference<>();
    private final AtomicReference<AuthorizationRequest> authRequest = new AtomicReference<>();
    private final AtomicReference<CustomTabsIntent> authIntent = new AtomicReference<>();
    /**
     * Replaced by each warmUpBrowser call and counted down once the custom tab intent is stored,
     * so doAuth waits on the latch of the latest warm-up.
     */
    private CountDownLatch authIntentLatch = new CountDownLatch(1);
    /**
     * Written on an executor thread when doAuth is interrupted and read on the UI thread in
     * onStart, hence volatile.
     */
    private volatile boolean authInterrupted;

    private Configuration configuration;
    /**
     * Shut down in onStop and recreated in onStart, so any code that submits work must run while
     * the activity is started.
     */
    private ExecutorService executor;

    private AuthorizationService authService;
    private AuthStateManager authStateManager;

    /**
     * Builds the launch intent; the parameters travel under the "oauth.params" extra, which is
     * read back with getSerializableExtra wherever they are needed.
     */
    public static Intent intent(Context context, OauthParams oauthParams)
    {
        Intent intent = new Intent(context, OauthLoginActivity.class);
        intent.putExtra("oauth.params", oauthParams);
        return intent;
    }

    /**
     * Validates the configuration, drops a stored auth state whose configuration has changed, then
     * hands the rest of the setup to the executor. An invalid configuration shows the error dialog
     * and stops there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.none, R.anim.none);
        setContentView(R.layout.screen_oauth_login);

        Intent originalIntent = getIntent();
        OauthParams oauthParams = (OauthParams) originalIntent.getSerializableExtra("oauth.params");
        this.executor = Executors.newFixedThreadPool(100);

        this.authStateManager = AuthStateManager.getInstance(this);

        this.configuration = new Configuration(this, oauthParams.connectionCountry());
        if (!configuration.isValid())
        {
            displayError();
            return;
        }

        if (configuration.hasConfigurationChanged())
        {
            // discard any existing authorization state due to the change of configuration
            authStateManager.replace(new AuthState());
            configuration.acceptConfiguration();
        }
        // Runs off the UI thread because initializeAppAuth may fetch a discovery document and
        // register a client.
        executor.submit(this::initializeAppAuth);
    }

    /**
     * Forwards the parameters plus the extras returned by the authorization activity, such as the
     * authorization response, to the token screen.
     */
    private void startTokenActivity(Bundle activityExtras)
    {
        Intent originalIntent = getIntent();
        Intent intent = OauthTokenActivity.intent(this, (OauthParams) originalIntent.getSerializableExtra("oauth.params"));
        intent.putExtras(activityExtras);
        startActivity(intent);
    }

    /**
     * On the first start the pool from onCreate is still running, so this branch only runs after
     * onStop has shut it down.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        if (this.executor.isShutdown())
        {
            this.executor = Executors.newFixedThreadPool(100);
            // A login that was waiting for the browser when the pool stopped is started again.
            if (authInterrupted)
            {
                authInterrupted = false;
                warmUpBrowser();
                startAuth();
            }
        }
    }

    /**
     * shutdownNow interrupts a doAuth blocked on the latch, which is how an unfinished login is
     * marked for restart.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        this.executor.shutdownNow();
    }

    /**
     * Releases the AppAuth service, which holds a browser connection bound to this activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (authService != null)
        {
            authService.dispose();
        }
    }

    /**
     * Any returned data with a non-zero result code and extras goes to the token screen. A result
     * code of 0 (RESULT_CANCELED) clears the stored last login type. In both cases, and also when
     * no data came back, this activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null)
        {
            Bundle bundle = data.getExtras();
            if (resultCode != 0 && bundle != null)
            {
                startTokenActivity(bundle);
            }

            if (resultCode == 0)
            {
                NormalPreferences normalPreferences = new NormalPreferences();
                normalPreferences.resetLastLoginType();
            }
        }
        finish();
    }

    /**
     * Returns at once; the launch itself happens in doAuth once the custom tab intent is ready.
     */
    void startAuth()
    {
        executor.submit(this::doAuth);
    }

    /**
     * Recreating the service also clears the old request and intent, so each run starts from a
     * fresh AuthorizationService.
     */
    private void initializeAppAuth()
    {
        recreateAuthorizationService();
        if (authStateManager.getCurrent().getAuthorizationServiceConfiguration() != null)
        {
            // configuration is already created, skip to client initialization
            initializeClient();
            return;
        }
        // without a discovery URI, build the configuration from the configured endpoints
        if (configuration.getDiscoveryUri() == null)
        {
            AuthorizationServiceConfiguration mAuthorizationServiceConfiguration = new AuthorizationServiceConfiguration(configuration.getAuthEndpointUri(), configuration.getTokenEndpointUri(), configuration.getRegistrationEndpointUri());
            authStateManager.replace(new AuthState(mAuthorizationServiceConfiguration));
            initializeClient();
            return;
        }

        // Asynchronous; the result arrives in handleConfigurationRetrievalResult, which goes on
        // with client setup.
        AuthorizationServiceConfiguration.fetchFromUrl(
                configuration.getDiscoveryUri(),
                this::handleConfigurationRetrievalResult,
                configuration.getConnectionBuilder());
    }

    /**
     * A missing configuration ends in the error dialog. Otherwise the fetched configuration
     * replaces the whole auth state, and client setup runs on the executor.
     */
    private void handleConfigurationRetrievalResult(
            AuthorizationServiceConfiguration config,
            AuthorizationException authorizationException)
    {
        if (config == null)
        {
            displayError();
            return;
        }

        authStateManager.replace(new AuthState(config));
        executor.submit(this::initializeClient);
    }

    /**
     * Chooses the client id in order of priority: a fixed id from the configuration, then the id
     * from an earlier dynamic registration stored in the auth state. Only when neither exists is a
     * new registration sent.
     */
    private void initializeClient()
    {
        if (configuration.getClientId() != null)
        {
            String clientId = configuration.getClientId();
            this.clientId.set(clientId);
            runOnUiThread(this::initializeAuthRequest);
            return;
        }
        RegistrationResponse lastResponse = authStateManager.getCurrent().getLastRegistrationResponse();
        if (lastResponse != null)
        {
            String clientId = lastResponse.clientId;
            this.clientId.set(clientId);
            runOnUiThread(this::initializeAuthRequest);
            return;
        }
        // Registers this app with its redirect URI and asks for client_secret_basic authentication
        // at the token endpoint. The response is handled in handleRegistrationResponse.
        RegistrationRequest registrationRequest = new RegistrationRequest.Builder(
                authStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                Collections.singletonList(configuration.getRedirectUri()))
                .setTokenEndpointAuthenticationMethod("client_secret_basic")
                .build();

        this.authService.performRegistrationRequest(registrationRequest, this::handleRegistrationResponse);
    }

    private void handleRegistrationResponse(
            RegistrationResponse response,
            AuthorizationException ex)
    {
        // The registration outcome is stored even when it failed, before the null check decides
        // whether to go on.
        authStateManager.updateAfterRegistration(response, ex);
        if (response == null)
        {
            displayError();
            return;
        }
        clientId.set(response.clientId);
        initializeAuthRequest();
    }

    private void doAuth()
    {
        try
        {
            // Blocks until warmUpBrowser has stored the custom tab intent, which is why doAuth
            // runs on the executor and never on the UI thread. An interrupt from shutdownNow in
            // onStop skips the launch, and onStart starts the login again.
            this.authIntentLatch.await();
        }
        catch (InterruptedException ignored)
        {
            authInterrupted = true;
            Thread.currentThread().interrupt();
            return;
        }
        // authRequest and authIntent were both set before the latch was released, by
        // createAuthRequest and the warm-up task.
        startActivityForResult(
                authService.getAuthorizationRequestIntent(authRequest.get(), authIntent.get()), RC_AUTH);
    }

    /**
     * Resetting both references stops a request or intent built for a disposed service from being
     * reused.
     */
    private void recreateAuthorizationService()
    {
        if (authService != null)
        {
            authService.dispose();
        }
        authService = createAuthorizationService();
        authRequest.set(null);
        authIntent.set(null);
    }

    private AuthorizationService createAuthorizationService()
    {
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        // Any installed browser may handle the authorization, and network calls use the connection
        // builder from the configuration.
        builder.setBrowserMatcher(AnyBrowserMatcher.INSTANCE);
        builder.setConnectionBuilder(configuration.getConnectionBuilder());
        return new AuthorizationService(this, builder.build());
    }

    /**
     * The dialog's OK button closes the activity, so every failure path that calls this ends the
     * login screen.
     */
    private void displayError()
    {
        InformationDialog.generic(this,
                new InformationDialogView.InformationDialogViewObserver()
                {
                    @Override
                    public void onOk()
                    {
                        OauthLoginActivity.this.finish();
                    }
                }
        );
    }

    /**
     * For Germany without SSO the credentials from the params go straight to the token endpoint
     * and no browser opens. Every other case uses the browser flow.
     */
    private void initializeAuthRequest()
    {
        Intent originalIntent = getIntent();
        OauthParams oauthParams = (OauthParams) originalIntent.getSerializableExtra("oauth.params");

        if (oauthParams.connectionCountry().equals(OpeningView.ConnectionCountry.GERMANY)
                && !SessionManager.isLoginWithSSO())
        {
            callROPC(oauthParams);
        }
        else
        {
            // The order matters: warmUpBrowser reads authRequest to build the custom tab intent,
            // and startAuth then waits for that intent.
            createAuthRequest();
            warmUpBrowser();
            runOnUiThread(this::startAuth);
        }
    }

    private void warmUpBrowser()
    {
        // A fresh latch is needed because a latch cannot be reset after it reaches zero, as
        // happens when onStart repeats the warm-up.
        authIntentLatch = new CountDownLatch(1);

        try
        {
            executor.execute(() -> {
                final CustomTabsIntent.Builder intentBuilder = authService.createCustomTabsIntentBuilder(authRequest.get().toUri());
                intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.blue));
                authIntent.set(intentBuilder.build());
                authIntentLatch.countDown();
            });
        }
        catch (Exception e)
        {
            // If the task cannot be queued, for example on a shut-down executor, the latch is
            // still released so a waiting doAuth does not block forever.
            authIntentLatch.countDown();
        }
    }

    /**
     * Builds an authorization code request that forces a new login prompt. An acr_values parameter
     * is added only for the German tenant, with a value that depends on the dev flag; other
     * tenants send no extra parameters.
     */
    private void createAuthRequest()
    {
        Map<String, String> authParams = new HashMap<>();
        if (Privirix.isDev())
        {
            if (SessionManager.isTenantGermany())
            {
                authParams.put("acr_values", "idp:AzureAD");
            }
        }
        else
        {
            if (SessionManager.isTenantGermany())
            {
                authParams.put("acr_values", "idp:BarmeniaAD");
            }
        }

        AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                authStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                clientId.get(),
                "code",
                configuration.getRedirectUri())
                .setPrompt("login")
                .setScope(configuration.getScope())
                .setAdditionalParameters(authParams);

        authRequest.set(authRequestBuilder.build());
    }

    /**
     * Builds a token request with the password grant type, sending username and password as
     * additional parameters.
     */
    private void callROPC(OauthParams oauthParams)
    {
        String username = oauthParams.username();
        String password = oauthParams.password();

        Map<String, String> authParams = new HashMap<>();
        // Empty or null values are left out, so an empty password sends only the username key.
        if (!TextUtils.isEmpty(username))
        {
            authParams.put("username", username);
        }
        if (!TextUtils.isEmpty(password))
        {
            authParams.put("password", password);
        }
        TokenRequest tokenRequest = new TokenRequest.Builder(
                authStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                clientId.get())
                .setGrantType("password")
                .setScope(configuration.getScope())
                .setAdditionalParameters(authParams)
                .build();
        performTokenRequest(tokenRequest, this::handleCodeExchangeResponse);
    }

    /**
     * Client authentication comes from the current auth state, as set up by the client
     * registration.
     */
    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback)
    {
        ClientAuthentication clientAuth;
        try
        {
            clientAuth = authStateManager.getCurrent().getClientAuthentication();
        }
        catch (ClientAuthentication.UnsupportedAuthenticationMethod ex)
        {
            Log.d(OauthLoginActivity.class.getName(), "Token request cannot be made, " +
                    "client authentication for the token endpoint could not be constructed (%s)", ex);
            // When no client authentication can be built, the request is not sent and the callback
            // is never called.
            return;
        }

        authService.performTokenRequest(
                request,
                clientAuth,
                callback);
    }

    /**
     * Stores the token result in the auth state, then checks whether the state counts as
     * authorized.
     */
    private void handleCodeExchangeResponse(
            TokenResponse tokenResponse,
            AuthorizationException authException)
    {
        authStateManager.updateAfterTokenResponse(tokenResponse, authException);
        if (!authStateManager.getCurrent().isAuthorized())
        {
            ReloginUnsuccessfulEvent.post();

            // 0 is RESULT_CANCELED, reported back to the caller after the unsuccessful-relogin
            // event is posted.
            setResult(0);
            finish();
        }
        else
        {
            NormalPreferences normalPreferences = new NormalPreferences();
            // Records the login type before the token screen opens; onActivityResult clears it
            // again on a cancelled browser login.
            normalPreferences.lastLoginType(4);

            Intent originalIntent = getIntent();
            startActivity(OauthTokenActivity.intent(OauthLoginActivity.this, (OauthParams) originalIntent.getSerializableExtra("oauth.params")));
            finish();
        }
    }

    /**
     * DialogDisplayer methods, both delegating to the activity's own resources and support
     * fragment manager.
     */
    @Override
    public String string(int resId, Object... optionalParams)
    {
        return getString(resId, optionalParams);
    }

    @Override
    public FragmentManager fragmentManager()
    {
        return getSupportFragmentManager();
    }
}
