/*
 * Holds one DocumentRowView and hands each bound Document, together with the adapter's observer,
 * to the view's initialize, which does all of the drawing.
 */
package ch.privirix.threesixty.app.adapters.document

import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.fragments.treatments.common.DocumentsObserver
import ch.privirix.threesixty.app.models.documents.Document
import ch.privirix.threesixty.app.views.document.DocumentRowView

class DocumentRowViewHolder(
        private val documentRowView: DocumentRowView,
        private val listener: DocumentsObserver
) : RecyclerView.ViewHolder(documentRowView) {

    fun bind(data: Document) {
        setupCard(data)
    }

    private fun setupCard(row: Document) {
        documentRowView.initialize(row, listener)
    }
}
