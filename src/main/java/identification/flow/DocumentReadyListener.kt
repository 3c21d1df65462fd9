/*
 * Callback interface that is notified with a session once a document is ready.
 */
package identification.flow

import app.document.model.IdentificationSession

internal interface DocumentReadyListener {
    fun onDocumentReady(document: IdentificationSession)
}
