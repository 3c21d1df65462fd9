/*
 * Holds the authentication result in a plain in-memory property that starts as null; its setter
 * only stores the value.
 */
package app.state2

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

class AuthResultAccessorImpl: AuthResultAccessor {
    override var authResult: AuthenticationResultResponseInternal? = null
        set(value) {
            field = value
        }
}
