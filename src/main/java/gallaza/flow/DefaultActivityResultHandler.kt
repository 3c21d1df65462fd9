/*
 * Routes activity results by request code. Codes 101 and 102 are forwarded to the fragment found
 * under a fixed tag. Code 103 hands the returned URI to the shared view model unless a one-shot
 * drop flag is set. Code 104 checks that a picked file is a PDF under a size limit. Any other code
 * with non-null data goes to the liveness session result path. A rejected pick shows one of two
 * non-cancelable alerts and sets the view model's document flag. The alerts are kept in fields so
 * that dismissDialogs can close them later.
 */
package gallaza.flow

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.choice.Choice
import app.flow2.GallazaPresenterHolder
import app.viewmodel.MainViewModel
import com.facetec.sdk.FaceTecSessionActivity
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import liveness.flow.SessionResultHandler
import livedata.Event

/**
 * Handles activity results.
 */
class DefaultActivityResultHandler(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: MainViewModel,
    private val zoomIdCheckUseCaseProvider: GallazaPresenterHolder,
    private val handleZoomIdResultUseCase: SessionResultHandler
) : ActivityResultHandler {

    /**
     * Set only through setDropNextImageResult. While true, the next request-103 result is dropped
     * and the flag is cleared.
     */
    var dropNextImageResult: Boolean = false
        private set
    /**
     * Holds the most recent PDF size alert. Each showPdfSizeAlert call replaces it, so
     * dismissDialogs reaches only the latest one.
     */
    var pdfSizeDialog: AlertDialog? = null
    /**
     * Holds the most recent wrong-file-type alert, replaced on each showMimeTypeAlert call.
     */
    var mimeTypeDialog: AlertDialog? = null

    /**
     * The message is the localized text, then a space, then a bold list of accepted extensions.
     * That list depends on whether the upload settings allow images.
     */
    private fun showMimeTypeAlert() {
        val dialogBuilder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog).apply {
            setTitle(
                activity.resources.getString(
                    R.string.gallaza_upload_results_view_incorrect_mime_type_alert_title_v2
                )
            )

            val sb = SpannableStringBuilder()
            sb.append(
                activity.resources.getString(
                    R.string.gallaza_upload_results_view_incorrect_mime_type_alert_message_v2
                )
            )
            sb.append(" ")

            val sbHightlights = SpannableStringBuilder()
            if (gallazaMainViewModel.uploadSettings().isImageUploadAllowed()) {
                sbHightlights.append(".pdf, .jpeg, .jpg, .png.")
                // The end index 24 is the full length of ".pdf, .jpeg, .jpg, .png." (5 + 7 + 6 +
                // 6), so the whole list is bold. If the text changes, this index must change too,
                // because setSpan throws when the end is past the text length.
                sbHightlights.setSpan(StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.append(sbHightlights)
            } else {
                sbHightlights.append(".pdf.")
                // Here 5 is the full length of ".pdf.", so the whole string is bold.
                sbHightlights.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.append(sbHightlights)
            }

            setMessage(sb)
            setPositiveButton(android.R.string.ok, ::onMimeAlertOk)
        }

        mimeTypeDialog = dialogBuilder.create()
        // show() must run before getButton, because AlertDialog creates its buttons only once
        // shown. Earlier, getButton returns null and the safe call would skip the colour.
        mimeTypeDialog?.show()
        // The alert ignores back presses and outside taps. It closes only through its OK button or
        // dismissDialogs.
        mimeTypeDialog?.setCancelable(false)
        mimeTypeDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.gallazaDefaultAlertDialogPositiveButtonColor
                )
            )
    }

    private fun showPdfSizeAlert() {
        val dialogBuilder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog).apply {
            setTitle(
                activity.resources.getString(
                    R.string.gallaza_upload_results_view_pdf_size_alert_title_v2
                )
            )
            setMessage(
                activity.resources.getString(
                    R.string.gallaza_upload_results_view_pdf_size_alert_message_v2
                )
            )
            setPositiveButton(android.R.string.ok) { dialog, which ->
                onPdfAlertOk(dialog, which)
            }
        }

        pdfSizeDialog = dialogBuilder.create()
        pdfSizeDialog?.show()
        pdfSizeDialog?.setCancelable(false)
        pdfSizeDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.gallazaDefaultAlertDialogPositiveButtonColor
                )
            )
    }

    /**
     * Also called from the 103 branch to clear the flag after one dropped result.
     */
    override fun setDropNextImageResult(drop: Boolean) {
        dropNextImageResult = drop
    }

    /**
     * A field is null if its alert was never shown, and the safe call then skips it.
     */
    override fun dismissDialogs() {
        pdfSizeDialog?.dismiss()
        mimeTypeDialog?.dismiss()
    }

    private fun onPdfAlertOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onMimeAlertOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The result is dispatched on requestCode alone; resultCode is read only by the fragments that
     * receive codes 101 and 102.
     */
    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        supportFragmentManager: FragmentManager
    ) {
        when (requestCode) {
            101 -> {
                // The result is forwarded only if a fragment with this tag is in the manager;
                // otherwise it is dropped without notice.
                val fragment = supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
                fragment?.onActivityResult(
                    requestCode, resultCode, data
                )
            }

            102 -> {
                val fragment = supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
                fragment?.onActivityResult(
                    requestCode, resultCode, data
                )
            }

            103 -> {
                // Example: after setDropNextImageResult(true), the first 103 result clears the
                // flag and returns, and the second 103 result is processed normally.
                if (dropNextImageResult) {
                    setDropNextImageResult(false)
                    return
                }

                // A null intent or a null URI passes null to setUri, and the detection flag is
                // still set to true.
                gallazaMainViewModel.setUri(data?.data)
                gallazaMainViewModel.setDetectionFlag(true)
            }

            104 -> {
                // A null intent or a null URI falls through to the run block, where it is handled
                // the same as a wrong file type.
                data?.data?.let { uri ->
                    val mimeType = gallazaMainViewModel.fileHelper().getMimeType(activity, uri)

                    // Any type other than exactly "application/pdf" takes the wrong-type alert
                    // path, including image types.
                    if (mimeType == "application/pdf") {
                        val pdfSize = gallazaMainViewModel.fileHelper().getFileSize(uri)

                        // The limit is strict: a size of 5242879 is accepted, and 5242880 shows
                        // the size alert.
                        if (pdfSize < 5242880L) {
                            (activity as GallazaMainActivity).pdfUploadHandler().onPdfSelected(uri)
                            gallazaMainViewModel.pdfUploadedLiveData().value = true
                        } else {
                            showPdfSizeAlert()
                            gallazaMainViewModel.setDocumentFlag(true)
                        }
                    } else {
                        showMimeTypeAlert()
                        gallazaMainViewModel.setDocumentFlag(true)
                    }
                } ?: run {
                    showMimeTypeAlert()
                    gallazaMainViewModel.setDocumentFlag(true)
                }
            }

            else -> {
                // Results for other codes with null data are ignored.
                data?.let(::handleZoomResult)
            }
        }

    }

    /**
     * Reads the liveness session result through the presenter's zoomIdCheckModel. Nothing happens
     * when that model is null.
     */
    private fun handleZoomResult(
        intent: Intent
    ) {
        val zoomIdCheckModel = zoomIdCheckUseCaseProvider.presenter.zoomIdCheckModel
        zoomIdCheckModel?.run {
            when (processing) {
                true -> {
                    // While a session is still processing, the session is reset and the returned
                    // intent is not read.
                    processingDelegate.onSessionReset()
                }

                false -> {
                    val sessionResult = FaceTecSessionActivity.getSessionResultFromActivityResult(intent)
                    // postValue queues the update on the main thread, so observers see the event
                    // after this call returns.
                    gallazaMainViewModel.zoomSessionStateLiveData().postValue(Event<Choice>(Choice.OptionOne))
                    handleZoomIdResultUseCase.handleSessionResult(sessionResult, zoomIdCheckInitializationParentVC)
                }
            }

        }
    }
}
