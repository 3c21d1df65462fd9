/*
 * Shows a face photo result, then lets the user retake it or submit it. onCreateView inflates the
 * layout and binds the views. onViewCreated must then build glareBlurDialogs before the skip
 * callbacks are registered, and it starts observing the crop result. An Empty crop result shows
 * the spinner; a Success result is applied 350 ms later, which stores the bitmap and upload flag
 * in photoResultData and sizes the image differently for uploaded and captured photos. Every back
 * press, back view tap and the retake paths read or reset shared view-model flags. Delayed work
 * goes through one main-thread handler that onDestroy clears.
 */
package app.facephoto

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.ybq.android.spinkit.SpinKitView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import app.result.Result
import app.glare.GlareBlurDialogs
import app.events.EventLogger
import app.instructions.InstructionAnimations
import app.view.onNextGlobalLayout
import app.view.setOnSingleClickListener
import camera.result.CameraResult
import livedata.Event

/**
 * Assigns inherited view fields (backImage, backTextView, imageViewResult, nextButton,
 * retakeButton) in bindViews, so they exist before onViewCreated and the observers touch them.
 */
internal class FacePhotoResultFragment2 : FacePhotoResultFragment() {

    private lateinit var retakeButtonTextViewV2: TextView
    private lateinit var documentCardViewV2: CardView
    private lateinit var contentHolder: ConstraintLayout
    private lateinit var spinKit: SpinKitView
    private lateinit var gallazaWaterMark: CardView

    /**
     * Both the 350 ms crop-result delay and showCardRunnable are posted here, so the single
     * removeCallbacksAndMessages(null) in onDestroy cancels both.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so the same instance is posted each time; it reads documentCardViewV2, so it
     * may only run after bindViews.
     */
    private val showCardRunnable = Runnable { documentCardViewV2.visibility = View.VISIBLE }

