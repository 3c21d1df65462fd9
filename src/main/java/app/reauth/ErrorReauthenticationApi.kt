/*
 * Reports a reauthentication error to the backend, sending the token together with whatever
 * messages the log collector returns from getMessagesByTag.
 */
package app.reauth

import app.logging.LogCollector
import com.gallaza.gallazaSdk.facereauthentication.domain.models.FaceReauthToken
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single
import okhttp3.ResponseBody

class ErrorReauthenticationApi(
    private var apiService: APIService
) : ErrorReauthenticationService {
    override fun reportError(token: String): Single<ResponseBody> {
        return apiService.errorFaceReauthentication(
            FaceReauthToken(token, LogCollector.getInstance().getMessagesByTag())
        )
    }
}
