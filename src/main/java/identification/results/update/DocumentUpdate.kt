package identification.results.update

import app.document.model.IdentificationSession

/**
 * Represents the possible states for the document update process.
 */
sealed class DocumentUpdate {
    /**
     * Idle, Pending and Loading carry no data; only Success holds the updated session.
     */
    object Idle : DocumentUpdate()

    object Pending : DocumentUpdate()

    object Loading : DocumentUpdate()

    /** Success state, when the update has completed successfully
     * @param updatedDocument The document with its updated state after the operation
     */
    data class Success(val updatedDocument: IdentificationSession) : DocumentUpdate()
}
