/*
 * Runs the face-capture camera screen on top of FaceCameraSessionFragment. It inflates and binds
 * the layout, then in onViewCreated builds the instruction controllers, picks CameraX when it is
 * available, wires the click listeners and starts observing view-model LiveData. Step updates set
 * captureEnabled, the help button, the texts and the preview margins. ButtonsState updates and
 * onFaceDetected callbacks together decide whether the take-photo button is enabled and which
 * colours it gets. The camera is built in onStart and stopped in onPause, while onDestroyView
 * clears handlers and view references.
 */
package app.camera

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels.FaceDetectionResultModel
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import com.gallaza.gallazaSdk.instructions.ui.utils.TopSheetBehavior
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R
import app.detect.FrameDetector
import app.events.EventLogger
import app.glare.InstructionsDialogFeature
import app.instruction2.CameraInstructionsController
import livedata.Event
import app.view.setOnSingleClickListener
import app.geometry.DimensionUtils
import app.cropping.ButtonsState
import currentstep.CurrentStepUIViewModel

class CameraPreviewSessionFragment : FaceCameraSessionFragment() {

    /**
     * The lateinit views are assigned in bindViews, called from onCreateView, so any use before
     * that throws.
     */
    private lateinit var rootLayout: CoordinatorLayout
    private lateinit var uploadImageButton: AppCompatImageView

    private lateinit var documentTitle: TextView

    private lateinit var takePhotoFab: ImageView

    private lateinit var takePhotoFabIcon: ImageView

    private lateinit var mainAppBar: AppBarLayout

    private lateinit var instructionDialogButton: ImageView

    /**
     * These nullable views are only used through safe calls, so a layout without them simply
     * leaves their feature inert.
     */
    private var switchLensButton: AppCompatImageView? = null

    private var faceNotDetectedAlert: ImageView? = null

    /**
     * Created only in addSdkLogo, and only when the SDK is not white-labeled.
     */
    private var logoPlaceHolder: ImageView? = null

    /**
     * Built in initControllers during onViewCreated and released in onDestroy, so onDestroy relies
     * on onViewCreated having run.
     */
    private lateinit var instructionsDialogFeature: InstructionsDialogFeature

