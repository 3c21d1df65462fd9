package gallaza.flow

/**
 * Fragment callback for a successful step or user cancellation.
 */
interface StepCallback {

    /**
     * Called when the step is successful.
     */
    fun onContinue()

    /**
     * Called when the user cancels identification.
     */
    fun onCancel()
}
