/*
 * Declares one nullable, writable authentication result property for implementers to expose.
 */
package app.state2

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

interface AuthResultAccessor {
    var authResult: AuthenticationResultResponseInternal?
}
