/*
 * Builds and shows two non-cancelable dialogs from inflated layouts: one for the mrz-not-found
 * case and one for the document-not-found case, with their buttons wired to caller callbacks. Each
 * dialog is kept in a field so that a second show call while it is visible returns early, and so
 * that the button handlers and dismissAll can close it. The back button in the mrz dialog asks the
 * view model's back-action use case whether to close the SDK or run the default back handler,
 * reaching both through the activity. The not-found message comes from the results view model,
 * built from the current session's document type and the selected country.
 */
package app.gallaza.results

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import gallaza.results.viewmodel.IdentificationResultsViewModel

class ResultDialogs(
    private val gallazaMainViewModel: GallazaViewModel,
    private val resultViewModel: IdentificationResultsViewModel,
    private val layoutInflater: LayoutInflater,
    private val activity: AppCompatActivity
) {
    /**
     * Each show call replaces this reference, and isShowing on the old instance keeps dialogs from
     * stacking.
     */
    private var mrzNotFoundDialog: AlertDialog? = null
    private var docNotFoundDialog: AlertDialog? = null

    fun showMrzNotFoundDialog(continueButtonCallback: () -> Unit, retakeButtonCallback: () -> Unit) {
        // Only a dialog that is currently visible blocks a new one; a dismissed dialog is rebuilt
        // from scratch.
        if (mrzNotFoundDialog?.isShowing == true) return

        val builder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)
        // Inflated with a null parent, so the root's layout params are ignored and the dialog
        // supplies the container.
        val view = layoutInflater.inflate(R.layout.gallaza_dialog_mrz_not_found, null)
        val textViewTitle = view.findViewById<TextView>(R.id.gallaza_textview_dialog_mrz_not_found_title)
        val textViewDescription = view.findViewById<TextView>(R.id.gallaza_textview_dialog_mrz_not_found_description)
        val buttonContinue = view.findViewById<Button>(R.id.gallaza_button_mrz_not_found_continue)
        val backButton = view.findViewById<AppCompatImageView>(R.id.gallaza_imageview_mrz_not_found_back)

        with(textViewTitle) {
            text = activity.getString(R.string.gallaza_identification_results_mrz_not_found_dialog_title_v2)
        }

        with(textViewDescription) {
            text = activity.getString(R.string.gallaza_identification_results_mrz_not_found_dialog_description_v2)
        }

        with(buttonContinue) {
            setOnSingleClickListener {
                // Dismissing before the callback lets the callback show this dialog again without
                // the isShowing guard returning early.
                mrzNotFoundDialog?.dismiss()
                continueButtonCallback()
            }
        }

        with(backButton) {
            setOnSingleClickListener {
                mrzNotFoundDialog?.dismiss()
                // The result is a HandleBackActionFromCameraSessionEnum value. Only CloseSDK
                // closes the SDK, and every other value takes the default back path.
                val hasMainActivityAnyMoreScreens = gallazaMainViewModel.handleCameraSessionBackActionUseCase.resolveBackAction()
                when (hasMainActivityAnyMoreScreens) {
                    // The activity must be an GallazaMainActivity, or this cast throws.
                    HandleBackActionFromCameraSessionEnum.CloseSDK -> (activity as GallazaMainActivity).sdkCloseHandler().closeSdk()
                    else -> (activity as GallazaMainActivity).defaultBackActionHandler.handleBackAction()

                }

                // The retake callback runs after whichever back action was taken.
                retakeButtonCallback()
            }
        }

        builder.setView(view)
        // The new dialog replaces any earlier instance in the field. setCancelable(false) means a
        // back press or an outside touch cannot close it; only the buttons or dismissAll can.
        mrzNotFoundDialog = builder.create().apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * response is handed to the view model's message builder rather than shown as it is.
     */
    fun showDocNotFoundDialog(response: String, continueButtonCallback: () -> Unit) {
        if (docNotFoundDialog?.isShowing == true) return

        val builder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)
        val view = layoutInflater.inflate(R.layout.gallaza_dialog_doc_not_found, null)
        val textViewTitle = view.findViewById<TextView>(R.id.gallaza_textview_dialog_doc_not_found_title)
        val textViewDescription = view.findViewById<TextView>(R.id.gallaza_textview_dialog_doc_not_found_description)
        val buttonContinue = view.findViewById<Button>(R.id.gallaza_button_doc_not_found_continue)

        with(textViewTitle) {
            text = activity.getString(R.string.gallaza_identification_results_identification_status_error_title_v2)
        }

        with(textViewDescription) {
            // Requires an active session: a null currentSession throws NullPointerException here,
            // before the dialog is shown.
            val currentSession = gallazaMainViewModel.currentDocumentStore.currentSession!!
            val documentType = currentSession.documentTypeData.documentType
            // This is null when there is no analyzation screen, and the null is passed on to
            // buildNotFoundMessage.
            val countryData = gallazaMainViewModel.documentAnalyzationScreen?.selectedCountry

            text = resultViewModel.buildNotFoundMessage(activity, response, documentType, countryData)
        }

        with(buttonContinue) {
            // Unlike the mrz dialog, this dialog sets the continue label in code.
            text = activity.getString(R.string.gallaza_identification_results_error_continue_button_title_v2)
            setOnSingleClickListener {
                docNotFoundDialog?.dismiss()
                continueButtonCallback()
            }
        }

        builder.setView(view)
        docNotFoundDialog = builder.create().apply {
            setCancelable(false)
            show()
        }
    }

    /**
     * Dismisses whichever dialogs exist; a dialog never created is skipped, and the fields keep
     * their references.
     */
    fun dismissAll() {
        mrzNotFoundDialog?.dismiss()
        docNotFoundDialog?.dismiss()
    }
}
