/*
 * Shows modal dialogs that follow the glare and blur image analysis reported by the view model.
 * observeState subscribes to two view model streams under the view lifecycle. The analysis event
 * shows a non-cancelable loading dialog while pending, and on completion closes it and proceeds
 * with Success. A failure result closes the loading dialog and opens a result dialog with a
 * localized message, a retake control and an optional continue button. Both dialogs are kept in
 * fields, so a repeated event does not open a second copy while one is showing, and dismissDialogs
 * can close both.
 */
package app.glare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import app.gallaza.results.ErrorMessageLocalizer
import app.util.exhaustive
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallazaSdk.R
import livedata.EventObserver
import result.Outcome
import result.Result
import java.util.Locale

class GlareBlurDialogs(
    private val context: Context,
    private val viewLifecycleOwner: LifecycleOwner,
    private val layoutInflater: LayoutInflater,
    private val gallazaMainViewModel: GallazaViewModel,
) {
    /**
     * Holds the most recently created loading dialog. It is closed on completion, on failure and
     * by dismissDialogs.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Holds the most recently created result dialog. Its own buttons and dismissDialogs are the
     * only things that close it.
     */
    private var resultDialog: AlertDialog? = null

    /**
     * onNextClick receives Success when the analysis completes and Skip when the user continues
     * past a failure. onRetakeClick is only called from the retake control.
     */
    fun observeState(
        onNextClick: (SkipAnalysisEnum) -> Unit,
        onRetakeClick: () -> Unit,
    ) {
        gallazaMainViewModel.glareBlurAnalysisEvent().observe(
            viewLifecycleOwner,
            EventObserver { state ->
                when (state) {
                    // Repeated Pending events do not stack dialogs, because showLoadingDialog
                    // returns early while one is showing.
                    Outcome.Pending -> showLoadingDialog()
                    Outcome.Completed -> {
                        // The loading dialog is closed before the flow proceeds, and no result
                        // dialog is shown on this path.
                        loadingDialog?.dismiss()
                        onNextClick(SkipAnalysisEnum.Success)
                    }
                }.exhaustive
            },
        )

        gallazaMainViewModel.glareBlurResult().observe(viewLifecycleOwner) { flowState ->
            if (flowState != null) {
                when (flowState) {
                    is Result.Failure -> {
                        loadingDialog?.dismiss()
                        // canContinue is nullable, and only an explicit true shows the continue
                        // button.
                        showResultDialog(
                            flowState.errorMessage,
                            flowState.canContinue,
                            onNextClick,
                            onRetakeClick,
                        )
                    }
                }.exhaustive
            }
        }
    }

    /**
     * Show loading dialog with blur & glare image analyzing information
     */
    private fun showLoadingDialog() {
        if (loadingDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(context, R.style.GallazaStyleAlertDialog)
        // The view is inflated with a null parent because the dialog supplies its own container.
        val dialogView = layoutInflater.inflate(R.layout.gallaza_dialog_glare_blur_loading_v2, null)
        builder.setView(dialogView)
        loadingDialog = builder.create()
        // The user cannot close it, so only a completion, a failure or dismissDialogs removes it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    /**
     * Show result dialog based on blur & glare evaluation results
     *
     * @param canContinue if true - show continue button in dialog
     */
    private fun showResultDialog(
        errorMessage: ErrorMessage?,
        canContinue: Boolean?,
        onNextClick: (SkipAnalysisEnum) -> Unit,
        onRetakeClick: () -> Unit,
    ) {
        if (resultDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(context, R.style.GallazaStyleAlertDialog)
        val dialogView = layoutInflater.inflate(R.layout.gallaza_dialog_glare_blur_result_v2, null)

        val titleTextView =
            dialogView.findViewById<TextView>(R.id.gallaza_textview_dialog_glare_blur_title)
        val continueButton = dialogView.findViewById<Button>(R.id.gallaza_button_glare_blur_continue)
        // INVISIBLE keeps the button's layout space, so the dialog has the same size whether or
        // not continuing is offered.
        continueButton.visibility = View.INVISIBLE
        val retakeImageView =
            dialogView.findViewById<AppCompatImageView>(R.id.gallaza_imageview_glare_blur_result_retake_photo)
        // With a null errorMessage the title keeps the text set in the layout.
        errorMessage?.let { titleTextView.text = localizeErrorMessage(it) }
        if (canContinue == true) {
            continueButton.visibility = View.VISIBLE
            continueButton.setOnSingleClickListener {
                // The result is cleared before the dialog closes, so the same failure is not
                // delivered again to the observer in observeState.
                gallazaMainViewModel.glareBlurResult().value = null
                resultDialog?.dismiss()
                onNextClick(SkipAnalysisEnum.Skip)
            }
        }
        retakeImageView.setOnSingleClickListener {
            gallazaMainViewModel.glareBlurResult().value = null
            resultDialog?.dismiss()
            onRetakeClick()
        }

        builder.setView(dialogView)
        resultDialog = builder.create()
        // The dialog is not cancelable, so the user must choose retake or, when offered, continue.
        resultDialog?.setCancelable(false)
        resultDialog?.show()
    }

    /**
     * Localizes the error message, preferring the selected locale over the device language
     */
    private fun localizeErrorMessage(message: ErrorMessage): String {
        // The device language code is used first and is replaced when selectedLocale is not null.
        // For example, device "de" with selectedLocale "fr" gives "fr".
        var locale = Locale.getDefault().language
        gallazaMainViewModel.gallazaSettings.selectedLocale?.let { locale = it }
        return ErrorMessageLocalizer.localize(locale, message)
    }

    /**
     * This can be called even if no dialog was ever shown, because both fields are null-checked.
     */
    fun dismissDialogs() {
        resultDialog?.dismiss()
        loadingDialog?.dismiss()
    }
}
