/*
 * Keeps an AppAuth AuthState in memory and persists it as JSON in private shared preferences. Each
 * update method feeds a response into the in-memory state, then calls replace, which swaps the
 * field and writes it out. getCurrentAuthState reads only the stored JSON and leaves the field
 * alone, so a new instance's field starts empty until replace runs. One instance is shared through
 * getInstance.
 */
package ch.privirix.threesixty.app.models.oauth

import android.content.Context
import android.content.SharedPreferences
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

class AuthStateManager private constructor(context: Context){

    private val authPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(AUTH_KEY, Context.MODE_PRIVATE)
    }
    private val authService: AuthorizationService by lazy {
        AuthorizationService(context)
    }
    var authState = AuthState()
           private set

    fun getCurrentAuthState(): AuthState {
        val currentState = authPrefs.getString(STATE_JSON_KEY, null)
        return if(currentState != null){
            AuthState.jsonDeserialize(currentState)
        }
        else AuthState()
    }

    fun replace(authState: AuthState) {
        this.authState = authState
        // apply writes to disk asynchronously, but shared preferences update their in-memory copy
        // at once, so a following getCurrentAuthState sees this value.
        authPrefs.edit().putString(STATE_JSON_KEY, authState.jsonSerializeString()).apply()
    }

    fun updateAfterAuthorization(
        response: AuthorizationResponse?,
        ex: AuthorizationException?
    ) {
        authState.update(response, ex)
        replace(authState)
    }

    fun handleAuthorizationResponse(
        response: TokenResponse?,
        ex: AuthorizationException?
    ) {
        authState.update(response, ex)
        replace(authState)
    }

    fun handleRegistrationResponse(response: RegistrationResponse?) {
        authState.update(response)
        replace(authState)
    }

    /**
     * Keeps only the stored service configuration and last registration response, dropping tokens
     * and authorization results.
     */
    fun logout() {
        val currentAuthState = getCurrentAuthState()
        // Falls back to an empty state if the stored state has no service configuration, as
        // when nothing was ever stored.
        val config = currentAuthState.authorizationServiceConfiguration
        val state = if (config != null) AuthState(config) else AuthState()
        if(currentAuthState.lastRegistrationResponse != null){
            state.update(currentAuthState.lastRegistrationResponse)
        }
        replace(state)
    }

    fun performTokenRequest(
        request: TokenRequest,
        callback: AuthorizationService.TokenResponseCallback
    ) {
        // State is updated and saved only when a response arrives; with a null response the
        // exception reaches only the callback, which runs in every case.
        authService.performTokenRequest(request) { response, ex ->
            response?.let {
                authState.update(response, ex)
                replace(authState)
            }
            callback.onTokenRequestCompleted(response, ex)
        }
    }

    companion object {
        private const val AUTH_KEY = "auth"
        private const val STATE_JSON_KEY = "stateJson"
        @Volatile
        private var instance: AuthStateManager? = null
        @JvmStatic
        fun getInstance(context: Context): AuthStateManager {
            // The volatile read skips the lock once set; the second check inside the lock stops
            // two threads each building an instance.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val defInstance = AuthStateManager(context)
                    instance = defInstance
                    defInstance
                }
            }
        }
    }

}
