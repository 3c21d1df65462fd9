/*
 * Shows the result of a document capture and lets the user retake it or submit it. The host
 * activity supplies the shared flow view model and the cropping view model in onAttach, and
 * onCreate then reads the liveness view model and the logging handler. Submitting uploads either a
 * PDF read as base64 or the captured bitmap, and for document types that need liveness it can
 * first mark liveness pending and observe zoomStatus. Liveness results pass through
 * handleResultState, which shows a loading dialog, attaches the liveness view with this fragment
 * as its callback, or posts an error. currentStep comes from combinedStepLiveData and must be set
 * before any retake or submit, because both log its name.
 */
package app.documentresult

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.callback.ResultCallback
import app.cropping.ButtonsState
import app.document.model.IdentificationStep
import app.events.EventLogger
import app.glare.GlareBlurDialogs
import app.logging.InternalLoggingHandler
import app.sessionstate.LivenessSessionState
import app.sessionstate.SdkStatusResult
import app.ui.CameraResultFragment
import app.viewmodel.GallazaViewModel
import com.facetec.sdk.FaceTecSessionStatus
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import cropping.CroppingPhotosViewModel
import cropping.PhotoCroppingState
import errormessages.ErrorMessages
import liveness.LivenessViewModel
import livedata.EventObserver
import livedata.observeOnce
import result.ui.PhotoResultView
import sdk.support.FaceTecCustomizationFactory

open class DocumentPhotoResultFragment : CameraResultFragment(), ResultCallback {
    /**
     * Neither button is assigned in this class, yet updateButtons writes to both, so they must be
     * set before observeCroppingState delivers a state.
     */
    protected lateinit var retakeButton: View
    protected lateinit var nextButton: Button

    /**
     * Holds the most recent upload-error dialog built by showUploadError.
     */
    private var resultDialog: AlertDialog? = null

    protected lateinit var backImage: ImageView
    protected lateinit var backTextView: TextView

    /**
     * Assigned only in applyCombinedStep; resetCapture and submitPhoto read its name for logging.
     */
    protected lateinit var currentStep: IdentificationStep
    private var loggingHandler: InternalLoggingHandler? = null
    protected lateinit var gallazaMainViewModel: GallazaViewModel
    protected lateinit var cameraCroppingViewModel: CroppingPhotosViewModel
    private lateinit var livenessesViewModel: LivenessViewModel

