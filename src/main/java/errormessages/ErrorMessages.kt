/*
 * Turns error identifiers from the SDK or server into text for the user. getErrorMessage checks
 * the identifier against the constants below and returns a string resource for the first match, or
 * a fixed text in two cases. The check ignores case.
 */
package errormessages

import android.content.Context

import com.gallazaSdk.R

object ErrorMessages {
    val tokenNotValidError = "TOKEN_NOT_VALID"
    val assertionError = "ASSERTION_ERROR"
    val faceLivenessError = "FACE_LIVENESSS_ERROR_IDENTIFIER"
    val livenessSdkNotIntegrated = "LIVENESS_SDK_NOT_INTEGRATED"

    val tooManyReattempts = "TOO_MANY_REATTEMPTS"
    private val malformedJsonError = "MALFORMED_JSON_IDENTIFIER"
    val unexpectedError = "GALLAZA_UNEXPECTED_ERROR"
    val nfcRequiredError = "NFC_REQUIRED_ERROR"
    val nfcAuthFailedError = "NFC_AUTHENTICATION_FAILED_ERROR"

    /** The identifier of a provider login that failed and may not be retried. */
    fun providerLoginErrorKey(): String = "PROVIDER_LOGIN_ERROR"


    /**
     * Without a context, a fixed English sentence is returned whatever the identifier. A null or
     * unmatched identifier gets the generic server error message, so "token_not_valid" gets the
     * token message but "FOO" gets the server message.
     */
    fun getErrorMessage(context: Context?, list: String?): String {
        if (context == null) {
            return "Oops! Something went wrong."
        }
        if (list == null) {
            return context.resources.getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)
        }
        if (list.equals(tokenNotValidError, true)) {
            return context.resources.getString(R.string.GALLAZA_TOKEN_NOT_VALID_MESSAGE)
        }
        if (list.equals(malformedJsonError, true)) {
            return context.resources.getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)
        }
        if (list.equals(tooManyReattempts, true)) {
            return context.resources.getString(R.string.GALLAZA_TOO_MANY_REATTEMPTS_MESSAGE)
        }
        // A face liveness error shares the too-many-reattempts message rather than having its own
        // resource.
        if (list.equals(faceLivenessError, true)) {
            return context.resources.getString(R.string.GALLAZA_TOO_MANY_REATTEMPTS_MESSAGE)
        }
        if (list.equals(nfcRequiredError, true)) {
            return context.resources.getString(R.string.GALLAZA_NFC_REQUIRED_MESSAGE)
        }
        if (list.equals(nfcAuthFailedError, true)) {
            return context.resources.getString(R.string.GALLAZA_NFC_FAILED_MESSAGE)
        }
        // Returned as a literal developer-facing sentence, not a localized resource.
        if (list.equals(livenessSdkNotIntegrated, true)) {
            return "Liveness SDK module not integrated in the app module. Check documentation for integrating liveness SDK"
        }
        return context.resources.getString(R.string.GALLAZA_SERVER_ERROR_MESSAGE)
    }

}
