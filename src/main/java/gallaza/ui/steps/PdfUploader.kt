/*
 * Contract for starting a PDF upload; its outcome is handled inside the implementation rather than
 * returned.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel

interface PdfUploader {
    fun uploadPdf(pdfUploadModel: PdfUploadModel)
}
