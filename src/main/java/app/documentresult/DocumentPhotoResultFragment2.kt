/*
 * Shows the outcome of a document capture: it waits for a crop result, shows a spinner while that
 * result is empty, then shows either the cropped bitmap or a PDF icon with the file name, and lets
 * the user retake or submit. onCreateView binds the views, and onViewCreated then builds the
 * dialog presenters, wires the buttons and starts the observers. Inherited documentPhotoState
 * carries the bitmap, URI and retake flag between the observers and the submit and retake actions.
 * All delayed UI work is posted on one main-thread handler, which onDestroyView clears. The back
 * image, back text and system back all end in closeGallazaSdk.
 */
package app.documentresult

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.BackButtonResourcesMapper
import app.events.EventLogger
import app.glare.GlareBlurDialogs
import app.gallaza.results.fadeIn
import app.instructions.InstructionAnimations
import app.logging.InternalLoggingHandler
import app.result.Result
import app.view.onNextGlobalLayout
import app.view.setOnSingleClickListener
import camera.result.CameraResult
import com.github.ybq.android.spinkit.SpinKitView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import currentstep.CurrentStepUIViewModel
import currentstep.PhotoResultDetailsCardTitlesViewModel
import livedata.Event
import result.ui.PhotoResultView

/**
 * Fragment showing the document photo result.
 */
class DocumentPhotoResultFragment2 : DocumentPhotoResultFragment() {

