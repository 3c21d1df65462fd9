/*
 * Shows a liveness error alert when a FaceTec session result arrives. The message is chosen from
 * the session status. The single button either relaunches the zoom ID check through the presenter
 * holder or only closes the dialog, depending on which screen started the check.
 */
package gallaza.flow

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.util.exhaustive
import app.flow2.GallazaPresenterHolder
import app.viewmodel.GallazaViewModel
import com.facetec.sdk.FaceTecSessionResult
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallazaSdk.R
import sdk.support.FaceTecCustomizationFactory

internal class SessionErrorDialogHandler(
    private val activity: AppCompatActivity,
    gallazaMainViewModel: GallazaViewModel,
    private val zoomIdCheckUseCaseProvider: GallazaPresenterHolder
) : FaceTecResultListener {

    override fun onFaceTecResult(
        zoomSessionResult: FaceTecSessionResult,
        zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC
    ) {
        val status = zoomSessionResult.status

        // Maps the session status to a string resource id used as the dialog message.
        val errorMessageRes = FaceTecCustomizationFactory.getLivenessErrorMessage(status)

        val builder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)
        builder.setTitle(activity.resources.getString(R.string.gallaza_alert_title_liveness_default_error))
        builder.setMessage(activity.resources.getString(errorMessageRes))

        builder.setPositiveButton(
            activity.resources.getString(R.string.gallaza_alert_positive_button_liveness_default_error)
        ) { di, _ -> handleDialogAction(zoomIdCheckInitializationParentVC, di) }

        val dialog = builder.create()
        dialog.show()
        // With cancelable off, back presses and outside taps do not close the dialog, so the
        // button is the only way out.
        dialog.setCancelable(false)

        // getButton returns null until the dialog is shown, which is why this runs after show; the
        // safe call covers a missing button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
            ContextCompat.getColor(activity, R.color.gallazaMainColorV2)
        )
    }

    private fun handleDialogAction(
        vc: ZoomIdCheckInitializationParentVC,
        di: DialogInterface
    ) {
        // DocumentsSelection and ConfirmationView only dismiss. CountrySelection, SplashScreen and
        // IdentificationResults relaunch with the same value and then dismiss. The trailing
        // .exhaustive uses the when as an expression, so Kotlin requires every value of the type
        // to be handled.
        when (vc) {
            ZoomIdCheckInitializationParentVC.DocumentsSelection -> di.dismiss()
            ZoomIdCheckInitializationParentVC.CountrySelection -> {
                zoomIdCheckUseCaseProvider.presenter.launchZoomIdCheck(vc)
                di.dismiss()
            }
            ZoomIdCheckInitializationParentVC.SplashScreen -> {
                zoomIdCheckUseCaseProvider.presenter.launchZoomIdCheck(vc)
                di.dismiss()
            }
            ZoomIdCheckInitializationParentVC.IdentificationResults -> {
                zoomIdCheckUseCaseProvider.presenter.launchZoomIdCheck(vc)
                di.dismiss()
            }

            ZoomIdCheckInitializationParentVC.ConfirmationView -> {
                di.dismiss()
            }
        }.exhaustive
    }
}
