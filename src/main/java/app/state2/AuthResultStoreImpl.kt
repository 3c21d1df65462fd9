/*
 * Keeps one authentication result in a private field behind set, get and clear methods. A pending
 * result sits in a public property that those three methods never touch. Both start as null and
 * live only in memory.
 */
package app.state2

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

class AuthResultStoreImpl: AuthResultStore {
    private var authResult: AuthenticationResultResponseInternal? = null

    override var pendingResult: AuthenticationResultResponseInternal? = null

    override fun setAuthResult(authenticationResultResponseInternal: AuthenticationResultResponseInternal) {
        authResult = authenticationResultResponseInternal
    }

    override fun getAuthResult(): AuthenticationResultResponseInternal? = authResult

    override fun clearAuthResult() {
        authResult = null
    }

    companion object AuthResultStoreMarker
}
