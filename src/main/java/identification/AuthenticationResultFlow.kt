package identification

import app.document.model.IdentificationSession
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import io.reactivex.subjects.BehaviorSubject

/**
 * Polls /identification/get/result until the backend reports FINISHED, then
 * dispatches the result to GallazaCallbackController + downstream observers.
 */
interface AuthenticationResultFlow {

    /** Stream of identification results produced by the poll loop. */
    val results: BehaviorSubject<IdentificationResultResponse?>

    /** Attaches the session screen and starts polling. */
    fun attachScreen(screen: IdentificationSession?)

    /** Pause polling. */
    fun pause()

    /** Resume after [pause]; restarts polling with fresh subscriptions. */
    fun resume()

    /** Emits an empty result. */
    fun emitEmptyResult()

    /**
     * Hand a FINISHED result off to redirect-URL fetch + result emission,
     * or publishes an NFC error when NFC verification failed.
     */
    fun handleAuthenticationResult(response: AuthenticationResultResponseInternal)
}
