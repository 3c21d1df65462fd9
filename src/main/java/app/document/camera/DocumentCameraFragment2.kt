/*
 * Runs the second layout of the document camera screen on top of DocumentCameraFragment. It
 * inflates its own layout, binds views into fields it shares with the base class, and wires the
 * capture, upload, flash, lens-switch and help actions. After the view exists it builds the
 * instruction controller and the dialog feature, then observes the session and cropping view
 * models, so each current-step update refreshes the title, hint, guide rectangle, torch, live
 * preview and upload buttons. onStart sets up the camera, onPause stops it and clears pending
 * handler work, and onDestroyView tears down the views and empties the camera container.
 */
package app.document.camera

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import com.gallazaSdk.R
import app.view.setOnSingleClickListener as setOnSafeClickListener
import currentstep.CurrentStepUIViewModel
import currentstep.StepTextViewModel
import app.dialogs.AlertDialogCreator
import app.dialogs.AlertDialogFactory
import app.geometry.DimensionUtils
import app.events.EventLogger
import app.instruction2.CameraInstructionsController
import app.glare.InstructionsDialogFeature
import com.gallaza.gallazaSdk.camerapermission.domain.managers.PermissionsDelegateUtil
import app.document.model.IdentificationStep

class DocumentCameraFragment2 : DocumentCameraFragment() {

    private var switchLensButton: AppCompatImageView? = null
    /**
     * Local record of the torch state, flipped only by toggleFlash. It starts false and decides
     * both the flash icon and the argument passed to enableTorch.
     */
    private var flashOn = false
    /**
     * These lateinit views are assigned in bindViews, which runs from onCreateView, so reading
     * them before the view is created throws UninitializedPropertyAccessException.
     */
    private lateinit var gallazaMainRootAppBarV2: AppBarLayout
    private lateinit var uploadImageButtonV2: AppCompatImageView
    private lateinit var takePhotoFabV2: ImageView
    private lateinit var takePhotoFabIconV2: ImageView
    private lateinit var documentTitleV2: TextView
    /**
     * Assigned in initPresenters from onViewCreated and released in onDestroy, so onDestroy relies
     * on onViewCreated having run first.
     */
    private lateinit var instructionsDialogFeature: InstructionsDialogFeature
    private lateinit var rootLayout: CoordinatorLayout

    /**
     * The host is kept as visibilityListener only when it implements the listener interface;
     * handleBackPress depends on it for every back action other than CloseSDK.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DocumentCameraFragment.VisibilityListener) {
            visibilityListener = context
        }
        super.onAttach(context)
    }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the view. Views are
     * bound before returning, so onViewCreated finds every field set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(
            R.layout.gallaza_fragment_document_camera_preview_session_v2,
            container,
            false
        )
        bindViews(contentView!!)
        return contentView
    }

    /**
     * Dismisses any open upload-type dialog and releases the instructions dialog feature, then
     * logs the event with the auth token from the session settings.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventLogger.logLifecycleEvent("onDestroyDocumentCameraSession")
        dialog?.dismiss()
        instructionsDialogFeature.release()
        getLogger()?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "onDestroy - Document",
            getSessionViewModel().getGallazaSettings().authToken
        )
    }

    /**
     * Pending main-handler callbacks are removed first, so none run against views that are nulled
     * below; the support action bar is cleared so the activity stops using this view's toolbar.
     */
    override fun onDestroyView() {
        EventLogger.logDestroyView("b")
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        instructionView.release()
        focusView = null
        cameraView = null
        fotoapparat = null
        releaseCamera()
        (activity as GallazaMainActivity).setSupportActionBar(null)
        if (cameraContainer != null) {
            val childCount = cameraContainer!!.childCount
            if (childCount > 0) {
                // Children are removed from the last index down so each removal leaves the lower
                // indices still to visit unchanged; with 3 children the loop visits 2, 1, then 0.
                for (i in childCount - 1 downTo 0) {
                    if (cameraContainer!!.getChildAt(i) != null) {
                        cameraContainer!!.removeViewAt(i)
                    }
                }
            }
            // Nulling the container makes a later pass through this method skip the whole block.
            cameraContainer = null
        }
    }

