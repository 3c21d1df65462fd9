/*
 * Common base of the endpoint classes: holds the generated Retrofit service and sends its calls
 * through process, which first makes sure a usable token is stored when the session needs one.
 * Sessions signed in with ROPC refresh through customRefreshToken and a token request; other
 * sessions use AppAuth's performActionWithFreshTokens. Both paths end in
 * performCallWithoutCheckingForToken, which enqueues the call and maps the outcome onto
 * ApiCallback. Endpoints then turn ApiCallback results into ClientCallback or ClientCallbackEmpty
 * calls for their callers.
 */
package ch.privirix.threesixty.app.api.base;

import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.oauth.AuthStateManager;
import ch.privirix.threesixty.app.models.oauth.Configuration;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.utils.logger.Logger;

import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiRequest<S>
{
    protected final static String ACCEPT_PDF = "Accept: " + "application/pdf";
    protected final static String TYPE_WWW_FORM = "application/x-www-form-urlencoded";
    protected final static String CONTENT_TYPE_WWW_FORM = "Content-Type: " + TYPE_WWW_FORM;
    /**
     * Per instance, so it orders token refreshes only among calls of the same endpoint object.
     */
    private final Object mPendingActionsSyncObject = new Object();
    protected final S service;

    protected ApiRequest(S service)
    {
        this.service = service;
    }

    /**
     * Any exception thrown while preparing the token, such as from the auth state manager, is
     * logged and reported through onError instead of propagating.
     */
    protected <T> void process(Call<T> call, ApiCallback<T> callback)
    {
        try {

            if (Privirix.sessionManager != null && Privirix.sessionManager.isAuthorizationTokenRequired()) {

                AuthStateManager stateManager = AuthStateManager.Companion.getInstance(Privirix.context());
                AuthState state = stateManager.getCurrentAuthState();
                if (Privirix.sessionManager.isLoginWithROPC()) {
                    customRefreshToken(call, callback);
                } else {
                    AuthorizationService auth = new AuthorizationService(Privirix.context());

                    // The AuthorizationService is disposed inside the callback, once it is no
                    // longer needed. The call is sent even when the refresh failed; only a
                    // successful refresh updates the stored session token.
                    state.performActionWithFreshTokens(auth, (accessToken, idToken, ex) -> {
                        auth.dispose();
                        if (ex == null && accessToken != null) {
                            Privirix.sessionManager.setSessionToken(accessToken);
                        }

                        performCallWithoutCheckingForToken(call, callback);
                    });

                }

            } else {
                performCallWithoutCheckingForToken(call, callback);
            }
        } catch (Exception e) {
            Logger.error(e);
            callback.onError(new RequestError(e));
        }
    }

    /**
     * Refreshes only when AppAuth marks the state as needing it or no session token is stored, and
     * a refresh token is held (none before the first sign-in). Otherwise the call goes out directly.
     */
    protected <T> void customRefreshToken(Call<T> call, ApiCallback<T> callback) {

        AuthStateManager stateManager = AuthStateManager.Companion.getInstance(Privirix.context());
        AuthState state = stateManager.getCurrentAuthState();

        // The client id and scopes always come from the German configuration, whichever country is
        // selected.
        Configuration configuration = new Configuration(Privirix.context(), ConnectionCountry.GERMANY);

        AtomicReference<String> mClientId = new AtomicReference<>();
        mClientId.set(configuration.getClientId());

        //is the state authorized and the sessionToken still valid
        if ((AuthStateManager.Companion.getInstance(Privirix.context()).getCurrentAuthState().getNeedsTokenRefresh() || Privirix.sessionManager.isSessionTokenEmpty())
                && state.getRefreshToken() != null) {
            // Scopes are stored comma-separated; "openid,profile", for example, becomes the two
            // scopes openid and profile.
            final TokenRequest request = new TokenRequest.Builder(
                    state.getAuthorizationServiceConfiguration(),
                    mClientId.get())
                    .setGrantType("refresh_token")
                    .setRefreshToken(state.getRefreshToken())
                    .setScopes(configuration.getScope().split(","))
                    .build();

            // Don't want to proceed further until we get back an answer from the token exchange.
            synchronized (mPendingActionsSyncObject) {
                // Exchange a Refresh Token for a new ID and Access Token
                performTokenRequest(
                        request,
                        (response, ex) -> handleCodeExchangeResponse(response, ex, () -> performCallWithoutCheckingForToken(call, callback)));
            }
        } else {
            performCallWithoutCheckingForToken(call, callback);
        }
    }

    private void handleCodeExchangeResponse(TokenResponse tokenResponse, AuthorizationException authException, Runnable intent) {

        synchronized (mPendingActionsSyncObject) {
            // A missing response or access token leaves the stored token and auth state untouched,
            // but the call still runs.
            if (tokenResponse != null && tokenResponse.accessToken != null) {
                Privirix.sessionManager.setSessionToken(tokenResponse.accessToken);
                AuthStateManager.Companion.getInstance(Privirix.context()).handleAuthorizationResponse(tokenResponse, authException);
            }
            intent.run();
        }
    }

    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) {
        AuthStateManager.Companion.getInstance(Privirix.context()).performTokenRequest(request, callback);
    }

    /**
     * Enqueue is asynchronous, so the callback runs later, not on the calling stack. Only 2xx
     * responses count as success: a 404, for example, reaches onError with a RequestError built
     * from the response, while a network failure gives one built from the Throwable. An exception
     * from enqueue itself, such as for a Call already executed, is reported the same way.
     */
    public <T> void performCallWithoutCheckingForToken(Call<T> call, ApiCallback<T> callback)
    {
        try
        {
            call.enqueue(new Callback<T>()
            {
                @Override
                public void onResponse(Call<T> call, Response<T> response)
                {
                    if (response.isSuccessful())
                    {
                        callback.onSuccess(response.body(), response);
                    }
                    else
                    {
                        callback.onError(new RequestError(response));
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t)
                {
                    callback.onError(new RequestError(t));
                }
            });
        }
        catch (Exception e)
        {
            callback.onError(new RequestError(e));
        }
    }

    /**
     * When true, endpoints answer from mocks and build no network call.
     */
    protected boolean isFixed()
    {
        return Privirix.isFix();
    }

    /**
     * Returns null for a null id or an id with no known profile.
     */
    protected String getSourceSystem(Long profileId)
    {
        if (profileId == null)
        {
            return null;
        }

        Profile profile = Privirix.profilesManager.getProfileById(profileId);

        return (profile != null) ? profile.sourceSystem() : null;
    }

    /**
     * Internal result hook between process and an endpoint; data is the parsed body, which
     * Retrofit leaves null for Void responses.
     */
    public interface ApiCallback<R>
    {
        void onSuccess(R data, Response<R> response);

        void onError(RequestError error);
    }

    public interface ClientCallback<S, T>
    {
        void success(S data);

        void error(T error);
    }

    public interface ClientCallbackEmpty<T>
    {
        void success();

        void error(T error);
    }
}
