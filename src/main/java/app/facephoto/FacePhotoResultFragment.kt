/*
 * Shows the face photo result screen: it keeps the retake and next buttons' enabled states in step
 * with the cropping view model, and it tracks the current identification step from the main view
 * model. Both view models are shared at activity scope. The main one comes from the host activity
 * in onCreate, and the cropping one is fetched in onViewCreated. Confirming a photo logs the step
 * when a logger exists, then hands the bitmap to the main view model for upload.
 */
package app.facephoto

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider

import app.cropping.ButtonsState
import app.document.model.IdentificationStep
import app.events.EventLogger
import app.glare.GlareBlurDialogs
import app.logging.InternalLoggingHandler
import app.ui.CameraResultFragment
import app.viewmodel.MainViewModel
import cropping.CroppingPhotosViewModel
import liveness.LivenessViewModel

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity

internal open class FacePhotoResultFragment : CameraResultFragment() {
    protected lateinit var retakeButton: View
    protected lateinit var imageViewResult: ImageView
    protected lateinit var gallazaMainViewModel: MainViewModel
    protected lateinit var backTextView: TextView
    protected lateinit var backImage: ImageView
    protected lateinit var nextButton: Button
    protected lateinit var cameraCroppingViewModel: CroppingPhotosViewModel
    /**
     * Subclasses can read this, but it is written only here, from the main view model in onCreate.
     */
    protected var sessionLogger: InternalLoggingHandler? = null
        private set
    /**
     * Only combined-step updates set this, and submitPhoto reads it whenever sessionLogger is
     * non-null, so that LiveData must have emitted before a photo is submitted.
     */
    protected lateinit var currentStep: IdentificationStep
    protected var glareBlurDialogs: GlareBlurDialogs? = null

    // The same state under the name the face result screen uses.
    protected val photoResultData: cropping.PhotoCroppingState
        get() = baseCameraResultViewModel

    /**
     * This needs cameraCroppingViewModel, which is assigned in onViewCreated, so call it only
     * after super.onViewCreated.
     */
    protected fun observeCommonEvents() = observeFaceResult()


    private fun observeCombinedStep() {
        gallazaMainViewModel.getCombinedStepLiveData().observe(viewLifecycleOwner) {
            onCombinedStepChanged(it)
        }
    }

    /**
     * It only stores the step; nothing on screen changes here.
     */
    private fun onCombinedStepChanged(combinedScanStep: IdentificationStep) {
        currentStep = combinedScanStep
    }

    protected fun observeFaceResult() {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and must be registered again for a new view.
        cameraCroppingViewModel.stateLiveData.observe(viewLifecycleOwner) {
            updateButtonsState(it)
        }
    }

    private fun updateButtonsState(state: ButtonsState?) {
        // A null state leaves both buttons as they were.
        if (state == null) {
            return
        }

        EventLogger.onEvent("facePhotoResult buttons state: $state")

        retakeButton.isEnabled = state.retakeButtonEnabled
        nextButton.isEnabled = state.nextButtonEnabled
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so that vector drawables loaded from resources work once
        // views are inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        EventLogger.onStart("onCreateFacePhotoResult")

        // Creates the activity-scoped view model if it does not exist yet
        ViewModelProvider(requireActivity()).get(LivenessViewModel::class.java)

        // Throws ClassCastException if the host activity is not GallazaMainActivity.
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel

        sessionLogger = gallazaMainViewModel.nfcLogger
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With activity scope, every fragment of the same activity that requests this class gets
        // this one instance.
        cameraCroppingViewModel = ViewModelProvider(requireActivity()).get(CroppingPhotosViewModel::class.java)

        observeCombinedStep()
    }

    /**
     * Each lifecycle callback calls super first, then records its own name through
     * EventLogger.onStart.
     */
    override fun onStop() {
        super.onStop()
        EventLogger.onStart("onStopFacePhotoResult")
    }

    override fun onPause() {
        super.onPause()
        EventLogger.onStart("onPauseFacePhotoResult")
    }

    override fun onResume() {
        super.onResume()
        EventLogger.onStart("onResumeFacePhotoResult")
    }

    override fun onStart() {
        super.onStart()
        EventLogger.onStart("onStartFacePhotoResult")
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        EventLogger.onWarning("a")

        (activity as GallazaMainActivity).setSupportActionBar(null)

        // Nothing is dismissed when glareBlurDialogs was never assigned.
        glareBlurDialogs?.dismissDialogs()
    }

    /**
     * A null bitmap returns without logging or uploading; otherwise the bitmap and its orientation
     * are wrapped as a BitmapUpload and passed with skipAnalysisEnum to the main view model.
     */
    protected fun submitPhoto(
        imageBitmap: Bitmap?,
        isPortrait: Boolean,
        skipAnalysisEnum: SkipAnalysisEnum
    ) {
        if (imageBitmap == null) {
            return
        }

        // When sessionLogger is null logging is skipped, but the upload still runs.
        sessionLogger?.logEvent(
            loggingType = GallazaLoggingTypeEnum.CAMERASESSION.tag,
            message = "confirmButtonPressed - ${currentStep.name}",
            authToken = gallazaMainViewModel.settings.authToken,
        )

        EventLogger.onEvent("nextButton pressed facePhotoResult")
        gallazaMainViewModel.onUploadResult(GallazaUploadItem.BitmapUpload(imageBitmap, isPortrait), skipAnalysisEnum)
    }
}
