/*
 * Runs an OAuth sign-in with the AppAuth library for the country carried in the passed
 * OauthParams. onCreate loads a per-country Configuration and, if it is valid, starts a background
 * chain. That chain builds an AuthorizationService, obtains the service configuration (from the
 * stored AuthState, from fixed endpoints or by discovery) and then a client id (configured, from
 * an earlier registration, or by dynamic registration). With the client id it either sends a
 * password-grant token request directly (Germany without SSO) or builds an authorization-code
 * request and opens it in a Custom Tab, whose result returns through the launcher registered in
 * the constructor. Success hands over to OauthTokenActivity; errors show a dialog whose OK
 * finishes the screen.
 */
package ch.privirix.threesixty.app.activities.onboarding.oauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.app.Server;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.events.ReloginUnsuccessfulEvent;
import ch.privirix.threesixty.app.models.oauth.AuthStateManager;
import ch.privirix.threesixty.app.models.oauth.Configuration;
import ch.privirix.threesixty.app.models.oauth.OauthParams;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import com.calvetro.androidutils.base.DialogDisplayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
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
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.browser.AnyBrowserMatcher;

public final class OauthLoginActivity extends AppCompatActivity implements DialogDisplayer {
	/**
	 * Holds the AuthState that all steps read and replace; it is reset when the configuration
	 * changes and replaced once a service configuration is known.
	 */
	private final AuthStateManager authStateManager;
	/**
	 * Registered in the constructor because AndroidX requires result launchers to be registered
	 * before the activity reaches STARTED; browser results are routed to onAuthActivityResult.
	 */
	private final ActivityResultLauncher<Intent> authActivityResultLauncher;

	/**
	 * Written on executor or callback threads and read when requests are built, so these values
	 * are held in AtomicReferences rather than plain fields.
	 */
	private final AtomicReference<String> clientId = new AtomicReference<>();
	/**
	 * Set by createAuthRequest and read by doAuth; recreateAuthorizationService clears it so a
	 * request is never reused across service instances.
	 */
	private final AtomicReference<AuthorizationRequest> authRequest = new AtomicReference<>();
	private final AtomicReference<CustomTabsIntent> authIntent = new AtomicReference<>();

	/**
	 * Replaced on each initializeAppAuth and disposed in onDestroy.
	 */
	private AuthorizationService authService;
	private ExecutorService executor;
	private Configuration configuration;