    /**
     * Dropping the listener on detach stops the fragment from holding the activity afterwards.
     */
    override fun onDetach() {
        super.onDetach()
        if (visibilityListener != null) {
            visibilityListener = null
        }
    }

    /**
     * Stops the legacy camera and clears both handler queues so no scheduled work runs while
     * paused, then resets the capturing and auto-capture flags so capture starts from a clean
     * state.
     */
    override fun onPause() {
        super.onPause()
        fotoapparat?.stop()
        delayedHandler.removeCallbacksAndMessages(null)
        uiHandler.removeCallbacksAndMessages(null)
        getSessionViewModel().setCapturing(false)
        getSessionViewModel().setAutoCaptureRunning(false)
        EventLogger.logLifecycleEvent("onPauseDocumentCameraSession")
    }

    /**
     * The camera is set up on every start but started here only when permission is already
     * granted.
     */
    override fun onStart() {
        super.onStart()
        setupCamera(false)
        if (isCameraPermissionGranted) {
            startCameraIfReady()
        }
        EventLogger.logLifecycleEvent("onStartDocumentCameraSession")
    }

    override fun onStop() {
        super.onStop()
        EventLogger.logLifecycleEvent("onStopDocumentCameraSession")
    }

    /**
     * initPresenters runs before the observers below because their callbacks use instructionView
     * and instructionsDialogFeature.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSessionViewModel().setCameraSessionActive(true)
        initPresenters(view)

        if (getCameraViewModel().isCameraXAvailable()) {
            getCameraViewModel().setCameraXEnabled(true)
            previewView?.visibility = View.VISIBLE
            getLogger()?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "camerax_doc_enabled",
                getSessionViewModel().getGallazaSettings().authToken
            )
        }

        // This is checked apart from availability, so a CameraX flag already set in the view model
        // also hides the legacy cameraView.
        if (getCameraViewModel().isCameraXEnabled()) {
            cameraView!!.visibility = View.GONE
        }
        permissionsDelegateUtil = PermissionsDelegateUtil(this, (activity as GallazaMainActivity).wasRestored)
        toggleFlashIconSetup()
        setupSessionViews()
        observeDocumentUpdates()
        observeCameraPreviewState()
        observeViewModel()
        addLogoView()
    }

    /**
     * Fills both this class's fields and fields inherited from the base class; it runs from
     * onCreateView before any observer or click listener exists.
     */
    private fun bindViews(view: View) {
        rootLayout = view.findViewById(R.id.gallaza_camera_view_root_layout)
        previewView = view.findViewById(R.id.camerax_view_finder)
        switchLensButton = view.findViewById(R.id.gallaza_imageview_camera_preview_switch_lens)
        flashIcon = view.findViewById(R.id.gallaza_imageview_common_toggle_flash)
        helpIcon = view.findViewById(R.id.gallaza_imageview_common_open_intructions_dialog)
        view.findViewById<View>(R.id.gallaza_view_camera_preview_session_bottom_action_buttons)
        gallazaMainRootAppBarV2 = view.findViewById(R.id.gallaza_appbarlayout_common)
        // Keeps the app bar drawn above the camera preview siblings inside the coordinator layout.
        gallazaMainRootAppBarV2.bringToFront()
        uploadImageButtonV2 =
            view.findViewById(R.id.gallaza_imageview_camera_preview_session_upload_photo)
        takePhotoFabV2 = view.findViewById(R.id.gallaza_fab_camera_preview_session_take_photo)
        takePhotoFabIconV2 =
            view.findViewById(R.id.gallaza_imageview_camera_preview_session_take_photo_icon)
        documentTitleV2 = view.findViewById(R.id.gallaza_textview_camera_session_instructions_information_title)
        backImageDefault = view.findViewById(R.id.gallaza_imageview_common_back_button)
        backTextViewDefault = view.findViewById(R.id.gallaza_textview_camera_session_back_title)
        cameraView = view.findViewById(R.id.gallaza_cameraview_document_camera_preview_session)
        focusView = view.findViewById(R.id.gallaza_focusview_document_camera_preview_session)
        imageView = view.findViewById(R.id.gallaza_imageview_camera_preview_session_placeholder_for_cropping)
        cameraContainer = view.findViewById(R.id.gallaza_relativelayout_document_camera_preview_session_customviewholder)
        scaleMode = -2
        hintText =
            view.findViewById(R.id.gallaza_textview_camera_session_instructions_information_description)
        cameraContainer!!.visibility = View.VISIBLE
    }

