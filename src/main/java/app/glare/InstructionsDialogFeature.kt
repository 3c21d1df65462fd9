/*
 * Shows the current step's instructions in one AlertDialog at a time. The observer added in init
 * dismisses it when the owner's lifecycle reaches onDestroy.
 */
package app.glare

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.InternalLoggingHandler
import app.photo.DescriptionFactory
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallazaSdk.R

/**
 * The help button of a camera screen: a dialog with the instructions for the current step. It
 * closes with the screen's view.
 */
class InstructionsDialogFeature(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val layoutInflater: LayoutInflater,
    private val gallazaViewModel: GallazaViewModel,
    private val logger: InternalLoggingHandler?,
) {
    private var dialog: AlertDialog? = null

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = release()
        })
    }

    fun show() {
        // While a dialog is open, repeat taps do nothing, so there is no second dialog or log
        // event.
        if (dialog?.isShowing == true) return
        logger?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "instructionsDialogShown",
            gallazaViewModel.getGallazaSettings().authToken,
        )
        val document = gallazaViewModel.currentDocumentStore.getCurrentDocumentClass()
        // An index below 0 means there is no step yet, so DescriptionFactory gets a null step; a
        // null document does the same.
        val step = document?.takeIf { it.index >= 0 }?.getCurrentStepName()
        // A missing identificationFlowStore counts as not liveness.
        val zoomLiveliness = gallazaViewModel.identificationFlowStore?.isZoomLiveliness() == true
        val lines = DescriptionFactory.createDescriptions(context, step, zoomLiveliness)
        // A new dialog is built on each show, so its text follows the step at that moment.
        dialog = AlertDialog.Builder(context, R.style.GallazaStyleAlertDialog)
            .setTitle(R.string.gallaza_camera_static_onboarding_view_instructions_title)
            .setMessage(lines.joinToString("\n\n"))
            .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
            .create()
        dialog?.show()
    }

    fun showDialog() = show()

    /**
     * Clearing the field lets a later show build a fresh dialog; when there is no dialog, release
     * does nothing.
     */
    fun release() {
        dialog?.dismiss()
        dialog = null
    }
}
