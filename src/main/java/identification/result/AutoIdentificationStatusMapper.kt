/*
 * Maps a URL response's nullable success flag to an auto status: null gives UNVERIFIED, false
 * gives FAILED and true gives APPROVED. A response with no result is therefore unverified, not
 * failed.
 */
package identification.result

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse

object AutoIdentificationStatusMapper {

    fun toAutoIdentificationStatus(urlResponse: URLResponse): AutoIdentificationStatus {
        return when (urlResponse.success) {
            null -> AutoIdentificationStatus.UNVERIFIED
            false -> AutoIdentificationStatus.FAILED
            true -> AutoIdentificationStatus.APPROVED
        }
    }
}
