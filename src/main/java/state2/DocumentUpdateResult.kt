/*
 * Update states: Loading, Success carrying the updated IdentificationSession, or Idle. All three
 * are module-internal.
 */
package state2

import app.document.model.IdentificationSession

sealed class DocumentUpdateResult {
    internal object Loading : DocumentUpdateResult()
    internal data class Success(val updatedDocument : IdentificationSession) : DocumentUpdateResult()
    internal object Idle : DocumentUpdateResult()
}