    /**
     * The callback starts enabled, so while it is registered a system back press takes the same
     * exit path as the back icon and the close text.
     */
    override val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeGallazaSdk()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // overlay is inherited. It is set here and nulled in onDestroyView, and later methods read
        // it with !!, so they may only run while the view exists.
        overlay = inflater.inflate(
            R.layout.gallaza_fragment_face_camera_preview_session_v2,
            container,
            false
        )
        // Binding must finish before onViewCreated, because the controllers, listeners and
        // observers set up there use the lateinit views assigned here.
        bindViews(overlay!!)
        return overlay
    }

    override fun onDestroy() {
        super.onDestroy()
        EventLogger.instance.logLifecycleEvent("onDestroyFaceCameraSessionFragment")

        instructionsDialogFeature.release()

        // logger is nullable, so this event is skipped when none is set. The message ties the
        // event to Step.FACE.
        logger?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "onDestroy - " + Step.FACE.jsonName,
            gallazaViewModel.getIdentificationData().authToken
        )
    }

    override fun onDestroyView() {
        EventLogger.instance.onError("b")
        // Pending preview work is dropped before the base teardown, so none of it runs against
        // views that are going away.
        previewHandler.removeCallbacksAndMessages(null)

        super.onDestroyView()
        instructionView.release()

        // The camera view and the Fotoapparat instance are nulled so the fragment keeps no
        // reference to them. onStart builds Fotoapparat again.
        cameraView = null
        fotoapparat = null

        releaseCamera()

        // The cast assumes the host is GallazaMainActivity. Clearing the support action bar
        // detaches this screen's app bar from the activity.
        val activity = activity as GallazaMainActivity
        activity.setSupportActionBar(null)
        overlay = null
        // Delayed work on mainHandler and resetHandler is also discarded, so nothing posted
        // earlier fires after the view is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        resetHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // fotoapparat may be null here, for example after onDestroyView, so the stop call is
        // guarded.
        fotoapparat?.stop()
        // The view model is told that the camera is closed and not in transition before the
        // battery stats are logged.
        gallazaViewModel.setCameraTransitionInProgress(java.lang.Boolean.FALSE)
        gallazaViewModel.setIsCameraOpened(java.lang.Boolean.FALSE)
        gallazaViewModel.getPowerConsumedBytes().logBatteryStats()
        EventLogger.instance.logLifecycleEvent("onPauseFaceCameraSessionFragment")
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the shutter to its unfocused colours, undoing the focused colours
        // that onTakePhotoClicked set when a capture started.
        takePhotoFab.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonUnFocusedBackgroundColor
            )
        )
        setTintColor(
            takePhotoFabIcon,
            R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonUnFocusedTintColor
        )
    }

    override fun onStart() {
        super.onStart()
        // Fotoapparat is rebuilt on every start, pairing with the stop in onPause.
        buildFotoapparat()
        // captureEnabled comes from onInstructionStateChanged, so the frame processor starts only
        // for instruction types other than INSTRUCTION_NOT_NEEDED, DOCUMENT_GENERIC and
        // FACE_GENERIC.
        if (captureEnabled) startFrameProcessor()
        EventLogger.instance.logLifecycleEvent("onStartFaceCameraSessionFragment")
    }

    override fun onStop() {
        super.onStop()
        EventLogger.instance.logLifecycleEvent("onStopFaceCameraSessionFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The alert state is switched on for the camera session. The upload button switches it off
        // before opening the gallery.
        gallazaViewModel.setGallazaAlertState(true)
        // The controllers take views assigned in bindViews, and the dialog feature must exist
        // before setupClickListeners wires the help button to it.
        initControllers(view)
        // CameraX takes the frames where the device gives them, as on the document camera (the
        // base class starts each session on Fotoapparat).
        cameraSessionViewModel.setCameraXEnabled(cameraSessionViewModel.isCameraXAvailable())
        // With CameraX on, the instructions are shown and the CameraX viewfinder is made visible
        // in place of the other preview.
        if (cameraSessionViewModel.isCameraXOn()) {
            cameraSessionViewModel.setShowInstructions(true)
            previewView = requireView().findViewById(R.id.camerax_view_finder)
            previewView?.visibility = View.VISIBLE
            logger?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "camerax_face_enabled",
                gallazaViewModel.getIdentificationData().authToken
            )
        }
        if (cameraSessionViewModel.isCamera2On()) {
            // The !! assumes bindViews found the camera view in this layout.
            cameraView!!.visibility = View.GONE
        }
        // The oval is sized on its first pre-draw, once it has been measured.
        adjustOvalOnLayout()
        frameDetector = FrameDetector(activity)
        setupCaptureButtons()
        setupClickListeners()
        setupCamera()
        // The observers are registered after every view and controller they touch exists, and they
        // are tied to the view lifecycle.
        observeBackgroundState()
        observeCameraState()
        observeFaceState()
        addSdkLogo()
    }

    private fun addSdkLogo() {
        // A missing flow store, partner info or flag all yield false, so the logo is added only
        // when isSdkWhiteLabeled is explicitly false.
        val shouldAddLogo =
            gallazaViewModel.identificationFlowStore?.partnerInfo?.isSdkWhiteLabeled?.not()
                ?: false

        if (shouldAddLogo) {
            logoPlaceHolder = ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_gallaza_logo_vector)
            }

            // If the root is already laid out, the logo is placed at once. Otherwise placement
            // waits for the first layout change, because the top margin needs the measured height.
            view?.let { view ->
                if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                    val params = LinearLayout.LayoutParams(
                        DimensionUtils.dp(100),
                        DimensionUtils.dp(50)
                    )
                    // The top margin puts the logo near the bottom. For a root 2000 px tall, 0.85
                    // gives 1700, and dp(58) is subtracted from that.
                    val calculatedLogoHeight =
                        (view.measuredHeight * 0.85).toInt() - DimensionUtils.dp(58)
                    params.setMargins(DimensionUtils.dp(8), calculatedLogoHeight, 0, 0)
                    logoPlaceHolder?.layoutParams = params
                    // imageAlpha uses a range of 0 to 255, so 130 draws the logo at roughly half
                    // opacity.
                    logoPlaceHolder?.imageAlpha = 130
                    rootLayout.addView(logoPlaceHolder)
                } else {
                    view.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so the logo is added only once,
                            // on the first layout pass.
                            v.removeOnLayoutChangeListener(this)
                            val params = LinearLayout.LayoutParams(
                                DimensionUtils.dp(100),
                                DimensionUtils.dp(50)
                            )
                            val calculatedLogoHeight =
                                (v.measuredHeight * 0.85).toInt() - DimensionUtils.dp(58)
                            params.setMargins(DimensionUtils.dp(8), calculatedLogoHeight, 0, 0)
                            logoPlaceHolder?.layoutParams = params
                            logoPlaceHolder?.imageAlpha = 130
                            rootLayout.addView(logoPlaceHolder)
                        }
                    })
                }
            }
        }
    }

    private fun observeBackgroundState() {
        // Both observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again on each onViewCreated.
        cameraCroppingViewModel.stateLiveData.observe(
            viewLifecycleOwner,
            ::onCaptureStateChanged
        )

        cameraCroppingViewModel.getUploadButtonEnabled().observe(
            viewLifecycleOwner,
            ::onUploadEnabledChanged
        )
    }

    private fun observeCameraState() {
        // Every step UI update from gallazaViewModel is routed to onInstructionStateChanged.
        gallazaViewModel.getCurrentStepUi().observe(
            viewLifecycleOwner,
            ::onInstructionStateChanged
        )
    }

    private fun setupCaptureButtons() {
        takePhotoFab.setOnSingleClickListener {
            onTakePhotoClicked()
        }

        uploadImageButton.setOnSingleClickListener {
            // The session timer and pending mainHandler work are stopped even when no activity is
            // attached. Only the view-model changes and the picker need the activity.
            gallazaViewModel.diProvider.sessionTimer.stopTimer()
            mainHandler.removeCallbacksAndMessages(null)
            if (activity != null) {
                // Before the picker opens, the view model is switched to gallery upload, the alert
                // is turned off and the camera session is marked inactive.
                gallazaViewModel.setGallazaAlertState(false)
                gallazaViewModel.setUploadFromGallery(true)
                val activity: GallazaMainActivity = (activity as GallazaMainActivity)
                activity.viewModel().setCameraSessionActive(false)
                // If nfcResultsStore is null, the safe call opens no picker.
                gallazaViewModel.nfcResultsStore?.launchImagePicker(this.activity)
            }
        }
    }

    private fun setInstructionTexts() {
        // Both texts are fixed strings, so every step shows the same title and description.
        descriptionView?.text =
            getString(R.string.gallaza_face_camera_preview_session_description_v2)
        documentTitle.text = getString(R.string.gallaza_face_camera_preview_title_v2)
    }

    private fun adjustOvalOnLayout() {
        val photoPreviewView = ovalView
        if (photoPreviewView != null) {
            // OneShotPreDrawListener removes itself after the first pre-draw, so ovalOnPreDraw
            // runs once per view creation. Without an oval view nothing is scheduled.
            OneShotPreDrawListener.add(
                photoPreviewView
            ) { this.ovalOnPreDraw(photoPreviewView) }
        }
    }

    private fun setupClickListeners() {
        // The back icon and the close text both end in closeGallazaSdk, the same method the system
        // back callback uses.
        backButtonView.setOnClickListener(::onBackButtonClick)

        backTextViewDefault.setOnClickListener(::onCloseButtonClick)

        switchLensButton?.setOnSingleClickListener {
            // The tap acts only under Camera2. lensFacing flips between 0 and 1, and bindCamera
            // rebinds with the new value. On other camera paths the tap does nothing.
            if (cameraSessionViewModel.isCamera2On()) {
                lensFacing = if (lensFacing == 0) 1 else 0
                bindCamera()
            }
        }

        instructionDialogButton.setOnSingleClickListener {
            instructionsDialogFeature.show()
        }
    }

    private fun bindViews(view: View) {
        rootLayout =
            view.findViewById(R.id.gallaza_camera_view_root_layout)

        switchLensButton = view.findViewById(R.id.gallaza_imageview_camera_preview_switch_lens)

        backButtonView = view.findViewById(R.id.gallaza_imageview_common_back_button)

        ovalView =
            view.findViewById(R.id.gallaza_imageview_face_camera_preview_session_oval_face)

        takePhotoFab = view.findViewById(
            R.id.gallaza_fab_camera_preview_session_take_photo
        )
        // The shutter starts disabled. It is enabled later by onCaptureStateChanged or
        // onFaceDetected.
        takePhotoFab.isEnabled = false
        takePhotoFabIcon =
            view.findViewById(R.id.gallaza_imageview_camera_preview_session_take_photo_icon)
        uploadImageButton =
            view.findViewById(R.id.gallaza_imageview_camera_preview_session_upload_photo)
        documentTitle =
            view.findViewById(R.id.gallaza_textview_camera_session_instructions_information_title)
        // Only checked for presence in the layout
        val bottomActionButtons: View =
            view.findViewById(R.id.gallaza_view_camera_preview_session_bottom_action_buttons)

        mainAppBar =
            view.findViewById(R.id.gallaza_appbarlayout_common)
        // bringToFront moves the app bar last in its parent's drawing order, so it draws over its
        // siblings.
        mainAppBar.bringToFront()

        backTextViewDefault = view.findViewById(R.id.gallaza_textview_camera_session_back_title)

        // This cropping placeholder is the view that initControllers hands to the instructions
        // controller as closeButton.
        imageView =
            view.findViewById(R.id.gallaza_imageview_camera_preview_session_placeholder_for_cropping)
        cameraView =
            view.findViewById(R.id.gallaza_cameraview_face_camera_preview_session)

        instructionDialogButton = view.findViewById(R.id.gallaza_imageview_common_open_intructions_dialog)

        faceNotDetectedAlert = view.findViewById(R.id.gallaza_imageview_common_face_not_detected_alert)
    }

    private fun initControllers(view: View) {
        // The help button passed here is the same view whose click shows
        // instructionsDialogFeature.
        instructionsController = CameraInstructionsController(
            childFragmentManager = childFragmentManager,
            cameraCroppingViewModel = cameraCroppingViewModel,
            gallazaMainViewModel = gallazaViewModel,
            view = view,
            viewLifecycleOwner = viewLifecycleOwner,
            context = requireContext(),
            closeButton = imageView,
            toggleButton = null,
            secondaryView = null,
            backImageDefault = backButtonView,
            instructionViewModel = instructionViewModel,
            helpButton = instructionDialogButton,
            closeTopSheetButton = null
        )

        instructionsDialogFeature = InstructionsDialogFeature(
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            layoutInflater = layoutInflater,
            gallazaViewModel = gallazaViewModel,
            logger = logger
        )
    }

    private fun onInstructionStateChanged(
        currentStep: CurrentStepUIViewModel?
    ) {
        // A null step is ignored, and the views keep their last state.
        if (currentStep == null) return

        instructionViewModel.setCurrentInstruction(currentStep.instruction)
        // The instruction type comes from gallazaViewModel, not from currentStep.
        val instruction = gallazaViewModel.getInstructionType()

        // The instruction type sets both the help button and captureEnabled.
        // INSTRUCTION_NOT_NEEDED hides the button and blocks capture. The two generic types show
        // the button but still block capture. Any other type hides the button and allows capture.
        when (instruction) {
            InstructionEnum.INSTRUCTION_NOT_NEEDED -> {
                instructionDialogButton.visibility = View.GONE
                captureEnabled = false
            }
            InstructionEnum.DOCUMENT_GENERIC, InstructionEnum.FACE_GENERIC -> {
                captureEnabled = false
                instructionDialogButton.visibility = View.VISIBLE
            }
            else -> {
                instructionDialogButton.visibility = View.GONE
                captureEnabled = true
            }

        }

        // descriptionView is looked up again for every step, before the text, colour and font code
        // that uses it. The !! needs overlay, which is set while the view exists.
        descriptionView = overlay!!.findViewById(
            R.id.gallaza_textview_camera_session_instructions_information_description
        )
        setInstructionTexts()
        // setOvalAlpha forwards the step's aspectRatio to adjustPreviewMargins.
        setOvalAlpha(currentStep.aspectRatio)
        applyCombinedStep(currentStep)
        // Instructions are enabled according to camera permission and whether this step allows
        // upload.
        instructionView.setInstructionsEnabled(isCameraPermissionGranted, currentStep.isUploadVisible)
    }

    private fun setOvalAlpha(alpha: Float) = adjustPreviewMargins(alpha)

    private fun onCloseButtonClick(view: View) = closeGallazaSdk()

    private fun closeGallazaSdk() {
        // The step is logged before the back action is resolved, so every exit path records it.
        gallazaViewModel.logger().logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag, "onBackPressed - " +
                    getCurrentStep().name, gallazaViewModel.getIdentificationData().authToken
        )

        // CloseSDK closes through the activity's close handler, and NavigateToProviderSelection
        // posts Event(true) to the provider-selection LiveData. Any other result uses the
        // activity's default back handler. Each cast assumes a GallazaMainActivity host.
        when (gallazaViewModel.handleCameraSessionBackActionUseCase.resolveBackAction()) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                val activityGallazaErrorHandler =
                    (activity as GallazaMainActivity).sdkCloseHandler()
                activityGallazaErrorHandler.closeSdk()
            }
            HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection -> {
                gallazaViewModel.providerSelectionEvent().setValue(Event(true))
            }
            else -> {
                (activity as GallazaMainActivity).defaultBackActionHandler.handleBackAction()
            }
        }
    }

    private fun onBackButtonClick(view: View) = closeGallazaSdk()

    private fun onCaptureStateChanged(
        buttonsState: ButtonsState?
    ) {
        if (buttonsState == null) return

        // An enabled take-photo state gets the unfocused colours, and a disabled one gets the
        // focused colours.
        if (buttonsState.takePhotoButtonEnabled) {
            takePhotoFab.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context!!,
                        R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonUnFocusedBackgroundColor
                    )
                )
        } else {
            takePhotoFab.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context!!,
                        R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonFocusedBackgroundColor
                    )
                )
        }

        val color = if (buttonsState.takePhotoButtonEnabled) {
            R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonUnFocusedTintColor
        } else {
            R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonFocusedTintColor
        }
        setTintColor(takePhotoFabIcon, color)
        // The same colour is also applied as a colour filter on the button image itself.
        takePhotoFab.setColorFilter(ContextCompat.getColor(takePhotoFab.context, color))

        // When face detection is required, this update never enables the shutter. Only
        // onFaceDetected with FaceInsideOval does, and any later state update disables it again
        // until the next detection.
        val shouldDetectFace =
            gallazaViewModel.identificationFlowStore?.partnerInfo?.shouldDetectFace ?: false

        if (shouldDetectFace) {
            // Disable capture till face is detected
            takePhotoFab.isEnabled = false
            takePhotoFabIcon.alpha = 0.5f
        } else {
            // Without face detection, the shutter simply follows the state's flag.
            takePhotoFab.isEnabled = buttonsState.takePhotoButtonEnabled
        }
    }

    private fun onUploadEnabledChanged(isEnabled: Boolean?) {
        // A null value leaves the upload button as it was.
        isEnabled?.let { uploadImageButton.isEnabled = it }
    }

    /**
     * colorRes is a colour resource id, not a colour value.
     */
    private fun setTintColor(view: ImageView, colorRes: Int) {
        ImageViewCompat.setImageTintList(
            view,
            ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes))
        )
    }

    private fun applyCombinedStep(currentStep: CurrentStepUIViewModel) {
        // Nothing changes without an activity, which also protects the requireActivity calls
        // below.
        if (activity == null) return
        // The lens button shows only under Camera2. The isLensSwitchDisabled check has to come
        // after this one so it can hide the button even then.
        switchLensButton?.visibility = if (cameraSessionViewModel.isCamera2On()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (gallazaViewModel.isLensSwitchDisabled()) {
            switchLensButton?.visibility = View.GONE
        }

        if (currentStep.isUploadVisible) {
            uploadImageButton.visibility = View.VISIBLE
        } else {
            uploadImageButton.visibility = View.GONE
        }

        // With camera permission, the description uses the instruction text colour. Without it,
        // the back text and the description take the face-session colours.
        if (isCameraPermissionGranted) {
            descriptionView?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gallazaInstructionFaceCameraSessionInformationTextViewColor
                )
            )
        } else {
            backTextViewDefault.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gallazaFaceSessionBackTextViewColor
                )
            )
            descriptionView?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gallazaFaceCameraSessionInformationTextViewColor
                )
            )
        }
    }

    private fun onTakePhotoClicked() {
        // The focused colours mark the press. onResume and the next onCaptureStateChanged replace
        // them.
        setTintColor(
            takePhotoFabIcon,
            R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonFocusedTintColor
        )
        takePhotoFab.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.gallazaFaceCameraPreviewSessionTakePhotoButtonFocusedBackgroundColor
            )
        )
        // resumeCamera is skipped when the fragment is detached.
        if (activity != null) {
            resumeCamera()
        }
    }

    override fun onFaceDetected(faceDetectionResultModel: FaceDetectionResultModel) {
        when (faceDetectionResultModel) {
            // A face inside the oval enables the shutter at full opacity and shows the detected
            // oval. This is the path that enables capture when shouldDetectFace is set.
            FaceDetectionResultModel.FaceInsideOval -> {
                takePhotoFabIcon.alpha = 1f
                takePhotoFab.isEnabled = true
                ovalView?.setImageResource(R.drawable.gallaza_custom_drawable_face_camera_preview_session_oval_face_detected_v2)
                // The face alert stays hidden while the instructions sheet is expanded
                if (instructionView.topSheetState != TopSheetBehavior.STATE_EXPANDED) {
                    faceNotDetectedAlert?.let {
                        setTintColor(
                            it,
                            R.color.gallazaFaceCameraPreviewSessionFaceDetectedColor
                        )
                    }
                    faceNotDetectedAlert?.setImageResource(R.drawable.gallaza_ic_face_detected)
                    faceNotDetectedAlert?.visibility = View.VISIBLE
                } else {
                    faceNotDetectedAlert?.visibility = View.GONE
                }
                // The safe cast leaves the font unchanged if the description is not a
                // GallaZaTextView. Here it is regular at 13sp, while no face in the oval gives
                // bold at 14sp.
                val descriptionTextView = descriptionView as? GallaZaTextView
                descriptionTextView?.setCustomFont(activity, "hkgrotesk_regular.ttf", null)
                descriptionView?.textSize = 13f
            }

            // No face and a face outside the oval are handled the same way: the shutter is
            // disabled at half opacity, the oval shows its not-detected image, and an info alert
            // appears.
            FaceDetectionResultModel.FaceNotDetected, FaceDetectionResultModel.FaceOutsideOval -> {
                takePhotoFabIcon.alpha = .5f
                takePhotoFab.isEnabled = false
                ovalView?.setImageResource(R.drawable.gallaza_custom_drawable_face_camera_preview_session_oval_face_not_detected_v2)

                // As in the detected case, the alert stays hidden while the instructions sheet is
                // expanded.
                if (instructionView.topSheetState != TopSheetBehavior.STATE_EXPANDED) {
                    faceNotDetectedAlert?.let {
                        setTintColor(
                            it,
                            R.color.gallazaFaceCameraPreviewSessionFaceOvalNotDetectedColor
                        )
                    }

                    faceNotDetectedAlert?.setImageResource(R.drawable.gallaza_ic_info_alert)
                    faceNotDetectedAlert?.visibility = View.VISIBLE
                } else {
                    faceNotDetectedAlert?.visibility = View.GONE
                }
                val descriptionTextView = descriptionView as? GallaZaTextView
                descriptionTextView?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)
                descriptionView?.textSize = 14f
            }
            else -> {}
        }
    }
}
