/*
 * Drives the photo result screen from the view model's document analysis LiveData. Pending opens a
 * non-cancelable progress dialog and fades out and disables the result controls. Loading swaps
 * that dialog for an information alert, whose confirmation resets the state and notifies the
 * activity. Success resets the state to Idle and cancels the dialog. Only the progress dialog is
 * kept in alertDialog, so cancelDialog and dismissDialog reach it but not the information alert.
 */
package result.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import identification.results.update.DocumentUpdate

class PhotoResultView(val gallazaMainViewModel: GallazaViewModel, private val view: View, private val viewLayoutInflater: LayoutInflater, private val viewLifecycleOwner: LifecycleOwner, val context: Context) {

    private var retakePhotoImage: View = view.findViewById(R.id.gallaza_imageview_photo_result_retake_photo)
    private var nextStepButton: Button = view.findViewById(R.id.gallaza_button_photo_result_next_step)
    private var retakeButtonTitle: TextView? = view.findViewById(R.id.gallaza_textview_photo_result_retake_button_title)
    private var loadingView: View? = view.findViewById(R.id.gallaza_spinkitview_photo_result_loading_photo)
    private var resultCard: CardView? = view.findViewById(R.id.gallaza_cardview_photo_result)
    private var alertDialog: AlertDialog? = null

    /**
     * Tied to viewLifecycleOwner, so updates arrive only while that lifecycle is active and stop
     * once it is destroyed.
     */
    fun observeState() {
        gallazaMainViewModel.documentAnalysisLiveData.observe(viewLifecycleOwner, { documentAnalysisState ->

            if (documentAnalysisState == null) {
                return@observe
            }

            if (documentAnalysisState is DocumentUpdate.Pending) {
                showAnalysisDialog()
            } else if (documentAnalysisState is DocumentUpdate.Loading) {
                showInfoAlert()
            } else if (documentAnalysisState is DocumentUpdate.Success) {
                // Setting Idle here delivers Idle back to this observer, where the Idle branch
                // does nothing.
                setIdleState()
            } else if (documentAnalysisState == DocumentUpdate.Idle) {
                // nothing to show while idle
            }
        })
    }

    fun dismissDialog() {
        cancelDialog()
    }

    private fun showInfoAlert() {
        // Closes the Pending progress dialog before the alert takes its place.
        cancelDialog()

        val builder = AlertDialog.Builder(context, R.style.GallazaStyleAlertDialog)

        builder.setTitle(context.resources.getString(R.string.gallaza_alert_title_document_analysis_information))
        builder.setMessage(context.resources.getString(R.string.gallaza_alert_message_document_analysis_information))


        // Resets the state to Idle before calling onConfirmed. The cast requires the context to be
        // an GallazaMainActivity.
        builder.setPositiveButton(context.resources.getString(R.string.gallaza_alert_positive_button_document_analysis_information)) { dialog, _ ->
            gallazaMainViewModel.documentAnalysisLiveData.value = DocumentUpdate.Idle
            (context as GallazaMainActivity).documentAnalysisAlertHandler().onConfirmed()
            dialog.dismiss()
        }

        val modal = builder.create()
        // The positive button exists only after show(), so getButton and the recoloring must
        // follow it.
        modal.show()
        modal.setCancelable(false)
        modal.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(context, R.color.gallazaMainColorV2))
    }

    private fun showAnalysisDialog() {

        val builder = AlertDialog.Builder(context, R.style.GallazaStyleAlertDialog)
        // Inflated without a parent; the dialog provides the container.
        val dialogView = viewLayoutInflater.inflate(R.layout.gallaza_dialog_document_camera_session_document_analysis_v2, null);

        builder.setView(dialogView)
        alertDialog = builder.create()
        alertDialog?.setCancelable(false)
        alertDialog?.show()

        // Setting the duration is enough, because the animator starts by itself; each control
        // fades to transparent over 300 ms.
        nextStepButton.animate()?.alpha(0f)?.duration = 300
        nextStepButton.isEnabled = false

        retakePhotoImage.animate()?.alpha(0f)?.duration = 300
        retakePhotoImage.isEnabled = false

        retakeButtonTitle?.animate()?.alpha(0f)?.duration = 300

        // INVISIBLE keeps the space of the card and spinner, so the layout does not shift while
        // the dialog is up.
        resultCard?.visibility = View.INVISIBLE
        loadingView?.visibility = View.INVISIBLE
    }

    private fun setIdleState(){
        gallazaMainViewModel.documentAnalysisLiveData.value = DocumentUpdate.Idle
        cancelDialog()
    }

    /**
     * Does nothing before the first Pending state, while alertDialog is still null.
     */
    private fun cancelDialog() {
        alertDialog?.cancel()
    }

}
