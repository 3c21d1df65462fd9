/*
 * Keeps a ResultCallback that is set at runtime and, on request, passes it the result read from
 * IdentificationResultStore; a call to deliverPendingResult before setDeliveryUseCase does
 * nothing.
 */
package callbacks

import app.identity.results.IdentificationResultStore

/**
 * Delivers the stored identification result through the set delivery use case
 */
class ResultDeliveryImpl(private val callbacksRepository: IdentificationResultStore) : ResultDelivery {

    private var callbacksDeliveryUseCase: ResultCallback? = null

    override fun setDeliveryUseCase(callbacksDeliveryUseCase: ResultCallback) {
        this.callbacksDeliveryUseCase = callbacksDeliveryUseCase
    }

    override fun deliverPendingResult() {
        callbacksDeliveryUseCase?.
        deliver(callbacksRepository.result)
    }
}
