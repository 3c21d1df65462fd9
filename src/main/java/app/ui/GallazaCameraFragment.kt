/*
 * Shared base for camera screens that binds the session, camera, cropping and instruction view
 * models and the session logger, and tracks camera permission and the current identification step.
 * onCreate takes the session view model and logger from the host activity. onViewCreated builds
 * the permission helper, binds the other view models, asks for camera permission when it is
 * missing and starts following the combined step. The alias properties and getters all return the
 * same backing fields. handleResultResponse maps an Outcome to an abort signal, a new permission
 * prompt or the caller's callback.
 */
package app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import app.core.BackButtonResourcesMapper
import app.document.model.IdentificationStep
import app.instruction3.InstructionViewModel
import app.logging.InternalLoggingHandler
import app.viewmodel.GallazaViewModel
import camera.CameraViewModel
import com.gallaza.gallazaSdk.camerapermission.domain.managers.PermissionsDelegateUtil
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import cropping.CroppingPhotosViewModel
import permission.PermissionCallback
import livedata.Event
import outcome.Outcome

/**
 * Base for camera screens; the hosting activity must be GallazaMainActivity, because onCreate and
 * onViewCreated cast to it.
 */
open class GallazaCameraFragment : BackCloseFragment() {

    lateinit var permissionsDelegateUtil: PermissionsDelegateUtil

    protected lateinit var cameraSessionViewModel: CameraViewModel

    protected lateinit var cameraCroppingViewModel: CroppingPhotosViewModel

    protected lateinit var instructionViewModel: InstructionViewModel

    protected lateinit var gallazaMainViewModel: GallazaViewModel

    /**
     * Filled in onCreate from the session view model's getNfcLogger, so an initLogger call made
     * before onCreate is overwritten.
     */
    protected var faceCaptureViewModel: InternalLoggingHandler? = null

    /** The session logger, under the name the camera screens use. */
    protected val logger: InternalLoggingHandler?
        get() = faceCaptureViewModel

    protected fun initLogger(logger: InternalLoggingHandler?) {
        faceCaptureViewModel = logger
    }

    // The same parts under the names the document camera uses.
    protected val loggingHandler: InternalLoggingHandler?
        get() = faceCaptureViewModel
    protected val cameraViewModel: CameraViewModel
        get() = cameraSessionViewModel
    protected val croppingViewModel: CroppingPhotosViewModel
        get() = cameraCroppingViewModel
    protected val instructionsViewModel: InstructionViewModel
        get() = instructionViewModel

    @JvmName("currentStepOf")
    protected fun getCurrentStep(): IdentificationStep = currentStep
    protected fun getSessionViewModel(): GallazaViewModel = gallazaMainViewModel
    protected val gallazaViewModel: GallazaViewModel
        get() = gallazaMainViewModel
    @JvmName("loggerOf")
    protected fun getLogger(): InternalLoggingHandler? = faceCaptureViewModel
    @JvmName("cameraViewModelOf")
    protected fun getCameraViewModel(): CameraViewModel = cameraSessionViewModel
    @JvmName("cameraCroppingViewModelOf")
    protected fun getCameraCroppingViewModel(): CroppingPhotosViewModel = cameraCroppingViewModel
    @JvmName("instructionViewModelOf")
    protected fun getInstructionViewModel(): InstructionViewModel = instructionViewModel



    protected val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Only refreshCameraPermission, run from onViewCreated and onStart, updates this cached value,
     * and isCameraPermissionGranted returns it.
     */
    private var cameraPermissionGranted = false

    val isCameraPermissionGranted: Boolean
        get() = cameraPermissionGranted

    protected val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Reading it before the combined step first emits throws UninitializedPropertyAccessException,
     * whether directly or through getCurrentStep.
     */
    protected lateinit var currentStep: IdentificationStep

    private fun markAbortRequested() {
        gallazaMainViewModel.faceSessionLiveData.value = Event(true)
    }

    /**
     * Bound to viewLifecycleOwner, so it must be called from onViewCreated or later, and the
     * observer is dropped when the view is destroyed.
     */
    private fun observeCombinedStep() {
        gallazaMainViewModel.getCombinedStepLiveData()
            .observe(viewLifecycleOwner) { combinedStep ->
                currentStep = combinedStep
            }
    }

    private fun refreshCameraPermission() {
        cameraPermissionGranted = permissionsDelegateUtil.isPermissionGranted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        gallazaMainViewModel = (activity as GallazaMainActivity).getGallazaViewModel()
        faceCaptureViewModel = gallazaMainViewModel.getNfcLogger()
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback and message, so none of them runs after the
        // view is gone.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        refreshCameraPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wasRestored: Boolean = (activity as GallazaMainActivity).wasRestored
        permissionsDelegateUtil = PermissionsDelegateUtil(this, wasRestored)
        cameraCroppingViewModel = (activity as GallazaMainActivity).croppingPhotosViewModel
        // Scoped to this fragment, while the instruction view model below is scoped to the
        // activity, so the activity's other fragments share it.
        cameraSessionViewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
        instructionViewModel =
            ViewModelProvider(requireActivity()).get(InstructionViewModel::class.java)
        // The fragment-scoped view model outlives a destroyed view, so the flag is cleared each
        // time the view is rebuilt.
        cameraSessionViewModel.isBusy = false
        refreshCameraPermission()
        if (!cameraPermissionGranted) {
            (activity as GallazaMainActivity).setKeepAwake(true)
            permissionsDelegateUtil.requestCameraPermission()
        }
        observeCombinedStep()
    }

    protected fun handleResultResponse(
        resultUIViewModelResponse: Outcome,
        cameraPermissionResultStrategy: PermissionCallback,
    ) {
        // Using the when as a value makes the compiler demand a branch for each Outcome case, so
        // any new case must be added here. For example, Cancelled and Loading both signal an
        // abort, Failure asks for permission again and Idle does nothing.
        BackButtonResourcesMapper.exhaustive(
            value = when (resultUIViewModelResponse) {
                Outcome.Cancelled -> markAbortRequested()

                Outcome.Failure -> permissionsDelegateUtil.requestCameraPermission()
                Outcome.Idle -> Unit

                Outcome.Loading -> markAbortRequested()

                Outcome.Success -> cameraPermissionResultStrategy.onPermissionResult()
            }
        )
    }
}
