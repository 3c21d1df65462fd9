/*
 * Keeps the current document in a single mutable field and forwards every step query and step
 * change to that document.
 */
package app.session

import app.document.model.IdentificationSession
import app.document.model.IdentificationStep

class DocumentSessionImpl : DocumentSession {
    /**
     * This is null until setCurrentDocumentClass is called. setSteps and resetDocument do nothing
     * while it is null, but each Boolean query uses !! and throws NullPointerException.
     */
    private var documentClass: IdentificationSession? = null

    override fun setCurrentDocumentClass(currentDocumentClass: IdentificationSession) {
        documentClass = currentDocumentClass
    }

    override fun getCurrentDocumentClass(): IdentificationSession? = documentClass

    override fun setSteps(steps: List<IdentificationStep>) {
        documentClass?.resetSteps(steps)
    }

    override fun isCaptureComplete(): Boolean = documentClass!!.isFinished()
    override fun isFrontCaptured(): Boolean = documentClass!!.isNextStepFace()
    override fun isBackCaptured(): Boolean = documentClass!!.isCurrentNotFace()
    override fun isSubmitted(): Boolean = documentClass!!.isOnSpecialStep()
    override fun resetDocument() {
        // This moves the same document forward by one step rather than clearing the field, so the
        // document stays current.
        documentClass?.advance()
    }

    override fun isRetakeAllowed(): Boolean = documentClass!!.hasNextNonFaceStep()
}
