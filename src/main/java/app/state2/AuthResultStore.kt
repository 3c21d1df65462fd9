/*
 * Contract for keeping an authentication result that can be read, replaced or cleared, next to a
 * separately held pending result.
 */
package app.state2

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

interface AuthResultStore {
    fun getAuthResult(): AuthenticationResultResponseInternal?
    fun setAuthResult(authenticationResultResponseInternal: AuthenticationResultResponseInternal)
    fun clearAuthResult()
    var pendingResult: AuthenticationResultResponseInternal?
}
