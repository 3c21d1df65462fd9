/*
 * RecyclerView adapter that shows one row per IdentificationSession, each with a document name and
 * an icon. A tap makes the row's loading view visible and passes the session to the listener. The
 * typeface constructor argument is not used by the shown code.
 */
package app.ui.documenttype

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.document.DocumentIconResolver
import app.document.DocumentTypeItemFactory
import app.document.model.IdentificationSession
import app.identity.model.DocumentName
import app.view.setOnSingleClickListener
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R

class DocumentTypeAdapter(
    private val uploadDocumentPhotoTypes: List<IdentificationSession>,
    private val mListener: DocumentTypeSelectionListener,
    private val context: Context?,
    typeface: Typeface
) : RecyclerView.Adapter<DocumentTypeAdapter.DocumentTypeViewHolder>() {

    override fun getItemCount(): Int = uploadDocumentPhotoTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentTypeViewHolder =
        DocumentTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gallaza_item_documents_type_selection_v2, parent, false))

    override fun onBindViewHolder(holder: DocumentTypeViewHolder, position: Int) {
        val documentType = uploadDocumentPhotoTypes[position].documentTypeData
        // With a null context the text is not set in this call. A known name is rebuilt from the
        // document type through the factory, while an unknown name uses its stored string as it
        // is.
        context?.let {
            when (val nameModel = documentType.nameUIViewModel) {
                is DocumentName.DocumentNameKnown -> {
                    holder.textView.text = DocumentTypeItemFactory.createDocumentTypeItem(documentType.documentType, it).name
                }

                is DocumentName.DocumentNameUnknown -> {
                    holder.textView.text = nameModel.name
                }
            }
        }

        holder.imageView.setImageResource(DocumentIconResolver.getSelectionIcon(documentType.documentType))
        val itemView = holder.itemView
        // The click handler captures the position from bind time, so the session is looked up at
        // that index when the row is tapped. It also relies on context being non-null, and the !!
        // throws if it is null.
        itemView.setOnSingleClickListener {
            holder.loadingView?.visibility = View.VISIBLE
            val selectedDocType = uploadDocumentPhotoTypes[position]
            // The row view itself is passed as the listener's loadingView argument.
            mListener.onDocumentTypeSelected(selectedDocType, holder.textView, context!!, itemView)
        }
        // Tags the row with its document type so the view can be matched to that type later.
        holder.itemView.tag = documentType.documentType
    }

    inner class DocumentTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.gallaza_imageview_documents_type_selection_item)
        val textView: GallaZaTextView = itemView.findViewById(R.id.gallaza_textview_documents_type_selection_item)
        val loadingView: LottieAnimationView? = itemView.findViewById(R.id.gallaza_lottie_animation_loading)
    }
}