    /**
     * Enabled from creation, so every system back press is routed to closeGallazaSdk instead of the
     * default pop.
     */
    override val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                closeGallazaSdk()
            }
        }

    private fun setupSkipCallbacks() {
        // The first lambda gets the skip choice made in the glare/blur dialog and submits the
        // current photo with it. The second repeats the retake button's path. With
        // glareBlurDialogs still null, nothing is registered, which is why initAdapter runs first.
        glareBlurDialogs?.observeState({ skipAnalysisEnum ->
            submitPhoto(
                imageBitmap = photoResultData.bitmap,
                isPortrait = photoResultData.isImageUploaded,
                skipAnalysisEnum = skipAnalysisEnum
            )
        }, {
            EventLogger.instance.onEvent("retakeButton pressed face BlurAndGlare")

            gallazaMainViewModel.setBooleanResult(true)

            handleRetake(photoResultData.bitmap)
        })
    }

    private fun observeCapturedBitmap() {
        // Only Empty and Success are handled; any other Result leaves the spinner and content as
        // they are.
        cameraCroppingViewModel.cropResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Empty) {
                spinKit.visibility = View.VISIBLE
                contentHolder.visibility = View.INVISIBLE
            } else if (result is Result.Success) {
                handler.postDelayed({
                    // The unchecked cast throws ClassCastException if a Success carries anything
                    // other than an ImageResult.
                    applyPhotoResult(result.data as CameraResult.ImageResult)
                }, 350L)
            }
        }
    }

    private fun observeViewModel() {
        gallazaMainViewModel.resultImageVisibility().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible != null) {
                imageViewResult.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            }
        }
        observeCapturedBitmap()
        observeCommonEvents()
    }

    private fun setupClickListeners() {
        backTextView.setOnClickListener {
            closeGallazaSdk()
        }

        backImage.setOnClickListener {
            closeGallazaSdk()
        }

        retakeButton.setOnSingleClickListener {
            EventLogger.instance.onEvent("retakeButton pressed facePhotoResult")

            gallazaMainViewModel.setBooleanResult(true)

            handleRetake(photoResultData.bitmap)
        }

        nextButton.setOnSingleClickListener {
            // A null identificationFlowStore counts as false. For example, a store that is not
            // waiting for a step upload submits with NotUsing, while a waiting one submits with
            // NotSkip.
            when (gallazaMainViewModel.identificationFlowStore?.isWaitForStepUpload() == true) {
                true -> {
                    submitPhoto(
                        imageBitmap = photoResultData.bitmap,
                        isPortrait = photoResultData.isImageUploaded,
                        skipAnalysisEnum = SkipAnalysisEnum.NotSkip
                    )
                }

                else -> {
                    submitPhoto(
                        imageBitmap = photoResultData.bitmap,
                        isPortrait = photoResultData.isImageUploaded,
                        skipAnalysisEnum = SkipAnalysisEnum.NotUsing
                    )
                }
            }
        }
    }

    private fun initAdapter() {
        glareBlurDialogs = GlareBlurDialogs(
            context = requireContext(),
            viewLifecycleOwner = viewLifecycleOwner,
            layoutInflater = layoutInflater,
            gallazaMainViewModel = gallazaMainViewModel
        )
    }

    private fun hideRetakeButtons() {
        // With retakes disabled, the retake button and the retake title are hidden. The fade-ins
        // in onViewCreated still run on them.
        if (gallazaMainViewModel.isRetakeDisabled()) {
            retakeButton.visibility = View.INVISIBLE
            nextButton.visibility = View.VISIBLE

            retakeButtonTextViewV2.visibility = View.INVISIBLE
        }
    }

    private fun hideWaterMark() {
        gallazaWaterMark.visibility = View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment manager adds the returned view.
        // bindViews must run before returning so onViewCreated finds every lateinit field set.
        val view = inflater.inflate(
            R.layout.gallaza_fragment_face_photo_result_with_questions_v2,
            container,
            false
        )

        bindViews(view)

        return view
    }

    override fun onDestroy() {
        // Pending delayed results and card reveals are dropped before the fragment goes away, so
        // they cannot touch its views afterwards.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()

        EventLogger.instance.onStart("onDestroyFacePhotoResult")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupSkipCallbacks, which uses the glareBlurDialogs created here.
        initAdapter()
        hideWaterMark()
        setupSkipCallbacks()
        setupClickListeners()

        gallazaMainViewModel.setDocumentFlag(true)

        // Runs before the fade-ins below, so a hidden retake button is still animated but stays
        // INVISIBLE.
        hideRetakeButtons()
        observeViewModel()

        InstructionAnimations.fadeIn(retakeButton, null)
        InstructionAnimations.fadeIn(retakeButtonTextViewV2, null)

        InstructionAnimations.fadeIn(nextButton, null)
    }

    private fun bindViews(view: View) {
        retakeButtonTextViewV2 = view.findViewById(R.id.gallaza_textview_photo_result_retake_button_title)
        documentCardViewV2 = view.findViewById(R.id.gallaza_cardview_photo_result)

        backImage = view.findViewById<ImageView>(R.id.gallaza_imageview_common_back_button)
        backTextView = view.findViewById<TextView>(R.id.gallaza_textview_camera_session_back_title)
        imageViewResult = view.findViewById<ImageView>(R.id.gallaza_imageview_face_photo_result_image)
        nextButton = view.findViewById<Button>(R.id.gallaza_button_photo_result_next_step)
        retakeButton = view.findViewById<View>(R.id.gallaza_imageview_photo_result_retake_photo)
        contentHolder =
            view.findViewById(R.id.gallaza_constraintlayout_photo_result_viewholder_without_buttons)
        spinKit = view.findViewById(R.id.gallaza_spinkitview_photo_result_loading_photo)
        gallazaWaterMark =
            view.findViewById(R.id.gallaza_cardview_photo_result_powered_by_gallaza_container)
    }

    /**
     * Writes into the shared photoResultData that the next, skip and retake handlers later read,
     * so those act on the latest crop.
     */
    private fun applyPhotoResult(photoResult: CameraResult.ImageResult) {
        val bitmap = photoResult.documentImage

        photoResultData.bitmap = bitmap

        photoResultData.isImageUploaded = photoResult.isImageUploaded

        displayBitmap(photoResultData.bitmap)
    }

    /**
     * Marks the result as shown and loaded in the view models before drawing. The spinner is
     * hidden in both branches.
     */
    fun displayBitmap(bitmap: Bitmap?) {
        gallazaMainViewModel.setPhotoResultShown(true)

        cameraCroppingViewModel.showErrorState()

        gallazaMainViewModel.setResultImageLoaded(true)


        // Clears the previous drawable first, then sets the new bitmap; a null bitmap leaves the
        // image empty.
        imageViewResult.setImageBitmap(null)
        imageViewResult.setImageBitmap(bitmap)

        spinKit.visibility = View.INVISIBLE

        // An uploaded image keeps its layout and is shown at once on a white card. A captured
        // photo is resized to 70% of the fragment width and shown on a transparent card.
        if (photoResultData.isImageUploaded) {
            setFrameSameAspectRatio()
        } else {
            resizeImageToFrameLayout(targetWidthPercent = 0.7)
        }
    }

    private fun setFrameSameAspectRatio() {
        contentHolder.visibility = View.VISIBLE
        documentCardViewV2.setCardBackgroundColor(Color.WHITE)
    }

    /**
     * Waits for the next global layout so the fragment view has a measured width. For example, a
     * width of 1080 gives 1080 × 0.7 = 756.0, so lp.width becomes 756. The card is revealed
     * withDelay ms (30 by default) after the content holder.
     */
    private fun resizeImageToFrameLayout(
        targetWidthPercent: Double,
        withDelay: Long = 30L,
    ) {
        imageViewResult.onNextGlobalLayout {
            val parentWidth = view?.width
            val parentWidthPercent = parentWidth?.times(targetWidthPercent)
            val lp = imageViewResult.layoutParams
            // If the fragment view is already null when the layout pass fires, the !! throws a
            // NullPointerException.
            lp.width = parentWidthPercent!!.toInt()
            imageViewResult.layoutParams = lp
            documentCardViewV2.setCardBackgroundColor(Color.TRANSPARENT)
            handler.postDelayed(showCardRunnable, withDelay)
            contentHolder.visibility = View.VISIBLE
        }
    }

    /**
     * Logs the step, resets the option flag, and picks the flag to set from whether a face session
     * has started. It sets the document flag in both cases.
     */
    private fun handleRetake(bitmap: Bitmap?) {
        sessionLogger?.logEvent(
            loggingType = GallazaLoggingTypeEnum.CAMERASESSION.tag,
            message = "retakeButtonPressed - " + currentStep.name,
            authToken = gallazaMainViewModel.gallazaSettings.authToken
        )

        gallazaMainViewModel.setBooleanOption(false)

        when (gallazaMainViewModel.isFaceSessionStarted()) {
            true -> {
                gallazaMainViewModel.setCameraSessionFlag(true)
            }

            else -> {
                gallazaMainViewModel.setCameraFlag(false)
            }
        }

        gallazaMainViewModel.setDocumentFlag(true)

        // Only drops the reference in photoResultData and does not recycle the bitmap. A null or
        // already recycled bitmap leaves the field unchanged.
        if (bitmap != null && !bitmap.isRecycled) {
            photoResultData.bitmap = null
        }
    }

    /**
     * Logs the back press, then lets the use case pick the action. A CloseSDK result closes the
     * SDK, a NavigateToProviderSelection result triggers provider selection, and any other result
     * goes to the activity's default back handler.
     */
    private fun closeGallazaSdk() {
        gallazaMainViewModel.logger().logEvent(
            loggingType = GallazaLoggingTypeEnum.CAMERASESSION.tag,
            message = "onBackPressedResult - " + currentStep.name,
            authToken = gallazaMainViewModel.gallazaSettings.authToken
        )

        // CloseSDK and navigateBack both cast the host to GallazaMainActivity, so this fragment
        // must be hosted there.
        when (gallazaMainViewModel.handleCameraSessionBackActionUseCase.resolveBackAction()) {

            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                (activity as GallazaMainActivity).sdkCloseHandler().closeSdk()
            }

            HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection -> {
                // Assigning value on LiveData must happen on the main thread, which holds for the
                // back callback and click listeners that call this method.
                gallazaMainViewModel.providerSelectionEvent().value = Event(true)
            }

            else -> {
                (activity as GallazaMainActivity).defaultBackActionHandler.handleBackAction()
            }
        }
    }
}
