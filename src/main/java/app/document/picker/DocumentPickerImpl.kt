/*
 * Opens the system content picker through the given activity, using one intent for PDFs and
 * another for images. The result comes back to that activity's onActivityResult under the request
 * code used here.
 */
package app.document.picker

import android.content.Intent
import androidx.fragment.app.FragmentActivity

class DocumentPickerImpl: DocumentPicker {
    override fun launchPdfPicker(activity: FragmentActivity?) {
        // The MIME type is set both as the intent type and as EXTRA_MIME_TYPES, so only PDFs are
        // offered.
        val pdfIntent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
        // 104: request code of the PDF pick result
        activity?.startActivityForResult(pdfIntent, 104)
    }

    /**
     * CATEGORY_OPENABLE limits the choices to content that can be opened as a stream; a null
     * activity launches nothing.
     */
    override fun launchImagePicker(activity: FragmentActivity?) {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // 103: request code of the image pick result
        activity?.startActivityForResult(intent, 103)
    }
}