    /**
     * The empty default is replaced in onCreate with baseCameraResultViewModel.
     */
    protected var documentPhotoState: PhotoCroppingState = PhotoCroppingState()
    protected var glareBlurDialogs: GlareBlurDialogs? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The shared flow state and the cropping state come from the host activity, like on the
        // camera screen, so they are set before onCreate reads them.
        val host = context as GallazaMainActivity
        gallazaMainViewModel = host.getGallazaViewModel()
        cameraCroppingViewModel = host.croppingPhotosViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate so that vector drawables referenced by the inflated
        // layout resolve through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        EventLogger.instance.onStart("onCreateDocumentPhotoResult")
        // Scoped to the activity, so every fragment of the same activity gets the same
        // LivenessViewModel instance.
        livenessesViewModel = ViewModelProvider(requireActivity()).get(LivenessViewModel::class.java)
        documentPhotoState = baseCameraResultViewModel
        // gallazaMainViewModel is lateinit and is read here, so it must be assigned before onCreate
        // runs or this throws.
        loggingHandler = gallazaMainViewModel.nfcLogger
    }

    override fun onDestroy() {
        super.onDestroy()
        EventLogger.instance.onStart("onDestroyDocumentPhotoResult")
        // The null check covers the case where onViewCreated never ran and the dialogs were never
        // built.
        glareBlurDialogs?.dismissDialogs()
    }

    override fun onDestroyView() {
        (activity as GallazaMainActivity).currentLivenessView()?.dismissAll()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        EventLogger.instance.onStart("onPauseDocumentPhotoResult")
    }

    override fun onResume() {
        super.onResume()
        EventLogger.instance.onStart("onResumeDocumentPhotoResult")
        // Despite its name, pauseCameraSession only dismisses the liveness loading dialog.
        pauseCameraSession()
        // If the screen comes back while liveness is still pending, the user sees the
        // context-switch error message instead of a silent, stalled session.
        if (baseCameraResultViewModel.isLivenessPending())
            (activity as GallazaMainActivity).currentLivenessView()?.showErrorDialog(FaceTecCustomizationFactory.getLivenessErrorMessage(FaceTecSessionStatus.CONTEXT_SWITCH))
    }

    override fun onStart() {
        super.onStart()
        EventLogger.instance.onStart("onStartDocumentPhotoResult")
    }

    override fun onStop() {
        super.onStop()
        EventLogger.instance.onStart("onStopDocumentPhotoResult")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new GlareBlurDialogs is built for each view and bound to viewLifecycleOwner, so it
        // lives no longer than this view.
        glareBlurDialogs = GlareBlurDialogs(requireContext(), viewLifecycleOwner, layoutInflater, gallazaMainViewModel)

        // The subscription starts here, so currentStep gets its value from combinedStepLiveData
        // before the buttons can trigger logging.
        observeUploadStatus()

        // After recreation the previous zoomStatus observer died with the old view, so a pending
        // liveness has to be observed again.
        if (savedInstanceState != null && baseCameraResultViewModel.isLivenessPending()) {
            startLiveness()
        }
    }

    /**
     * Only a true value from cameraSessionLiveData restarts liveness, and false is ignored.
     */
    fun observeCameraResets() {
        gallazaMainViewModel.cameraSessionLiveData.observeOnce(
            viewLifecycleOwner,
            EventObserver<Boolean> {
                if (it) {
                    startLiveness()

                }
            })
    }

    protected fun retakeCapture() {
        // For document types that use liveness, the boolean status is set to true before the
        // reset, and the boolean result is set only after it.
        if (gallazaMainViewModel.identificationFlowStore?.isZoomLivelinessForDocument(gallazaMainViewModel.currentDocumentStore.documentType) == true) {
            gallazaMainViewModel.setBooleanStatus(true)
        }

        resetCapture()
        gallazaMainViewModel.setBooleanResult(true)
    }

    /**
     * Open so that subclasses can extend the reset. Logging reads currentStep, so
     * combinedStepLiveData must already have delivered a step.
     */
    protected open fun resetCapture() {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "retakeButtonPressed - " + currentStep.name,
            gallazaMainViewModel.gallazaSettings.authToken,
        )

        // Turns detection off and the document flag back on, marks that no photo is taken, and
        // drops the stored bitmap.
        gallazaMainViewModel.setDetectionFlag(false)
        gallazaMainViewModel.setDocumentFlag(true)
        gallazaMainViewModel.photoTakenLiveData.value = false
        baseCameraResultViewModel.bitmap = null
    }

    private fun observeUploadStatus() {
        gallazaMainViewModel.combinedStepLiveData.observe(viewLifecycleOwner) { combinedStep ->
            applyCombinedStep(combinedStep)
        }
    }

    private fun showUploadError() {
        val dialogBuilder = AlertDialog.Builder(requireActivity(), R.style.GallazaStyleAlertDialog)
        dialogBuilder.setTitle(resources.getString(R.string.gallaza_upload_results_view_failed_to_upload_file_title_v2))
        dialogBuilder.setMessage(resources.getString(R.string.gallaza_upload_results_view_failed_to_upload_file_description_v2))
        dialogBuilder.setPositiveButton(android.R.string.ok, ::onDialogOk)
        // The dialog is not cancelable, so OK is the only way out, and onDialogOk then runs
        // retakeCapture.
        resultDialog = dialogBuilder.create()
        resultDialog?.show()
        resultDialog?.setCancelable(false)
        // The positive button exists only after show(), so it is recoloured after the dialog is
        // shown.
        resultDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gallazaDefaultAlertDialogPositiveButtonColor
                )
            )
        }
    }

    private fun pauseCameraSession() {
        (activity as GallazaMainActivity).currentLivenessView()?.dismissLoadingDialog()
    }

    private fun startLiveness() {
        // Sets the status to false and then handles a single zoomStatus delivery in
        // handleResultState.
        gallazaMainViewModel.setBooleanStatus(false)
        livenessesViewModel.zoomStatus.observeOnce(viewLifecycleOwner, ::handleResultState)
    }

    protected fun observeCroppingState() {
        cameraCroppingViewModel.stateLiveData.observe(viewLifecycleOwner) { croppingState ->
            updateButtons(croppingState)
        }
    }

    private fun applyCombinedStep(combinedStep: IdentificationStep?) {
        currentStep = combinedStep!!
    }

    private fun updateButtons(buttonsState: ButtonsState?) {
        // A null state is ignored, so both buttons keep their previous enabled state.
        if (buttonsState == null) return
        retakeButton.isEnabled = buttonsState.retakeButtonEnabled
        nextButton.isEnabled = buttonsState.nextButtonEnabled
        EventLogger.instance.onEvent("documentPhotoResult buttons state: $buttonsState")
    }

    private fun onDialogOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        retakeCapture()
    }

    /**
     * Pending shows the loading dialog, and Success attaches the liveness view with this fragment
     * as ResultCallback, so later states arrive in onLivenessStateChanged. Failed posts a
     * faceLivenessError through clearGallazaError. Null and any other state do nothing.
     */
    private fun handleResultState(livenessSessionResponseState: SdkStatusResult?) {
        if (livenessSessionResponseState == null) return

        if (livenessSessionResponseState == SdkStatusResult.Pending) {
            (activity as GallazaMainActivity).currentLivenessView()?.showLoadingDialog()
        } else if (livenessSessionResponseState is SdkStatusResult.Success) {
            (activity as? GallazaMainActivity)?.currentLivenessView()?.attach(viewLifecycleOwner, this)
        } else if (livenessSessionResponseState is SdkStatusResult.Failed) {
            // The activity check guards requireActivity, which throws once the fragment is
            // detached.
            if (activity != null) {
                gallazaMainViewModel.clearGallazaError(
                    GallazaError(
                        GallazaErrorResponse(
                            ErrorMessages.faceLivenessError,
                            ErrorMessages.getErrorMessage(requireActivity(), ErrorMessages.faceLivenessError)
                        ),
                        true,
                        1200
                    )
                )
            }
        }
    }

    /**
     * Nothing happens when there is neither a bitmap nor a PDF, or while liveness is pending, so a
     * repeated press during liveness is ignored. For example, with photo null and a PDF URI set,
     * the call goes on and uploads the PDF.
     */
    protected fun submitPhoto(photo: Bitmap?, isMrzDetected: Boolean, skipAnalysisEnum: SkipAnalysisEnum) {
        if ((photo == null) && (baseCameraResultViewModel.getPdfUri() == null)) return
        if (baseCameraResultViewModel.isLivenessPending())
            return

        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "confirmButtonPressed - " + currentStep.name,
            gallazaMainViewModel.gallazaSettings.authToken,
        )

        EventLogger.instance.onEvent("nextButton pressed documentPhotoResult")
        // Liveness starts only when the document type needs it, skipAnalysisEnum is not NotSkip
        // and isMultipleOnboardingView is false; a null flow store or a null result skips it. The
        // upload below runs in every case.
        if (gallazaMainViewModel.identificationFlowStore?.isZoomLivelinessForDocument(gallazaMainViewModel.currentDocumentStore.documentType) == true && skipAnalysisEnum != SkipAnalysisEnum.NotSkip) {
            if (gallazaMainViewModel.identificationFlowStore?.isMultipleOnboardingView() == false) {
                baseCameraResultViewModel.setLivenessPending(true)

                gallazaMainViewModel.setBooleanStatus(false)
                startLiveness()
            }
        }

        // A PDF takes priority over the bitmap. The bitmap branch is reached only when the PDF URI
        // is null, and in that case the first guard has already required a non-null photo.
        if (baseCameraResultViewModel.getPdfUri() != null) {
            val fileManager = gallazaMainViewModel.internalStorageManager
            val base64 = fileManager.readAsBase64(baseCameraResultViewModel.getPdfUri()!!)
            // If the PDF cannot be read as base64, the error dialog opens, and its OK button leads
            // to a retake.
            if (base64 != null)
                gallazaMainViewModel.onUploadResult(GallazaUploadItem.PdfUpload(base64), skipAnalysisEnum)
            else
                showUploadError()
        } else {
            gallazaMainViewModel.onUploadResult(GallazaUploadItem.BitmapUpload(photo!!, isMrzDetected), skipAnalysisEnum)
        }
    }

    /**
     * A retry error is shown only for document types that use liveness, and Successful closes the
     * liveness dialog. Every other state is ignored.
     */
    override fun onLivenessStateChanged(livenessSessionResponseState: LivenessSessionState?) {

        if (livenessSessionResponseState is LivenessSessionState.NotSuccessfulNeedsUserRetry) {
            if (gallazaMainViewModel.identificationFlowStore?.isZoomLivelinessForDocument(gallazaMainViewModel.currentDocumentStore.documentType) == true)
                (activity as? GallazaMainActivity)?.currentLivenessView()?.showErrorDialog(livenessSessionResponseState.errorMessageId)
        } else if (livenessSessionResponseState is LivenessSessionState.Successful) {
            (activity as? GallazaMainActivity)?.currentLivenessView()?.hideDialog()
        }
    }
}
