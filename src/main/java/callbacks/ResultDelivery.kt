package callbacks

/**
 * Holds the result handler and triggers delivery of the stored result.
 */
interface ResultDelivery {

    /**
     * Set instance of deliver use case to handle deliver
     */
    fun setDeliveryUseCase(callbacksDeliveryUseCase: ResultCallback)

    /**
     * Deliver any potential pending results
     */
    fun deliverPendingResult()
}
