/*
 * Shows a fixed list of documents in a RecyclerView, with one DocumentRowView per row bound
 * through DocumentRowViewHolder. Every holder shares the same DocumentsObserver. Badge changes are
 * written onto the Document object itself and then only that row is redrawn.
 */
package ch.privirix.threesixty.app.adapters.document

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.fragments.treatments.common.DocumentsObserver
import ch.privirix.threesixty.app.models.documents.Document
import ch.privirix.threesixty.app.views.document.DocumentRowView

class DocumentRowAdapter(
        context: Context,
        private val documentRows: List<Document?>,
        private val listener: DocumentsObserver,
) : RecyclerView.Adapter<DocumentRowViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentRowViewHolder {
        val view = inflater.inflate(R.layout.item_document, parent, false)
        // The root of item_document must be a DocumentRowView, otherwise this cast throws.
        return DocumentRowViewHolder(view as DocumentRowView, listener)
    }

    override fun onBindViewHolder(holder: DocumentRowViewHolder, position: Int) {
        // Null entries still count in getItemCount but throw here, so every entry must be non-null
        // once it is bound.
        holder.bind(documentRows[position]!!)
    }

    override fun getItemCount(): Int = documentRows.size
    // Shows or hides the badge of the document with the given id
    fun setShowHideBadge(documentId: String?, show: Boolean) {
        if (documentId != null) {
            // Only the first document with a matching id is updated; a null or unknown id changes
            // nothing.
            val index = documentRows.indexOfFirst { it?.id == documentId }
            if(index >= 0){
                // The flag is stored on the model, so it survives later rebinds of this row.
                documentRows[index]?.badgeDisplayed = show
                notifyItemChanged(index)
            }
        }

    }
}