    /**
     * Despite its name, this wires the capture, upload and flash buttons, each through the
     * single-click helper imported as setOnSafeClickListener.
     */
    private fun toggleFlashIconSetup() {
        takePhotoFabV2.setOnSafeClickListener {
            applyTakePhotoTint()
        }
        uploadImageButtonV2.setOnSafeClickListener {
            // Delayed work is cancelled, and the session is marked inactive with file upload
            // started, before the loading dialog closes and a picker opens.
            delayedHandler.removeCallbacksAndMessages(null)
            if (activity != null) {
                getSessionViewModel().setCameraSessionActive(false)
                getSessionViewModel().setFileUploadStarted(true)
                (activity as GallazaMainActivity).loadingDialog.dismiss()
                openFilePicker()
            }
        }
        flashIcon?.setOnSafeClickListener {
            toggleFlash()
        }
    }

    /**
     * The lens button is shown only under CameraX because switching works through lensFacing and
     * startCamera.
     */
    private fun setupSessionViews() {
        if (getCameraViewModel().isCameraXEnabled()) {
            switchLensButton?.setVisibility(View.VISIBLE)
        } else {
            switchLensButton?.setVisibility(View.GONE)
        }
        hintText?.visibility = View.VISIBLE
        // A null value is ignored; false uses INVISIBLE rather than GONE, so the placeholder keeps
        // its layout space.
        getSessionViewModel().getPlaceholderVisible().observe(viewLifecycleOwner) { visible ->
            if (visible != null) {
                imageView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    private fun observeDocumentUpdates() {
        getCameraCroppingViewModel().getUploadButtonEnabled().observe(viewLifecycleOwner) { enabled ->
            if (enabled != null) {
                uploadImageButtonV2.isEnabled = enabled
            }
        }
        // Each non-null step model is applied in order, and the description is set before
        // setDocumentTitle, which may overwrite the hint for additional steps.
        getSessionViewModel().getCurrentStepUi().observe(viewLifecycleOwner) { model ->
            model?.let {
                getInstructionViewModel().setCurrentInstruction(it.instruction)
                setInstructionDescription()
                setDocumentTitle(it.stepTitle)
                setAspectRatio(it.aspectRatio)

                // INSTRUCTION_NOT_NEEDED hides both the help icon and the rectangle;
                // DOCUMENT_GENERIC and FACE_GENERIC show help but no rectangle; any other type
                // shows the rectangle and hides help.
                when (getSessionViewModel().getInstructionType()) {
                    InstructionEnum.INSTRUCTION_NOT_NEEDED -> {
                        helpIcon?.visibility = View.GONE
                        setRectangleShown(false)
                    }
                    InstructionEnum.DOCUMENT_GENERIC, InstructionEnum.FACE_GENERIC -> {
                        setRectangleShown(false)
                        helpIcon?.visibility = View.VISIBLE
                    }
                    else -> {
                        helpIcon?.visibility = View.GONE
                        setRectangleShown(true)
                    }
                }
                // Reads the rectangle flag that the when block just set, so it has to stay after
                // that block.
                instructionView
                    .setInstructionsEnabled(
                        isRectangleShown(),
                        it.isUploadVisible
                    )
                setUseRectangle(it.useRectangle)
                setTorchEnabled(it.isTorchEnabled)
                setLivePreview(it.isLivePreview)
                onLivePreviewChanged(this, it.isLivePreview)
                updateUploadButtons(it)
                // Runs on every step update; each setter replaces the listener set by the previous
                // update, so listeners are not stacked.
                setupClickListeners()
            }
        }
    }

    /**
     * Repaints the capture button from cropping state. An enabled button gets the unfocused
     * background and tint, a disabled one gets the focused pair, and the tint goes both onto the
     * icon and as a color filter on the button.
     */
    private fun observeCameraPreviewState() {
        getCameraCroppingViewModel().stateLiveData.observe(viewLifecycleOwner) { model ->
            if (model != null) {
                val tintColor: Int
                if (model.takePhotoButtonEnabled) {
                    takePhotoFabV2.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonUnFocusedBackgroundColor
                            )
                        )
                    tintColor =
                        R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonUnFocusedTintColor
                } else {
                    takePhotoFabV2.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonFocusedBackgroundColor
                            )
                        )
                    tintColor =
                        R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonFocusedTintColor
                }
                applyTint(takePhotoFabIconV2, tintColor)
                takePhotoFabV2.setColorFilter(ContextCompat.getColor(requireContext(), tintColor))
                // The enabled state follows the same flag that picked the colors.
                takePhotoFabV2.isEnabled = model.takePhotoButtonEnabled
            }
        }
    }

    /**
     * Adds a logo only when partner info exists and the build is not white-labeled. The logo is
     * 100x50 dp, 8 dp from the left, with a top margin of 85% of the root's measured height minus
     * 58 dp. For example, a 2000 px root gives 1700 px minus dpToPx(58).
     */
    private fun addLogoView() {
        val partnerInfo = getSessionViewModel().identificationFlowStore?.partnerInfo
        if (partnerInfo != null && !partnerInfo.isSdkWhiteLabeled) {
            logoView = ImageView(requireContext())
            logoView!!.setImageResource(R.drawable.ic_gallaza_logo_vector)
            // This is the fragment's root view, which is null when there is no view.
            val docCameraContainerView = view
            if (docCameraContainerView != null) {
                // Measured height is valid only after layout; until then the logo waits for the
                // first layout change.
                if (ViewCompat.isLaidOut(docCameraContainerView) && !docCameraContainerView.isLayoutRequested) {
                    val logoParams =
                        LinearLayout.LayoutParams(
                            DimensionUtils.dpToPx(100),
                            DimensionUtils.dpToPx(50)
                        )
                    val docCameraTopMargin =
                        (docCameraContainerView.measuredHeight * 0.85).toInt()
                    logoParams.setMargins(
                        DimensionUtils.dpToPx(8),
                        docCameraTopMargin - DimensionUtils.dpToPx(58),
                        0,
                        0
                    )
                    logoView?.layoutParams = logoParams
                    // imageAlpha runs from 0 to 255, so 130 draws the logo about half transparent.
                    logoView?.imageAlpha = 130
                    rootLayout.addView(logoView)
                } else {
                    docCameraContainerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // The listener removes itself first so later layout passes do not add
                            // more logos.
                            v.removeOnLayoutChangeListener(this)
                            val logoParams =
                                LinearLayout.LayoutParams(
                                    DimensionUtils.dpToPx(100),
                                    DimensionUtils.dpToPx(50)
                                )
                            val docCameraTopMargin =
                                (docCameraContainerView.measuredHeight * 0.85).toInt()
                            logoParams.setMargins(
                                DimensionUtils.dpToPx(8),
                                docCameraTopMargin - DimensionUtils.dpToPx(58),
                                0,
                                0
                            )
                            logoView?.layoutParams = logoParams
                            logoView?.imageAlpha = 130
                            rootLayout.addView(logoView)
                        }
                    })
                }
            }
        }
    }

    /**
     * The safe call means nothing opens when nfcResultsStore is null.
     */
    private fun openPdfPicker() {
        getSessionViewModel().nfcResultsStore?.launchPdfPicker(activity)
    }

    // Lets the user pick the upload type when both PDF and image uploads are allowed
    private fun openFilePicker() {
        // An AdditionalStep with only PDF enabled opens the PDF picker. Every other case opens the
        // image picker, including non-additional steps and an additional step with neither type
        // enabled.
        if (getCurrentStep() is IdentificationStep.AdditionalStep && isPdfUploadEnabled() && isImageUploadEnabled()) {
            showUploadFileTypeDialog()
        } else if (getCurrentStep() is IdentificationStep.AdditionalStep && isPdfUploadEnabled() && !isImageUploadEnabled()) {
            openPdfPicker()
        } else {
            openImagePicker()
        }
    }

    private fun openImagePicker() {
        getSessionViewModel().nfcResultsStore?.launchImagePicker(activity)
    }

    /**
     * Always sets the same fixed string; for additional steps setDocumentTitle replaces it right
     * after.
     */
    private fun setInstructionDescription() {
        hintText?.text =
            getString(R.string.gallaza_document_camera_preview_session_view_information_description_v2)
    }

    /**
     * The on-screen back text and back image go through the same handleBackPress as the system
     * back callback.
     */
    private fun setupClickListeners() {
        backTextViewDefault.setOnClickListener { handleBackPress() }
        backImageDefault.setOnClickListener { handleBackPress() }
        switchLensButton?.setOnSafeClickListener {
            // Outside CameraX the button does nothing. Under CameraX, any facing other than FRONT
            // switches to FRONT, and the switch is logged before startCamera runs.
            if (getCameraViewModel().isCameraXEnabled()) {
                // lensFacing toggles between front and back and the camera is rebound.
                if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                    lensFacing = CameraSelector.LENS_FACING_BACK
                    getLogger()?.logEvent(
                        GallazaLoggingTypeEnum.CAMERALOG.tag,
                        "cameraX switched to back",
                        getSessionViewModel().getGallazaSettings().authToken
                    )
                } else {
                    lensFacing = CameraSelector.LENS_FACING_FRONT
                    getLogger()?.logEvent(
                        GallazaLoggingTypeEnum.CAMERALOG.tag,
                        "cameraX switched to front",
                        getSessionViewModel().getGallazaSettings().authToken
                    )
                }
                startCamera()
            }
        }
        helpIcon?.setOnSafeClickListener {
            instructionsDialogFeature.showDialog()
        }
    }

    /**
     * The dialog is kept in a field so onDestroy can dismiss it; the factory gets the PDF and
     * image titles along with their matching listeners.
     */
    private fun showUploadFileTypeDialog() {
        val alertDialog = AlertDialogCreator.createDialog(
            AlertDialogFactory.createAlertDialogBuilder(
                requireContext(),
                R.string.gallaza_document_camera_preview_session_view_details_upload_file_type_alert_title_v2_default,
                R.string.gallaza_document_camera_preview_session_view_details_upload_file_type_alert_description_v2_default,
                R.string.gallaza_document_camera_preview_session_view_details_upload_pdf_file_type_alert_title_v2_default,
                R.string.gallaza_document_camera_preview_session_view_details_upload_image_file_type_alert_title_v2_default,
                pdfChosenListener,
                imageChosenListener
            )
        )
        dialog = alertDialog
        alertDialog?.show()
    }

    /**
     * The icon and flag always change, but the torch changes only when cameraControl is non-null,
     * because of the safe call.
     */
    private fun toggleFlash() {
        if (!flashOn) {
            flashIcon?.setImageResource(R.drawable.gallaza_ic_flash_on)
            flashOn = true
            cameraControl?.enableTorch(true)
            getLogger()?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "camera flash enabled",
                getSessionViewModel().getGallazaSettings().authToken
            )
        } else {
            flashIcon?.setImageResource(R.drawable.gallaza_ic_flash_off)
            flashOn = false
            cameraControl?.enableTorch(false)
            getLogger()?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "camera flash disabled",
                getSessionViewModel().getGallazaSettings().authToken
            )
        }
    }

    /**
     * The controller receives views that bindViews has already assigned, such as imageView,
     * backImageDefault and helpIcon, so it must run after onCreateView.
     */
    private fun initPresenters(childView: View) {
        instructionView = CameraInstructionsController(
            childFragmentManager,
            getCameraCroppingViewModel(),
            getSessionViewModel(),
            childView,
            viewLifecycleOwner,
            requireContext(),
            imageView,
            null,
            getFirstChildView(),
            backImageDefault,
            getInstructionViewModel(),
            helpButton = helpIcon,
        )
        instructionsDialogFeature = InstructionsDialogFeature(
            requireContext(),
            viewLifecycleOwner,
            layoutInflater,
            getSessionViewModel(),
            getLogger()
        )
    }

    /**
     * Shows the focused colors at once on tap, then resumes capture only while attached; the state
     * observer repaints later from the cropping model.
     */
    private fun applyTakePhotoTint() {
        applyTint(takePhotoFabIconV2, R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonFocusedTintColor)
        takePhotoFabV2.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gallazaDocumentCameraPreviewSessionTakePhotoButtonFocusedBackgroundColor
                )
            )
        if (activity != null) {
            resumeCapture()
        }
    }

    /**
     * Created enabled, so it takes system back presses whenever it is registered; the base class
     * reaches it through backPressedCallback.
     */
    private val handleBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    override val backPressedCallback: OnBackPressedCallback
        get() = handleBackPressCallback

    /**
     * Logs the current step's name, then lets the session's use case decide between closing the
     * SDK and reporting visibility.
     */
    private fun handleBackPress() {
        getLogger()?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "onBackPressed - ${getCurrentStep().name}",
            getSessionViewModel().getGallazaSettings().authToken
        )
        when (getSessionViewModel().handleCameraSessionBackActionUseCase.resolveBackAction()) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                (activity as GallazaMainActivity).sdkCloseHandler().closeSdk()
            }
            else -> {
                // Every result other than CloseSDK reports visibility true and needs
                // visibilityListener to be set.
                visibilityListener!!.onVisibilityChanged(true)
            }
        }
    }

    /**
     * A defined step looks up a string resource; an undefined one uses its custom formatted title;
     * an additional step sets both title and hint; null or any other type leaves the views
     * unchanged.
     */
    private fun setDocumentTitle(documentTitle: StepTextViewModel?) {
        when (documentTitle) {
            is StepTextViewModel.StepDefinedViewModel -> {
                documentTitleV2.text = resources.getString(documentTitle.resTitle)
            }
            is StepTextViewModel.StepNotDefinedViewModel -> {
                documentTitleV2.text = documentTitle.customFormattedUnknownStepTitle
            }
            is StepTextViewModel.AdditionalStepDefinedViewModel -> {
                documentTitleV2.text = documentTitle.resTitle
                hintText?.text = documentTitle.resDescriptionFullPart
            }
            else -> {}
        }

    }

    /**
     * Resolves the color through the view's own context and sets the image tint, leaving the
     * background untouched.
     */
    private fun applyTint(imageView: ImageView, colorRes: Int) {
        val tintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                imageView.context,
                colorRes
            )
        )
        ImageViewCompat.setImageTintList(imageView, tintList)
    }

    /**
     * Returns early when detached. The upload button uses GONE when hidden, while the first child
     * and the placeholder use INVISIBLE; the placeholder observer also writes imageView
     * visibility, so whichever runs last wins.
     */
    private fun updateUploadButtons(model: CurrentStepUIViewModel) {
        if (activity == null) return
        if (model.isUploadVisible) {
            uploadImageButtonV2.visibility = View.VISIBLE
        } else {
            uploadImageButtonV2.visibility = View.GONE
        }
        if (model.useRectangle) {
            getFirstChildView()?.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
        } else {
            getFirstChildView()?.setVisibility(View.INVISIBLE)
            imageView.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * This dismisses the dialog and opens the image picker. pdfChosenListener below opens the PDF
     * picker instead.
     */
    private val imageChosenListener: (DialogInterface, Int) -> Unit =
        { dialog, _ ->
            dialog.dismiss()
            openImagePicker()
        }
    /**
     * Holds the most recent upload-type dialog so onDestroy can dismiss it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Created only in addLogoView, so it stays null for white-labeled or missing partner info.
     */
    private var logoView: ImageView? = null
    private val pdfChosenListener: (DialogInterface, Int) -> Unit =
        { dialog, _ ->
            dialog.dismiss()
            openPdfPicker()
        }
}
