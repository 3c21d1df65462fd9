/*
 * Callback for a picked document type, receiving the session, its label view, a context and the
 * row view.
 */
package app.ui.documenttype

import android.content.Context
import android.view.View
import app.document.model.IdentificationSession
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView

interface DocumentTypeSelectionListener {

    fun onDocumentTypeSelected(session: IdentificationSession, textView: GallaZaTextView, context: Context, loadingView: View)
}
