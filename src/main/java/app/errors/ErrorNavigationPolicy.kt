/*
 * Decides whether an SDK error response is recoverable. It maps the response's identifier string
 * to a NavigationEnum, then maps that value to a Boolean.
 */
package app.errors

import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.identificationresults.domain.models.NavigationEnum
import errormessages.ErrorMessages

class ErrorNavigationPolicy {
    fun isRecoverable(gallazaErrorResponse: GallazaErrorResponse): Boolean {
        // The identifier must be non-null, because !! throws otherwise. Too-many-attempts and
        // session-expired codes return true; any other code maps to ERROR and returns false.
        return when(navigationFor(gallazaErrorResponse.identifier!!)) {
            NavigationEnum.SESSION_EXPIRED,
            NavigationEnum.TOO_MANY_ATTEMPTS -> true
            NavigationEnum.ERROR -> false
        }
     }

    private fun navigationFor(errorCode: String): NavigationEnum {
        return when(errorCode) {
            ErrorMessages.tooManyReattempts -> NavigationEnum.TOO_MANY_ATTEMPTS
            ErrorMessages.assertionError,
            ErrorMessages.tokenNotValidError -> NavigationEnum.SESSION_EXPIRED
            else -> NavigationEnum.ERROR
        }
    }
}