    private lateinit var documentCardView: CardView
    private lateinit var resultDetailsCardTitleSecond: TextView
    private lateinit var resultDetailsCardTitle: TextView
    private lateinit var resultDetailsCard: CardView
    private lateinit var spinKit: SpinKitView
    private lateinit var contentHolder: ConstraintLayout
    private lateinit var documentPhotoImageView: ImageView
    private lateinit var resultTitle: TextView
    private lateinit var retakeButtonText: TextView
    /**
     * Starts true and is overwritten by each step state. Together with isRetakeRequested, it picks
     * between showPhotoResult and animateDocumentPhoto for image results.
     */
    private var isRectangleVisible: Boolean = true
    /**
     * Created in initPresenters and cleared in onDestroyView. initObservers dereferences it with
     * !!, so initPresenters must run first.
     */
    private var photoResultView: PhotoResultView? = null
    /**
     * Posts the 200 ms and 250 ms display delays. onDestroyView removes every pending callback so
     * none of them touches views after they are gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Enabled from construction and handed out by getBackPressedCallback, so system back always
     * goes through closeGallazaSdk while this fragment holds it.
     */
    private val handleBackPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }
    private lateinit var gallazaWaterMark: CardView

    /**
     * Used when the detection rectangle is hidden or a retake was requested. It waits for the next
     * layout pass and then 250 ms, so the root view has a measured width. It then sets the image
     * width to 70% of that width; for example, a 1080 px root gives 756 px. The height is left
     * unchanged.
     */
    private fun animateDocumentPhoto() {
        documentPhotoImageView.setImageBitmap(documentPhotoState.croppedBitmap)
        documentPhotoImageView.onNextGlobalLayout {
            handler.postDelayed({
                val screenWidth = view?.width?.times(0.7)
                documentPhotoImageView.layoutParams.also { layoutParams ->
                    layoutParams.width = screenWidth!!.toInt()
                    documentPhotoImageView.layoutParams = layoutParams
                    documentCardView.setCardBackgroundColor(Color.TRANSPARENT)
                }

                // Every display path calls this before the content fades in.
                cameraCroppingViewModel.showErrorState()

                contentHolder.fadeIn()
                spinKit.visibility = View.INVISIBLE
            }, 250)
        }
    }

    /**
     * The layout is inflated without attaching, and the views are bound before returning, so the
     * lateinit fields are set by the time onViewCreated runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.gallaza_fragment_document_photo_result_with_questions_v2, container, false)

        bindViews(view)

        return view
    }

    override fun onDestroyView() {
        // The dialog is dismissed and the delayed callbacks are dropped before super, so no posted
        // runnable reaches a destroyed view.
        photoResultView?.dismissDialog()
        photoResultView = null
        handler.removeCallbacksAndMessages(null)

        super.onDestroyView()

        (activity as GallazaMainActivity).setSupportActionBar(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Presenters must exist before initObservers and bindCameraSessionListeners, which use
        // photoResultView and glareBlurDialogs.
        initPresenters(view)

        hideWaterMark()

        setupClickListeners()

        InstructionAnimations.fadeIn(retakeButton, null)
        InstructionAnimations.fadeIn(retakeButtonText, null)
        InstructionAnimations.fadeIn(nextButton, null)

        initObservers()

        observeCameraResets()
        bindCameraSessionListeners()
    }

    override fun resetCapture() {
        super.resetCapture()

        // After the parent reset, any drawing-cache bitmap of the image view that is not already
        // recycled is recycled.
        val bitmap = documentPhotoImageView.drawingCache
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    private fun bindCameraSessionListeners() {
        // glareBlurDialogs is nullable, so nothing is bound if it is absent. Next submits the
        // current crop with the skip value the dialog supplies, and retake logs the event and
        // restarts capture.
        glareBlurDialogs?.observeState(
            onNextClick = { skipAnalysisEnum ->
                submitPhoto(
                    documentPhotoState.croppedBitmap,
                    documentPhotoState.isRetakeRequested,
                    skipAnalysisEnum
                )
            },
            onRetakeClick = {
                retakeFromGlare()
            }
        )
    }
    private fun retakeFromGlare() {
        EventLogger.instance.onEvent("retakeButton pressed glareBlur")
        retakeCapture()
    }

    private fun bindViews(view: View) {
        // Besides this fragment's own fields, the back image, back text, next and retake buttons
        // are inherited properties filled here.
        documentPhotoImageView = view.findViewById(R.id.gallaza_imageview_document_photo_result_image)
        documentCardView = view.findViewById(R.id.gallaza_cardview_photo_result)
        retakeButtonText = view.findViewById(R.id.gallaza_textview_photo_result_retake_button_title)
        backImage = view.findViewById(R.id.gallaza_imageview_common_back_button)
        backTextView = view.findViewById(R.id.gallaza_textview_camera_session_back_title)
        nextButton = view.findViewById(R.id.gallaza_button_photo_result_next_step)
        retakeButton = view.findViewById(R.id.gallaza_imageview_photo_result_retake_photo)
        contentHolder = view.findViewById(R.id.gallaza_constraintlayout_photo_result_viewholder_without_buttons)
        spinKit = view.findViewById(R.id.gallaza_spinkitview_photo_result_loading_photo)
        resultDetailsCardTitle = view.findViewById(R.id.gallaza_textview_photo_result_question_1_title)
        resultDetailsCardTitleSecond = view.findViewById(R.id.gallaza_textview_photo_result_question_2_title)
        resultDetailsCard = view.findViewById(R.id.gallaza_cardview_photo_result_question_2)
        gallazaWaterMark = view.findViewById(R.id.gallaza_cardview_photo_result_powered_by_gallaza_container)
        resultTitle = view.findViewById(R.id.gallaza_document_photo_result_title)
    }

    private fun initPresenters(view: View) {
        glareBlurDialogs = GlareBlurDialogs(
            requireContext(),
            viewLifecycleOwner,
            layoutInflater,
            gallazaMainViewModel,
            )

        photoResultView = PhotoResultView(gallazaMainViewModel, view, layoutInflater, viewLifecycleOwner, requireContext())
    }

    private fun initObservers() {
        // Each step state updates the rectangle flag and the card titles.
        gallazaMainViewModel.identificationUiLiveData.observe(viewLifecycleOwner) { onCurrentStepState(it) }

        observeCroppingState()
        observeDocumentPhoto()
        photoResultView!!.observeState()
    }

    private fun observeDocumentPhoto() {
        cameraCroppingViewModel.cropResultLiveData.observe(viewLifecycleOwner) { onLoadingState(it) }
    }

    private fun setupClickListeners() {
        backImage.setOnClickListener { onBackButtonClick() }
        backTextView.setOnClickListener { onBackClick() }

        retakeButton.setOnSingleClickListener {
            EventLogger.instance.onEvent("retakeButton pressed documentPhotoResult")
            retakeCapture()
        }

        nextButton.setOnSingleClickListener {
            // The comparison with true sends NotSkip only when the flow store reports it is
            // waiting for a step upload. A false result or a null store sends NotUsing.
            if (gallazaMainViewModel.identificationFlowStore?.isWaitForStepUpload() == true) {
                submitPhoto(documentPhotoState.croppedBitmap, documentPhotoState.isRetakeRequested, SkipAnalysisEnum.NotSkip)
            } else {
                submitPhoto(documentPhotoState.croppedBitmap, documentPhotoState.isRetakeRequested, SkipAnalysisEnum.NotUsing)
            }
        }
    }

    private fun closeGallazaSdk() {
        // The log line carries the current step name and the session auth token.
        gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "onBackPressedResult - ${currentStep.name}", gallazaMainViewModel.gallazaSettings.authToken)
        // The use case picks the action. CloseSDK closes through the activity's close handler,
        // NavigateToProviderSelection posts Event(true) to cameraSessionError, and any other value
        // falls to the activity's default back handler.
        when (gallazaMainViewModel.handleCameraSessionBackActionUseCase.resolveBackAction()) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                (activity as GallazaMainActivity).sdkCloseHandler().closeSdk()
            }
            HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection -> {
                gallazaMainViewModel.cameraSessionError.value = Event(true)
            }
            else -> {
                (activity as GallazaMainActivity).defaultBackActionHandler.handleBackAction()
            }
        }
    }

    private fun showPdfPreview(uri: Uri, context: Context?) {
        handler.postDelayed({
            displayPdfResult(context, uri)
        }, 250)
    }

    private fun displayPdfResult(context: Context?, uri: Uri) {
        // The default PDF title is set first. A non-null context replaces it with the file name,
        // and an exception from the lookup leaves the title blank.
        resultTitle.text = getString(R.string.gallaza_document_camera_preview_session_view_details_upload_pdf_file_type_alert_title_v2_default)
        try {
            if (context != null) {
                resultTitle.text = BackButtonResourcesMapper.getFileName(uri, context)
            }
        } catch (error: Exception) {
            resultTitle.text = ""
        }

        context?.let {
            documentPhotoImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.gallaza_ic_pdf_icon
                )
            )
        }

        val layoutParams = documentPhotoImageView.layoutParams
        // A PDF preview gets a fixed 700 px height and no card elevation. The null-safe call skips
        // the height when there are no layout params.
        layoutParams?.height = 700
        documentCardView.cardElevation = 0f
        documentPhotoImageView.layoutParams = layoutParams
        documentCardView.setCardBackgroundColor(Color.TRANSPARENT)

        cameraCroppingViewModel.showErrorState()

        spinKit.visibility = View.INVISIBLE
        contentHolder.fadeIn()
    }

    private fun showPhotoResult(documentImageResult: CameraResult.ImageResult) {
        // The bitmap is set at once and the view is resized 250 ms later. After the 200 ms delay
        // in onLoadingState, that is about 450 ms from a successful result.
        documentPhotoImageView.setImageBitmap(documentPhotoState.croppedBitmap)
        handler.postDelayed({
            showPhotoDetails(documentImageResult)
        }, 250)
    }

    private fun showPhotoDetails(documentImageResult: CameraResult.ImageResult) {
        val rectangleCoordinates = documentImageResult.rectangleCoordinates

        val layoutParams = documentPhotoImageView.layoutParams
        // The view takes the detected rectangle's size. For example, left 40, right 1040, top 300
        // and bottom 930 give 1000 × 630 px.
        layoutParams?.width = rectangleCoordinates.rectangleRight - rectangleCoordinates.rectangleLeft
        layoutParams?.height = rectangleCoordinates.rectangleBottom - rectangleCoordinates.rectangleTop
        documentPhotoImageView.layoutParams = layoutParams
        documentCardView.setCardBackgroundColor(Color.TRANSPARENT)

        cameraCroppingViewModel.showErrorState()

        contentHolder.fadeIn()
        spinKit.visibility = View.INVISIBLE
    }

    private fun setResultDetails(photoResultDetailsCardTitles: PhotoResultDetailsCardTitlesViewModel) {
        // A null first title leaves whatever text the view already holds.
        photoResultDetailsCardTitles.photoResultCardTitle?.also {
            resultDetailsCardTitle.text = requireContext().resources.getString(it)
        }

        // also returns its non-null receiver, so run executes only when the second title is null.
        // The card then becomes INVISIBLE, keeping its space, and nothing here makes it visible
        // again.
        photoResultDetailsCardTitles.photoResultCardTitleSecond?.also {
            resultDetailsCardTitleSecond.text = requireContext().resources.getString(it)
        } ?: run {
            resultDetailsCard.visibility = View.INVISIBLE
        }
    }

    /**
     * Applies the current step's UI state: how the photo is shown and the details card titles.
     */
    private fun onCurrentStepState(state: CurrentStepUIViewModel) {
        isRectangleVisible = state.isRectangleVisibleInCamera
        setResultDetails(state.photoResultDetailsCardTitles)
    }

    /**
     * Shows the loading spinner while the result is empty and displays the result
     * shortly after it arrives.
     */
    private fun onLoadingState(result: Result<CameraResult>) {
        // Only Empty and Success are handled; any other result leaves the screen as it is.
        if (result is Result.Empty) {
            spinKit.visibility = View.VISIBLE
            contentHolder.visibility = View.INVISIBLE
        } else if (result is Result.Success) {
            handler.postDelayed({
                onDocumentPhotoResult(result)
            }, 200)
        }
    }

    /**
     * Shows the camera result carried by a successful result.
     */
    private fun onDocumentPhotoResult(result: Result.Success<CameraResult>) {

        handleCameraResult(result.data)
    }

    private fun handleCameraResult(data: CameraResult) {
        when (data) {
            is CameraResult.ImageResult -> {
                // An image result clears any earlier PDF URI, so only one kind of result stays in
                // documentPhotoState.
                documentPhotoState.photoUri = null
                documentPhotoState.croppedBitmap = data.documentImage
                // isCroppingDone comes from whether the image was already uploaded, not from the
                // crop itself.
                documentPhotoState.isCroppingDone = data.isImageUploaded

                // The rectangle-sized view is used only when the rectangle was shown and no retake
                // is pending; otherwise the width-based animation runs.
                if (isRectangleVisible && !documentPhotoState.isRetakeRequested) {
                    showPhotoResult(data)
                } else {
                    animateDocumentPhoto()
                }
            }
            is CameraResult.PdfResult -> {
                // A PDF result clears the bitmap, so a later submit carries no image and the
                // stored URI holds the result.
                documentPhotoState.croppedBitmap = null
                resultDetailsCardTitle.setText(R.string.gallaza_document_camera_results_view_details_pdf_title_v2_default)
                documentPhotoState.photoUri = data.uri
                // The fragment's context may be null if the fragment is detached. displayPdfResult
                // then skips the file name and the icon.
                showPdfPreview(data.uri, context)
            }
        }
    }

    private fun onBackClick() {
        closeGallazaSdk()
    }
    private fun onBackButtonClick() {
        closeGallazaSdk()
    }

    /**
     * The parent reads this property to get the callback, which sends system back to the same
     * close logic as the back views.
     */
    override val backPressedCallback: OnBackPressedCallback
        get() = handleBackPressCallback

    private fun handleBackPress() {
        closeGallazaSdk()
    }

    private fun hideWaterMark() {
        // INVISIBLE hides the watermark card but keeps its layout space.
        gallazaWaterMark.visibility = View.INVISIBLE
    }

}
