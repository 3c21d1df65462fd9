package gallaza.flow

/**
 * Handles back action from the camera session.
 */
interface BackActionHandler {

    /**
     * Handles back action.
     */
    fun handleBackAction()
}
