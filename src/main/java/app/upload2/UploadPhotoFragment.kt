/*
 * Shows a picked photo in a cropping view and can overlay a cropping rectangle on it. On continue,
 * it crops the image and signals the next step through the shared GallazaViewModel. Views are
 * bound in onCreateView and released in onDestroyView. The view models come from the host activity
 * in onViewCreated, and only then are listeners and LiveData observers attached. Image URIs and
 * step titles arrive through LiveData tied to the view lifecycle. The back button and system back
 * both remove the fragment through the activity's router and set the document flag.
 */
package app.upload2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import app.backpress.BackCloseFragment
import app.cropping.RectangleCoordinates
import app.events.EventLogger
import app.geometry.DimensionUtils
import app.logging.InternalLoggingHandler
import app.view.onNextGlobalLayout
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.GallazaCameraViewTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.DIProvidingBaseActivity
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.ui.customviews.CustomViewHolder
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import com.gallaza.gallazaSdk.uicomponents.uploadviewcropping.InstaCropperView
import com.gallazaSdk.R
import cropping.CroppingPhotosViewModel
import currentstep.CurrentStepUIViewModel
import currentstep.UploadTitle

class UploadPhotoFragment : BackCloseFragment() {

    /**
     * Holds the view tree only between onCreateView and onDestroyView, and is set back to null
     * there.
     */
    private var rootView: View? = null
    lateinit var gallazaMainViewModel: GallazaViewModel
    lateinit var cameraCroppingViewModel: CroppingPhotosViewModel

    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var chooseAnotherPhotoButton: AppCompatImageView? = null
    private var continueButton: GallaZaButton? = null
    private var cropperView: InstaCropperView? = null
    private var croppingRectangleView: ImageView? = null
    /**
     * Copied from the cropping view model in onViewCreated. It is read later, inside the layout
     * callback, to size and place the overlay.
     */
    private lateinit var rectangleCoordinates: RectangleCoordinates
    private var uploadHolder: CustomViewHolder? = null
    /**
     * Stays null until onViewCreated assigns it; the onResume and onDestroy log calls use ?. and
     * do nothing while it is null.
     */
    private var loggingHandler: InternalLoggingHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootView = inflater.inflate(
            R.layout.gallaza_fragment_upload_photo_v2,
            container, false
        )
        rootView?.let {
            bindViews(it)
        }

        // rootView was assigned from inflate just above, so !! returns that same view.
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLogger.instance.onStart("onViewCreatedUploadPhotoResultFragment")

        // Both casts throw if the host activity is not an GallazaMainActivity and a
        // DIProvidingBaseActivity. They must run before the calls below, which read these lateinit
        // fields.
        gallazaMainViewModel = (activity as GallazaMainActivity).gallazaMainViewModel
        cameraCroppingViewModel = (activity as DIProvidingBaseActivity).cameraCroppingViewModel
        loggingHandler = gallazaMainViewModel.nfcLogger
        rectangleCoordinates = cameraCroppingViewModel.rectangleCoordinates

