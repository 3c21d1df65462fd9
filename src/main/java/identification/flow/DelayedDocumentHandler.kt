/*
 * Selects a ready document right away when the flow store reports the zoom ID check in use.
 * Otherwise it waits 300 ms on the main looper, then selects the document and shows the cropping
 * success state.
 */
package identification.flow

import android.os.Handler
import android.os.Looper
import app.document.model.IdentificationSession
import app.viewmodel.GallazaViewModel
import cropping.CroppingPhotosViewModel

internal class DelayedDocumentHandler(
    private val gallazaMainViewModel: GallazaViewModel,
    private val cameraCroppingViewModel: CroppingPhotosViewModel) : DocumentReadyListener {

    override fun onDocumentReady(document: IdentificationSession) {
        // The `!!` throws a NullPointerException if identificationFlowStore is null.
        if (gallazaMainViewModel.identificationFlowStore!!.isZoomIdCheckUsed()) {
            gallazaMainViewModel.onDocumentSelected(document)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                gallazaMainViewModel.onDocumentSelected(document);
                cameraCroppingViewModel.showSuccessState();
            }, TIME_UNTIL_SUCCESS_SENT)
        }
    }

    companion object {
        const val TIME_UNTIL_SUCCESS_SENT = 300L;
    }
}
