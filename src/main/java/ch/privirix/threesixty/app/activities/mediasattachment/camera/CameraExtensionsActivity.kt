/*
 * Runs a full-screen camera that takes one photo, shows it for review and returns its file path to
 * the caller. A CustomCameraXView built on the layout binding emits user actions, and the activity
 * passes them to CameraExtensionsViewModel. Capture state, camera state and camera permission are
 * turned into updates of one CaptureScreenViewState flow, which is the only state the view draws
 * from. Permission and camera state are combined, so the camera is initialised and previewed only
 * after the permission check lets it through. Everything is wired in onCreate, and the permission
 * flow is created before the collectors that read it.
 */
package ch.privirix.threesixty.app.activities.mediasattachment.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import ch.privirix.threesixty.app.databinding.ScreenCameraExtensionsBinding
import ch.privirix.threesixty.app.utils.CameraExtensionsViewModelFactory
import ch.privirix.threesixty.app.utils.extension.doOnLaidOut
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.widgets.camera.model.CameraState
import ch.privirix.threesixty.app.widgets.camera.model.CameraUiAction
import ch.privirix.threesixty.app.widgets.camera.model.CaptureState
import ch.privirix.threesixty.app.widgets.camera.model.PermissionState
import ch.privirix.threesixty.app.widgets.camera.ui.CustomCameraXView
import ch.privirix.threesixty.app.widgets.camera.viewstate.CaptureScreenViewState
import ch.privirix.threesixty.app.widgets.camera.viewstate.PostCaptureScreenViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class CameraExtensionsActivity : AppCompatActivity() {

    lateinit var binding: ScreenCameraExtensionsBinding
    /**
     * Lazy so the intent is read only on first use, from onCreate. It is false when the extra is
     * absent, which is the case for intentNormalCamera.
     */
    private val hasInstruction: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SHOW_INSTRUCTIONS, false)
    }

    private lateinit var cameraExtensionsScreen: CustomCameraXView

    lateinit var viewModel: CameraExtensionsViewModel

    /**
     * Shared by every collector below. Each one reads the current value, changes only the camera
     * or post-capture part it owns, and emits the result, so the other part keeps its latest
     * content.
     */
    private val captureScreenViewState = MutableStateFlow(CaptureScreenViewState())

    /**
     * Lateinit because its first value needs checkSelfPermission on this activity. It is assigned
     * in onCreate before the resume and combine collectors start reading it.
     */
    private lateinit var permissionState: MutableStateFlow<PermissionState>

    // Only enabled while the post-capture preview is visible; back then returns to the camera.
    private val postCaptureBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                lifecycleScope.launch { closePhotoPreview() }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenCameraExtensionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cameraExtensionsScreen = CustomCameraXView(binding)

        val factory = CameraExtensionsViewModelFactory(application)
        viewModel = ViewModelProvider(this, factory).get(CameraExtensionsViewModel::class.java)

        binding.ivClose.setOnClickListener {
            finish()
        }

        // The instruction container shows first only when the activity was started with
        // intentAsyncServiceCamera. Tapping btnTakePhoto uses the default false to swap to the
        // preview action container.
        setupConstruction(isVisibleConstruction = hasInstruction)

        binding.btnTakePhoto.setOnSafeClickListener { setupConstruction() }

        lifecycleScope.launch {
            captureScreenViewState.collectLatest { state ->
                cameraExtensionsScreen.setCaptureScreenViewState(state)
                // While no preview is visible the callback stays disabled, so back falls through
                // to the default behaviour and closes the activity.
                postCaptureBackPressedCallback.isEnabled =
                    state.postCaptureScreenViewState is PostCaptureScreenViewState.PostCaptureScreenVisibleViewState
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, postCaptureBackPressedCallback)

        permissionState = MutableStateFlow(getCurrentPermissionState())

        // Registered in onCreate because launchers must be registered before the activity is
        // started. A refusal always emits Denied(true), whatever the rationale state is.
        val requestPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            lifecycleScope.launch {
                when (isGranted) {
                    true -> permissionState.emit(PermissionState.Granted)
                    else -> permissionState.emit(PermissionState.Denied(true))
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Re-checks the permission on every resume, so a grant made in system settings
                // while the activity was away is picked up.
                permissionState.emit((getCurrentPermissionState()))
            }
        }

        lifecycleScope.launch {
            cameraExtensionsScreen.action.collectLatest { action ->
                when (action) {
                    CameraUiAction.ShutterButtonClick -> viewModel.capturePhoto()
                    CameraUiAction.SwitchCameraClick -> viewModel.switchCamera()
                    CameraUiAction.ClosePhotoPreviewClick -> closePhotoPreview()
                    CameraUiAction.RequestPermissionClick -> requestPermissionsLauncher.launch(
                        Manifest.permission.CAMERA
                    )

                    // The result is set only when fileTmp exists. If it is null, finish still runs
                    // and the caller gets the default cancelled result. The extra holds an
                    // absolute file path string, not a URI.
                    CameraUiAction.AddPhoto -> {
                        viewModel.fileTmp?.let { f ->
                            Intent().also { intent ->
                                intent.putExtra(RESULT_PHOTO, f.absolutePath)
                                setResult(Activity.RESULT_OK, intent)
                            }
                        }
                        finish()

                    }

                    is CameraUiAction.Focus -> viewModel.focus(action.meteringPoint)
                    is CameraUiAction.Scale -> viewModel.scale(action.scaleFactor)
                }


            }
        }

        lifecycleScope.launch {
            viewModel.captureUiState
                .collectLatest { state ->
                    when (state) {
                        // Resets to a plain camera screen: any photo preview is hidden and the
                        // shutter and lens switch are both enabled.
                        CaptureState.CaptureNotReady -> {
                            captureScreenViewState.emit(
                                captureScreenViewState.value
                                    .updatePostCaptureScreen {
                                        PostCaptureScreenViewState.PostCaptureScreenHiddenViewState
                                    }
                                    .updateCameraScreen {
                                        it
                                            .enableCameraShutter(true)
                                            .enableSwitchLens(true)
                                    }
                            )
                        }

                        CaptureState.CaptureReady -> {
                            captureScreenViewState.emit(
                                captureScreenViewState.value
                                    .updateCameraScreen {
                                        it
                                            .enableCameraShutter(true)
                                            .enableSwitchLens(true)
                                    }
                            )
                        }

                        // Disables the shutter and lens switch for the duration of the capture, so
                        // a second shot or a camera switch can't be started from the UI
                        // mid-capture.
                        CaptureState.CaptureStarted -> {
                            captureScreenViewState.emit(
                                captureScreenViewState.value
                                    .updateCameraScreen {
                                        it
                                            .enableCameraShutter(false)
                                            .enableSwitchLens(false)
                                    }
                            )
                        }

                        is CaptureState.CaptureFinished -> {
                            // The live preview is stopped while the taken photo is shown. The
                            // post-capture screen becomes visible only if savedUri is non-null;
                            // otherwise it is set hidden, and the camera controls are hidden in
                            // both cases.
                            viewModel.stopPreview()
                            captureScreenViewState.emit(
                                captureScreenViewState.value
                                    .updatePostCaptureScreen {
                                        state.outputResults.savedUri?.let { savedUri ->
                                            PostCaptureScreenViewState.PostCaptureScreenVisibleViewState(
                                                savedUri
                                            )
                                        }
                                            ?: PostCaptureScreenViewState.PostCaptureScreenHiddenViewState
                                    }
                                    .updateCameraScreen {
                                        it.hideCameraControls()
                                    }
                            )
                        }

                        is CaptureState.CaptureFailed -> {
                            // Shows the error, restarts the live preview, and restores the
                            // controls with both buttons enabled, so the user can try again.
                            cameraExtensionsScreen.showCaptureError("Couldn't take photo")
                            viewModel.startPreview(
                                this@CameraExtensionsActivity,
                                binding.previewView
                            )
                            captureScreenViewState.emit(
                                captureScreenViewState.value
                                    .updateCameraScreen {
                                        it
                                            .showCameraControls()
                                            .enableCameraShutter(true)
                                            .enableSwitchLens(true)
                                    }
                            )
                        }

                        else -> Unit
                    }
                }
        }


        lifecycleScope.launch {
            // combine emits the latest pair whenever either flow changes, and collectLatest drops
            // any unfinished handling of the previous pair.
            combine(permissionState, viewModel.cameraUiState, ::Pair)
                .collectLatest { (permissionState, cameraState) ->
                    when (permissionState) {
                        PermissionState.Granted -> cameraExtensionsScreen.hidePermissionsRequest()
                        is PermissionState.Denied -> {
                            // With permission denied, the request prompt is shown and camera
                            // handling stops. The exception is a stopped preview, such as after a
                            // capture: there the prompt is skipped, and the camera-state branch
                            // below does nothing for PREVIEW_STOPPED.
                            if (cameraState.cameraState != CameraState.PREVIEW_STOPPED) {
                                cameraExtensionsScreen.showPermissionsRequest()
                                return@collectLatest
                            }
                        }
                    }
                    // Example: the permission is granted and the state is NOT_READY. The controls
                    // are shown but disabled, and initializeCamera runs. When the view model later
                    // reports READY, this collector runs again and starts the preview.
                    when (cameraState.cameraState) {
                        CameraState.NOT_READY -> {
                            captureScreenViewState.emit(
                                captureScreenViewState.value
                                    .updatePostCaptureScreen {
                                        PostCaptureScreenViewState.PostCaptureScreenHiddenViewState
                                    }
                                    .updateCameraScreen {
                                        it
                                            .showCameraControls()
                                            .enableCameraShutter(false)
                                            .enableSwitchLens(false)
                                    }
                            )
                            viewModel.initializeCamera()
                        }

                        CameraState.READY -> {
                            // Waits until previewView has been laid out, so startPreview gets a
                            // view that already has its final size.
                            binding.previewView.doOnLaidOut {
                                viewModel.startPreview(this@CameraExtensionsActivity, binding.previewView)
                            }
                        }

                        else -> Unit
                    }
                }
        }

    }

    /**
     * Used both by the back callback and by ClosePhotoPreviewClick. It hides the photo, shows the
     * controls and restarts the preview that was stopped when the capture finished. The enabled
     * state of the shutter and lens switch is left as it was.
     */
    private suspend fun closePhotoPreview() {
        captureScreenViewState.emit(
            captureScreenViewState.value
                .updateCameraScreen { it.showCameraControls() }
                .updatePostCaptureScreen {
                    PostCaptureScreenViewState.PostCaptureScreenHiddenViewState
                }
        )
        viewModel.startPreview(this@CameraExtensionsActivity, binding.previewView)
    }

    /**
     * Granted when CAMERA is held. Otherwise Denied carries shouldShowRequestPermissionRationale,
     * which is false both before the first request and after the user has chosen not to be asked
     * again.
     */
    private fun getCurrentPermissionState(): PermissionState {
        return when {
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) ==
                    PackageManager.PERMISSION_GRANTED -> PermissionState.Granted

            else -> PermissionState.Denied(
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            )
        }
    }

    /**
     * The two containers are always set opposite to each other, so exactly one of them is visible.
     * The default false hides the instructions.
     */
    private fun setupConstruction(isVisibleConstruction: Boolean = false) {
        binding.clInstructionContainer.visibleOrGone(isVisibleConstruction)
        binding.clPreviewActionContainer.visibleOrGone(!isVisibleConstruction)
    }

    companion object {

        /**
         * Opens the camera without the instruction screen.
         */
        fun intentNormalCamera(context: Context) =
            Intent(
                context,
                CameraExtensionsActivity::class.java
            )

        /**
         * Same target as intentNormalCamera, but it sets the extra so the instruction container
         * shows first.
         */
        fun intentAsyncServiceCamera(context: Context) =
            Intent(
                context,
                CameraExtensionsActivity::class.java
            ).apply { putExtra(EXTRA_SHOW_INSTRUCTIONS, true) }


        private const val EXTRA_SHOW_INSTRUCTIONS = "EXTRA_SHOW_INSTRUCTIONS"

        /**
         * Key of the result extra, whose value is the absolute path of the captured file.
         */
        const val RESULT_PHOTO = "RESULT_PHOTO"
    }
}
