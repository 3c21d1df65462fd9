/*
 * Thin facade: it exposes the result stream from AuthenticationResultFlow and passes the chosen
 * retake steps to the session store.
 */
package identification2

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import app.identification.GallazaSessionStore
import identification.AuthenticationResultFlow
import io.reactivex.subjects.BehaviorSubject

class IdentificationResultsController(
        private val checkingResultsUseCase: AuthenticationResultFlow,
        private val sessionStore: GallazaSessionStore
) {

    /**
     * Returns the subject itself, not a copy. New subscribers get its latest value at once, and
     * that value may be null.
     */
    fun getResults(): BehaviorSubject<IdentificationResultResponse?> {
        return checkingResultsUseCase.results
    }

    fun setRetakeSteps(retakeSteps: RetakeSteps) {
        return sessionStore.setRetakeSteps(retakeSteps)
    }
}
