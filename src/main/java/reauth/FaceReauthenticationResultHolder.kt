/*
 * Holds one mutable face reauthentication result. It starts as EXIT until markSuccess or
 * markFailed replaces it, and the last call wins.
 */
package reauth

import com.gallaza.gallazaSdk.api.response.FaceReauthenticationResult
import com.gallaza.gallazaSdk.api.response.FaceReauthenticationStatus

/**
 * Holds the current face reauthentication result.
 */
class FaceReauthenticationResultHolder {
    var result: FaceReauthenticationResult =
        FaceReauthenticationResult(FaceReauthenticationStatus.EXIT)

    fun markSuccess() {
        result = FaceReauthenticationResult(FaceReauthenticationStatus.SUCCESS)
    }

    fun markFailed() {
        result = FaceReauthenticationResult(FaceReauthenticationStatus.FAILED)
    }
}