        bindClickListeners()
        observeTitleState()
        // Runs once per view creation rather than on each new URI. The overlay therefore uses the
        // coordinates present when the view was created.
        updateRectangle()
        observeUploadState()
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.gallaza_textview_upload_information_title)
        chooseAnotherPhotoButton =
            view.findViewById(R.id.gallaza_imageview_upload_choose_another_photo)
        continueButton = view.findViewById(R.id.gallaza_button_upload_continue)
        cropperView = view.findViewById(R.id.gallaza_instacropperview_upload)
        backButton = view.findViewById(R.id.gallaza_imageview_upload_back)
        croppingRectangleView = view.findViewById(R.id.gallaza_imageview_upload_cropping_rectangle)
        uploadHolder = view.findViewById(R.id.gallaza_customviewholder_upload)
    }

    private fun bindClickListeners() {
        chooseAnotherPhotoButton?.setOnClickListener { imageView: View ->
            onChooseAnotherPhotoClicked(
                imageView
            )
        }
        backButton?.setOnClickListener { imageView: View -> onBackClicked(imageView) }
        continueButton?.setOnClickListener { view: View -> onContinueClicked(view) }
    }

    private fun onContinueClicked(view: View) {
        cropAndContinue()
    }

    private fun onBackClicked(view: View) {
        closeGallazaSdk()
    }

    /**
     * Reads the lateinit gallazaMainViewModel, so onViewCreated must have run before this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventLogger.instance.onStart("onDestroyUploadPhotoResultFragment")
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.UPLOADSESSION.tag,
            "onDestroy",
            gallazaMainViewModel.gallazaSettings.authToken
        )
    }

    /**
     * Nulls rootView and every reference set in bindViews. Later ?. calls on these fields, such as
     * in click handlers, then do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null

        uploadHolder = null
        croppingRectangleView = null
        cropperView = null
        chooseAnotherPhotoButton = null
        continueButton = null
        titleView = null
        backButton = null
    }

    override fun onPause() {
        super.onPause()
        EventLogger.instance.onStart("onPauseUploadPhotoResultFragment")
    }

    override fun onResume() {
        super.onResume()
        EventLogger.instance.onStart("onResumeUploadPhotoResultFragment")
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.UPLOADSESSION.tag,
            "onResume",
            gallazaMainViewModel.gallazaSettings.authToken
        )
    }

    override fun onStart() {
        super.onStart()
        EventLogger.instance.onStart("onStartUploadPhotoResultFragment")
    }

    override fun onStop() {
        super.onStop()
        EventLogger.instance.onStart("onStopUploadPhotoResultFragment")
    }

    /**
     * Shared by the back button and the system back callback. It removes this fragment through the
     * host's router, then sets the document flag to true. The cast throws if the host is not a
     * GallazaMainActivity.
     */
    private fun closeGallazaSdk() {
        val mainActivity = (activity as GallazaMainActivity)
        val navigator = mainActivity.router
        val fragmentManager = mainActivity.supportFragmentManager
        navigator.removeUploadPhotoFragment(fragmentManager)
        gallazaMainViewModel.setDocumentFlag(true)
    }

    /**
     * Does nothing while detached from an activity. It sets the document flag to false and the
     * boolean option to true before launching the picker. The launch is skipped if nfcResultsStore
     * is null.
     */
    private fun onChooseAnotherPhotoClicked(view: View) {
        activity?.let {
            gallazaMainViewModel.setDocumentFlag(false)
            gallazaMainViewModel.setBooleanOption(true)
            gallazaMainViewModel.nfcResultsStore?.launchImagePicker(it)
        }
    }

    private fun observeTitleState() {
        gallazaMainViewModel.identificationUiLiveData.observe(viewLifecycleOwner) {
            onTitleEvent(
                it
            )
        }
    }

    private fun observeUploadState() {
        // Each URI posted to uriLiveData replaces the cropper's image. LiveData delivers the
        // latest value to a new observer, so a recreated view shows the last URI again.
        gallazaMainViewModel.uriLiveData.observe(viewLifecycleOwner) { this.onImageUriReceived(it) }
    }

    /**
     * Null steps are ignored; otherwise only the upload-session title is shown.
     */
    private fun onTitleEvent(currentStep: CurrentStepUIViewModel?) {
        currentStep?.let {
            showTitle(it.uploadSessionTitle)
        }
    }

    /**
     * A null URI leaves the cropper unchanged. The overlay becomes visible only when the step is
     * not FACE and the camera view type is not WithoutRectangle, which is the same test
     * updateRectangle uses to show the holder.
     */
    private fun onImageUriReceived(uri: Uri?) {
        uri?.let {
            cropperView?.setImageUri(uri)

            if (gallazaMainViewModel.currentDocumentType != Step.FACE.name &&
                gallazaMainViewModel.cameraViewType != GallazaCameraViewTypeEnum.WithoutRectangle
            ) {
                croppingRectangleView?.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * A resource id is resolved through getString, and plain text is used as is. Any other
     * UploadTitle type leaves the title unchanged.
     */
    private fun showTitle(title: UploadTitle) {
        if (title is UploadTitle.TitleResource) {
            titleView?.text = getString(title.resId)
        } else if (title is UploadTitle.TitleText) {
            titleView?.text = title.text
        }
    }

    /**
     * The two conditions are the same test. The first block shows the holder. The second waits for
     * the holder's next layout pass, since its left and top are not final until it has been laid
     * out.
     */
    private fun updateRectangle() {
        if (gallazaMainViewModel.currentDocumentType != Step.FACE.name &&
            gallazaMainViewModel.cameraViewType != GallazaCameraViewTypeEnum.WithoutRectangle
        ) {
            uploadHolder?.visibility = View.VISIBLE
        }
        if (gallazaMainViewModel.currentDocumentType != Step.FACE.name &&
            gallazaMainViewModel.cameraViewType != GallazaCameraViewTypeEnum.WithoutRectangle
        ) {
            // Once the holder is laid out, size the rectangle overlay and pass its bounds relative to the holder
            uploadHolder?.onNextGlobalLayout {
                val params = croppingRectangleView?.layoutParams
                // The overlay takes the rectangle's span. With left 100, right 700, top 300 and
                // bottom 700, it becomes 600 by 400 px.
                params?.width = rectangleCoordinates.rectangleRight - rectangleCoordinates.rectangleLeft
                params?.height = rectangleCoordinates.rectangleBottom - rectangleCoordinates.rectangleTop
                croppingRectangleView?.layoutParams = params
                croppingRectangleView?.scaleType = ImageView.ScaleType.FIT_XY

                uploadHolder?.let {
                    val scrollViewLeft = it.left
                    val scrollViewRight = requireView().right - it.right
                    val scrollViewTop = it.top

                    // Rectangle coordinates are shifted into the holder's frame by subtracting its
                    // left and top, then moved inward by the margin on each side. For example,
                    // with rectangle left 100, holder left 20 and 2 dp equal to 4 px, the left
                    // bound is 84; rectangle right 700 gives 676.
                    val margin = DimensionUtils.dpToPx(2)
                    val leftExtraness = rectangleCoordinates.rectangleLeft - scrollViewLeft + margin
                    val topExtraness = rectangleCoordinates.rectangleTop - scrollViewTop + margin
                    val rightExtraness = rectangleCoordinates.rectangleRight - scrollViewLeft - margin
                    val bottomExtraness =
                        rectangleCoordinates.rectangleBottom - scrollViewTop - margin
                    it.setValuesForRectangle(
                        leftExtraness, topExtraness, rightExtraness, bottomExtraness
                    )

                    // Requests a redraw so the holder draws with the bounds just set.
                    uploadHolder?.invalidate()
                }
            }
        }
    }

    private fun cropAndContinue() {
        cameraCroppingViewModel.showCropLoading()

        // The crop's width is capped at 1024 px and its height is left unconstrained. The result
        // goes to the callback supplied by the cropping view model.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        cropperView?.crop(widthSpec, heightSpec, cameraCroppingViewModel.getBitmapCallback())

        // This branch runs right after crop is started, without waiting for its callback. FACE
        // steps set the camera flag, and other steps post true to uploadContinueLiveData. That
        // direct value assignment works because click handlers run on the main thread.
        if (gallazaMainViewModel.currentDocumentType == Step.FACE.name) {
            gallazaMainViewModel.setCameraFlag(true)
        } else {
            gallazaMainViewModel.uploadContinueLiveData.value = true
        }
    }

    /**
     * Enabled from construction and exposed through backPressedCallback. Handling system back
     * closes the fragment the same way as the back button.
     */
    private val closeSdkBackCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeGallazaSdk()
        }
    }

    override val backPressedCallback: OnBackPressedCallback
        get() = closeSdkBackCallback

}
