/*
 * Mutable holder for an attempt counter that starts at zero and an optional liveness response.
 */
package reauth

import com.gallaza.gallazaSdk.facereauthentication.domain.models.LivenessReauthenticationResponse

class LivenessReauthenticationState {
    var attemptCount: Int = 0
    var response: LivenessReauthenticationResponse? = null
}
