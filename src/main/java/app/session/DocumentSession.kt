/*
 * Declares the holder for the document currently being identified, along with the step-state
 * questions the screens ask about it.
 */
package app.session

import app.document.model.IdentificationSession
import app.document.model.IdentificationStep

interface DocumentSession {
    fun setCurrentDocumentClass(currentDocumentClass: IdentificationSession)
    fun getCurrentDocumentClass(): IdentificationSession?

    fun setSteps(steps: List<IdentificationStep>)
    fun isCaptureComplete(): Boolean
    fun isFrontCaptured(): Boolean
    fun isBackCaptured(): Boolean
    fun isSubmitted(): Boolean
    fun resetDocument()
    fun isRetakeAllowed(): Boolean

    // The current document under the other names the screens read it by.
    val currentDocument: IdentificationSession? get() = getCurrentDocumentClass()
    /**
     * By default each alias reads getCurrentDocumentClass(), so all of them are null until
     * setCurrentDocumentClass is called and then follow later calls.
     */
    val value: IdentificationSession? get() = getCurrentDocumentClass()
    val documentType: IdentificationSession? get() = getCurrentDocumentClass()
    val currentSession: IdentificationSession? get() = getCurrentDocumentClass()
    val selectedDocument: IdentificationSession? get() = getCurrentDocumentClass()
    fun activeDocument(): IdentificationSession? = getCurrentDocumentClass()
}