	public OauthLoginActivity() {
		authStateManager = AuthStateManager.Companion.getInstance(this);
		authActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAuthActivityResult);
	}

	/**
	 * Callers must supply non-null params: onCreate dereferences them at once, and every later
	 * step reads them back from the "oauth.params" extra.
	 */
	public static Intent intent(Context context, OauthParams params) {
		Intent intent = new Intent(context, OauthLoginActivity.class);
		intent.putExtra("oauth.params", params);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.none, R.anim.none);
		setContentView(R.layout.screen_oauth_login);

		OauthParams params = (OauthParams) getIntent().getSerializableExtra("oauth.params");
		// The app session is set for the country before the Configuration for that same country is
		// built.
		Privirix.setAppSession(params.connectionCountry());

		executor = Executors.newFixedThreadPool(100);

		configuration = new Configuration(this, params.connectionCountry());

		// An invalid configuration starts no AppAuth work; the error dialog's OK finishes the
		// activity.
		if (!configuration.isValid()) {
			displayError();
		} else {
			// A changed configuration discards the stored AuthState so old endpoints and
			// registrations are not reused; accepting it stops the next launch from resetting
			// again.
			if (configuration.hasConfigurationChanged()) {
				authStateManager.replace(new AuthState());
				configuration.acceptConfiguration();
			}

			// Initialization runs off the main thread because it may do network calls.
			executor.submit(this::initializeAppAuth);
		}
	}

	/**
	 * Forwards the browser result's extras to OauthTokenActivity together with the same params.
	 */
	private void startTokenActivity(Bundle extras) {
		OauthParams params = (OauthParams) getIntent().getSerializableExtra("oauth.params");
		Intent intent = OauthTokenActivity.intent(this, params);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onDestroy shuts the pool down with shutdownNow, so this builds a fresh one if the pool
		// is no longer live. On the first start the pool made in onCreate is still live.
		if (executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(100);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts queued and running tasks; onStart rebuilds the pool if this
		// instance is started again.
		executor.shutdownNow();

		if (authService != null) {
			authService.dispose();
		}
	}

	/**
	 * With no data the screen just closes; a cancelled result clears the last login type and
	 * closes; otherwise extras are passed on unless the redirect reports an error.
	 */
	private void onAuthActivityResult(ActivityResult result) {
		if (result.getData() != null) {
			Bundle extras = result.getData().getExtras();
			int preOauthCallResultCode = result.getResultCode();
			if (preOauthCallResultCode != RESULT_CANCELED) {
				// When handleError shows its dialog, the activity stays open until the dialog's OK
				// finishes it.
				if (extras != null && !handleError(result.getData().getData())) {
					startTokenActivity(extras);
					finish();
				}
			}
			if (preOauthCallResultCode == RESULT_CANCELED) {
				NormalPreferences.instance().resetLastLoginType();
				finish();
			}
		} else {
			finish();
		}
	}


	/**
	 * Runs doAuth on the executor; reached through runOnUiThread after the request has been built.
	 */
	void startAuth() {
		executor.submit(this::doAuth);
	}

	private void initializeAppAuth() {
		recreateAuthorizationService();

		// A service configuration already in the stored state skips both fixed endpoints and
		// discovery.
		if (authStateManager.getCurrentAuthState().getAuthorizationServiceConfiguration() != null) {
			initializeClient();
			return;
		}

		if (configuration.getDiscoveryUri() == null) {
			AuthorizationServiceConfiguration serviceConfiguration =
				new AuthorizationServiceConfiguration(
					configuration.getAuthEndpointUri(),
					configuration.getTokenEndpointUri(),
					configuration.getRegistrationEndpointUri());

			authStateManager.replace(new AuthState(serviceConfiguration));
			initializeClient();
		} else {
			// The discovery result arrives in handleConfigurationRetrievalResult, which hands
			// initializeClient back to the executor.
			AuthorizationServiceConfiguration.fetchFromUrl(
				configuration.getDiscoveryUri(),
				this::handleConfigurationRetrievalResult,
				configuration.getConnectionBuilder());
		}
	}

	private void handleConfigurationRetrievalResult(
		AuthorizationServiceConfiguration config,
		AuthorizationException ex) {
		// A null configuration ends the flow with the error dialog; the exception itself is not
		// examined.
		if (config == null) {
			displayError();
			return;
		}

		authStateManager.replace(new AuthState(config));
		executor.submit(this::initializeClient);
	}

	/**
	 * Client id precedence: the configured id first, then the last registration response, and
	 * dynamic registration only when neither exists.
	 */
	private void initializeClient() {
		if (configuration.getClientId() != null) {
			clientId.set(configuration.getClientId());
			runOnUiThread(this::initializeAuthRequest);
		} else {
			RegistrationResponse lastResponse =
				authStateManager.getCurrentAuthState().getLastRegistrationResponse();
			if (lastResponse != null) {
				clientId.set(lastResponse.clientId);
				runOnUiThread(this::initializeAuthRequest);
			} else if (authStateManager.getCurrentAuthState().getAuthorizationServiceConfiguration() == null) {
				runOnUiThread(this::initializeAuthRequest);
			} else {
				// Registers dynamically with the configured redirect URI and client_secret_basic
				// as the token endpoint auth method.
				RegistrationRequest registrationRequest = new RegistrationRequest.Builder(
					authStateManager.getCurrentAuthState().getAuthorizationServiceConfiguration(),
					Collections.singletonList(configuration.getRedirectUri()))
					.setTokenEndpointAuthenticationMethod(ClientSecretBasic.NAME)
					.build();
				authService.performRegistrationRequest(registrationRequest, this::handleRegistrationResponse);
			}
		}
	}

	private void handleRegistrationResponse(
		RegistrationResponse response,
		AuthorizationException ex) {
		// The response, even a null one, is given to the state manager before the null check.
		authStateManager.handleRegistrationResponse(response);

		if (response == null) {
			displayError();
			return;
		}

		clientId.set(response.clientId);
		initializeAuthRequest();
	}

	/**
	 * Relies on authRequest having been set; initializeAuthRequest calls createAuthRequest before
	 * scheduling startAuth.
	 */
	private void doAuth() {
		CustomTabsIntent intent = new CustomTabsIntent.Builder()
			.setStartAnimations(this, R.anim.slide_down_in, R.anim.slide_down_out)
			.setExitAnimations(this, R.anim.slide_down_out, R.anim.slide_down_in)
			.setDefaultColorSchemeParams(
				new CustomTabColorSchemeParams.Builder()
					.setToolbarColor(ContextCompat.getColor(this, R.color.color_primary))
					.build())
			.build();

		Intent authorizationRequestIntent = authService.getAuthorizationRequestIntent(
			authRequest.get(),
			intent);

		// The result of the browser flow returns to onAuthActivityResult.
		authActivityResultLauncher.launch(authorizationRequestIntent);
	}

	/**
	 * The old service is disposed before being replaced, and cached request values are cleared
	 * along with it.
	 */
	private void recreateAuthorizationService() {
		if (authService != null) {
			authService.dispose();
		}
		authService = createAuthorizationService();
		authRequest.set(null);
		authIntent.set(null);
	}

	private AuthorizationService createAuthorizationService() {
		AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
		// Any installed browser may host the flow, and network calls use the configuration's
		// connection builder.
		builder.setBrowserMatcher(AnyBrowserMatcher.INSTANCE);
		builder.setConnectionBuilder(configuration.getConnectionBuilder());

		return new AuthorizationService(this, builder.build());
	}

	private void displayError() {
		InformationDialog.generic(this, new InformationDialogView.InformationDialogViewObserver() {
			@Override
			public void onOk() {
				finish();
			}
		});
	}

	private void initializeAuthRequest() {
		OauthParams params = (OauthParams) getIntent().getSerializableExtra("oauth.params");

		// Example: for GERMANY with SSO off, the password grant is sent without a browser; with
		// SSO on, or for any other country, the code flow runs.
		if (params.connectionCountry().equals(ConnectionCountry.GERMANY) && !Privirix.sessionManager.isLoginWithSSO()) {
			callROPC(params);
		} else {
			createAuthRequest();
			runOnUiThread(this::startAuth);
		}
	}

	private void createAuthRequest() {
		Map<String, String> additions = new HashMap<>();
		// With SSO on, a dev build against the development server adds one acr_values hint and
		// every other build adds the other; with SSO off, no extra parameters are sent.
		if (Privirix.isDev() && Privirix.getServer() == Server.DEVELOPMENT) {
			if (Privirix.sessionManager != null && Privirix.sessionManager.isLoginWithSSO()) {
				additions.put("acr_values", "idp:AzureAD");
			}
		} else {
			if (Privirix.sessionManager != null && Privirix.sessionManager.isLoginWithSSO()) {
				additions.put("acr_values", "idp:BarmeniaAD");
			}
		}

		AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
			authStateManager.getCurrentAuthState().getAuthorizationServiceConfiguration(),
			clientId.get(),
			ResponseTypeValues.CODE,
			configuration.getRedirectUri())
			.setPrompt("login")
			.setScopes(configuration.getScope().split(","))
			.setAdditionalParameters(additions);

		authRequest.set(builder.build());
	}

	private void callROPC(OauthParams params) {
		String username = params.username();
		String password = params.password();

		Map<String, String> additions = new HashMap<>();
		// Empty or null credentials are left out of the request instead of being sent blank.
		if (!TextUtils.isEmpty(username)) {
			additions.put("username", username);
		}

		if (!TextUtils.isEmpty(password)) {
			additions.put("password", password);
		}

		TokenRequest.Builder builder = new TokenRequest.Builder(
			authStateManager.getCurrentAuthState().getAuthorizationServiceConfiguration(),
			clientId.get())
			.setGrantType("password")
			.setScopes(configuration.getScope().split(","))
			.setAdditionalParameters(additions);

		performTokenRequest(builder.build(), this::handleCodeExchangeResponse);
	}

	private boolean handleError(Uri data) {
		// An error is detected only by the presence of the error_code query parameter; its value
		// is ignored.
		boolean preOauthCallError = data.getQueryParameterNames().contains("error_code");

		if (preOauthCallError) {
			showSsoNoCoverageDialog();
		}

		return preOauthCallError;
	}

	private void showSsoNoCoverageDialog() {
		InformationDialog.ssoAuthenticationFailed(this, new InformationDialogView.InformationDialogViewObserver() {
			@Override
			public void onOk() {
				// OK sends the user back to country and language selection.
				Intent intent = SelectCountryLanguageActivity.Companion.intent(getBaseContext());
				startActivity(intent);
				finish();
			}
		});
	}

	private void performTokenRequest(
		TokenRequest request,
		AuthorizationService.TokenResponseCallback callback) {

		// If client authentication cannot be built, the request is not sent and an error is
		// shown, which closes this screen.
		ClientAuthentication clientAuthentication;
		try {
			// getClientAuthentication throws for an auth method AppAuth cannot build.
			clientAuthentication = authStateManager.getCurrentAuthState().getClientAuthentication();
		} catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
			Logger.debug(OauthLoginActivity.class.getName(), "Token request cannot be made, client authentication " +
				"for the token endpoint could not be constructed (%s)", ex);
			displayError();
			return;
		}

		authService.performTokenRequest(request, clientAuthentication, callback);
	}

	private void handleCodeExchangeResponse(
		TokenResponse tokenResponse,
		AuthorizationException authException) {
		this.authStateManager.handleAuthorizationResponse(tokenResponse, authException);
		// Authorization is checked on the state the manager holds after processing the response.
		if (!authStateManager.getAuthState().isAuthorized()) {
			// Failure posts a relogin event and finishes with RESULT_CANCELED.
			ReloginUnsuccessfulEvent.post();
			setResult(RESULT_CANCELED);
			finish();
		} else {
			// Success records login type 4 before handing over to OauthTokenActivity.
			NormalPreferences.instance().lastLoginType(4);
			OauthParams params = (OauthParams) getIntent().getSerializableExtra("oauth.params");
			startActivity(OauthTokenActivity.intent(this, params));
			finish();
		}
	}

	/**
	 * These two methods fulfil DialogDisplayer by delegating to the activity's own resources and
	 * fragment manager.
	 */
	@Override
	public String string(int resId, Object... formatArgs) {
		return getString(resId, formatArgs);
	}

	@Override
	public FragmentManager fragmentManager() {
		return getSupportFragmentManager();
	}
}
