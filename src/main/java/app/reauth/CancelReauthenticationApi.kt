/*
 * Implements cancellation by wrapping the given token in a FaceReauthToken and returning the API
 * service's Single as is, so the caller decides where it runs.
 */
package app.reauth

import com.gallaza.gallazaSdk.facereauthentication.domain.models.FaceReauthToken
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single
import okhttp3.ResponseBody

class CancelReauthenticationApi(
    private var apiService: APIService

) : CancelReauthenticationService {
    override fun cancelReauthentication(authToken: String): Single<ResponseBody> {
        return apiService.cancelFaceReauthentication(FaceReauthToken(authToken))
    }
}
