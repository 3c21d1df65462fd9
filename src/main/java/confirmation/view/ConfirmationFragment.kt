/*
 * Shows the confirmation screen for the selected document before identification starts.
 * onViewCreated takes a fragment-scoped OnBoardingViewModel and the host activity's shared
 * GallazaViewModel, binds the views, and asks the local view model to load confirmation data from
 * the flow and document stores. The observed result is then rendered as the document image, styled
 * title and description, and step list. The begin button, the back button and system back all act
 * by setting values on the shared view model or closing the SDK. A scroll listener shows or hides
 * a mask image while more content remains below.
 */
package confirmation.view

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.BackCloseFragment
import app.identity.model.FlowDestination
import app.logging.InternalLoggingHandler
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentDataUIViewModel
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R
import gallaza.ui.confirmation.ConfirmationStepsAdapter
import livedata.Event
import onboarding.viewmodel.OnBoardingViewModel

/**
 * Back handling plugs into BackCloseFragment by overriding backPressedCallback; every other setup
 * runs from onViewCreated.
 */
class ConfirmationFragment : BackCloseFragment() {

    // -------------------------------------------------------------------------
    // ViewModels
    // -------------------------------------------------------------------------
    private lateinit var confirmationViewModel: OnBoardingViewModel
    /**
     * Activity-level view model shared with other screens. It is assigned only in onViewCreated,
     * so members that read it must not run before that.
     */
    private lateinit var mainViewModel: GallazaViewModel

    // -------------------------------------------------------------------------
    // Views
    // -------------------------------------------------------------------------
    private lateinit var title: GallaZaTextView
    private lateinit var description: GallaZaTextView
    private lateinit var documentTypeImageView: ImageView
    private lateinit var stepTitle: GallaZaTextView
    private lateinit var beginIdentificationButton: GallaZaButton
    private lateinit var documentStepRecyclerView: RecyclerView
    private lateinit var uploadLayout: ConstraintLayout
    private lateinit var scrollView: ScrollView
    private lateinit var scrollMask: ImageView
    private lateinit var backButton: ImageView

    // -------------------------------------------------------------------------
    // Adapter & Logger
    // -------------------------------------------------------------------------
    private lateinit var stepAdapter: ConfirmationStepsAdapter
    /**
     * Stays null until onViewCreated copies the shared view model's logger into it, so lifecycle
     * logging before that is skipped.
     */
    private var logger: InternalLoggingHandler? = null

    // -------------------------------------------------------------------------
    // Scroll Listener
    // -------------------------------------------------------------------------
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        // Kept in a field so the exact same listener instance can be removed from the view tree
        // observer when the scroll view detaches.
        updateScrollMask()
    }

    // -------------------------------------------------------------------------
    // Fragment Lifecycle - Inflation
    // -------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.gallaza_fragment_confirmation_view_v2, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips evaluating its arguments when logger is null, so the lateinit
        // mainViewModel is never read if the view was never created.
        logger?.logEvent(
            GallazaLoggingTypeEnum.CONFIRMATION.tag,
            "onDestroy",
            mainViewModel.gallazaSettings.authToken
        )
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(
            GallazaLoggingTypeEnum.CONFIRMATION.tag,
            "onResume",
            mainViewModel.gallazaSettings.authToken
        )
    }

    // -------------------------------------------------------------------------
    // onViewCreated
    // -------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, not the activity, so the confirmation data it holds is not
        // shared with other screens.
        confirmationViewModel =
            ViewModelProvider(this).get(OnBoardingViewModel::class.java)

        // Assumes the host is GallazaMainActivity; any other host fails this cast with a
        // ClassCastException.
        mainViewModel =
            (activity as GallazaMainActivity).getGallazaMainViewModel()

        logger = mainViewModel.nfcLogger

        // Order matters: views must be bound before the header, partner info and listeners touch
        // them. The observer is attached last, so renderModel only ever runs on bound views.
        bindViews(view)
        setupHeader()
        bindPartnerInfo()
        setupClickListeners()
        attachScrollListener()
        observeConfirmationData()
    }

    /**
     * Created enabled, so while it is registered the system back press always goes through the
     * same handling as the on-screen back button.
     */
    override val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackNavigation()
            }
        }

    // -------------------------------------------------------------------------
    // ViewModel Observer
    // -------------------------------------------------------------------------

    private fun observeConfirmationData() {
        // Bound to the view lifecycle so updates stop when the view is destroyed; null values are
        // ignored and leave the screen unchanged.
        confirmationViewModel.getConfirmationData().observe(viewLifecycleOwner) { viewModel ->
            viewModel?.let { renderModel(it) }
        }
    }

    // -------------------------------------------------------------------------
    // viewModel Data Binders
    // -------------------------------------------------------------------------
    private fun renderModel(viewModel: ConfirmationDocumentDataUIViewModel) {
        // The step count shown in the title is derived from the size of the same list given to the
        // adapter, so the two always agree.
        setDocumentImage(viewModel.documentImageRes)
        setStepCountTitle(viewModel.stepListRes.size)
        setDescription(viewModel.stepTitleRes)
        setStepList(viewModel.stepListRes)
    }

    private fun setDocumentImage(imageRes: Int) {
        documentTypeImageView.setImageResource(imageRes)
    }

    private fun setStepCountTitle(stepCount: Int) {
        // When NFC reading is required, the step title is left exactly as the layout defines it.
        if (mainViewModel.isNfcReadingRequired()) return

        // Builds part 1, a space, the highlighted count, a space and part 3; with a list of 3
        // steps only the "3" gets the highlight colour, and it is not bolded.
        val spannable = SpannableStringBuilder().apply {
            append(resources.getString(R.string.gallaza_confirmation_view_document_steps_title_part_1_v2))
            append(" ")
            append(
                buildHighlightedText(
                    span = ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.gallazaDocumentConfirmationViewDocumentStepTitleHighlightedTextColor
                        )
                    ),
                    text = stepCount.toString(),
                    isBold = false
                )
            )
            append(" ")
            append(resources.getString(R.string.gallaza_confirmation_view_document_steps_title_part_3_v2))
        }
        stepTitle.text = spannable
    }

    private fun setStepList(stepList: List<ConfirmationDocumentStepTitleViewModel>) {
        // Under NFC reading the adapter is never created, so stepAdapter stays uninitialized and
        // must not be read elsewhere in that case.
        if (mainViewModel.isNfcReadingRequired()) return

        stepAdapter = ConfirmationStepsAdapter(stepList)
        val layoutManager = LinearLayoutManager(activity)
        documentStepRecyclerView.apply {
            adapter = stepAdapter
            this.layoutManager = layoutManager
            // Nested scrolling is off so the outer ScrollView does all the scrolling. The touch
            // listener below returns true, so the list neither scrolls nor passes touches to its
            // items.
            isNestedScrollingEnabled = false
            // Consume all touch events on the step list
            setOnTouchListener { _, _ -> true }
        }
    }

    private fun setDescription(descriptionTitleRes: Int) {
        // Same pattern as the step title, but the middle part is the string from
        // descriptionTitleRes, coloured and bolded so the document name stands out.
        val spannable = SpannableStringBuilder().apply {
            append(resources.getString(R.string.gallaza_confirmation_view_information_description_part_1_v2))
            append(" ")
            append(
                buildHighlightedText(
                    span = ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.gallazaDocumentConfirmationViewDescriptionHighlightedTextColor
                        )
                    ),
                    text = resources.getString(descriptionTitleRes),
                    isBold = true
                )
            )
            append(" ")
            append(resources.getString(R.string.gallaza_confirmation_view_information_description_part_3_v2))
        }
        description.text = spannable
    }

    // -------------------------------------------------------------------------
    // Setup Methods
    // -------------------------------------------------------------------------

    private fun bindViews(view: View) {
        title = view.findViewById(R.id.gallaza_textview_common_information_title)
        description = view.findViewById(R.id.gallaza_textview_common_information_description)
        documentTypeImageView = view.findViewById(R.id.gallaza_imageview_confirmation_view_selected_document_type_image)
        stepTitle = view.findViewById(R.id.gallaza_textview_confirmation_view_selected_document_type_steps)
        val uploadTitle: GallaZaTextView = view.findViewById(R.id.gallaza_textview_confirmation_view_upload_title)
        beginIdentificationButton = view.findViewById(R.id.gallaza_button_confirmation_view_begin_identification)
        documentStepRecyclerView = view.findViewById(R.id.gallaza_recyclerview_confirmation_view_selected_document_type_steps)
        uploadLayout = view.findViewById(R.id.gallaza_constraintlayout_confirmation_view_upload)
        scrollView = view.findViewById(R.id.gallaza_scrollview_confirmation_view)
        scrollMask = view.findViewById(R.id.gallaza_imageview_confirmation_view_mask)
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
    }

    private fun setupHeader() {
        // The back icon keeps its layout default unless the camera session's back action resolves
        // to returning to this view.
        title.text = getString(R.string.gallaza_confirmation_view_information_title_v2)

        // Use the close icon when the camera session navigates back to this view
        if (mainViewModel.getHandleCameraSessionBackActionUseCase().resolveBackAction() ==
            HandleBackActionFromCameraSessionEnum.NavigateToConfirmationView
        ) {
            backButton.setImageResource(R.drawable.gallaza_ic_language_selection_close_button)
        }
    }

    private fun bindPartnerInfo() {
        val onBoardingData = mainViewModel.getIdentificationFlowStore()
        val partnerInfo = onBoardingData?.partnerInfo
        val selectedDocument = mainViewModel.getCurrentDocumentStore().selectedDocument

        // Without partner info or a selected document nothing is loaded, so the observer never
        // renders and the upload section keeps its layout visibility.
        if (partnerInfo == null || selectedDocument == null) return

        // The activity's current locale is passed so the loaded data can follow the device
        // language.
        val locale = requireActivity().resources.configuration.locale
        confirmationViewModel.loadConfirmationData(selectedDocument, partnerInfo, locale)

        // Show the upload section only when the partner allows uploads
        uploadLayout.visibility = if (partnerInfo.canUpload) View.VISIBLE else View.GONE
    }

    private fun setupClickListeners() {
        beginIdentificationButton.setOnClickListener {
            logger?.logEvent(
                GallazaLoggingTypeEnum.CONFIRMATION.tag,
                "beginIdentificationPressed",
                mainViewModel.gallazaSettings.authToken
            )

            // Requires the identification flow store to exist when the button is pressed; a null
            // store throws here.
            val onBoardingData = mainViewModel.getIdentificationFlowStore()!!

            // Zoom ID check flows are routed by posting a one-shot Event naming this view as the
            // parent; all other flows use the shared view model's generic navigate().
            if (onBoardingData.isZoomIdCheckUsed()) {
                mainViewModel.getFlowDestinationNavigation().value = Event(
                    FlowDestination.NavigateToLivenessIdCheckFlow(
                        ZoomIdCheckInitializationParentVC.ConfirmationView
                    )
                )
            } else {
                mainViewModel.navigate()
            }
        }

        backButton.setOnClickListener {
            handleBackNavigation()
        }
    }

    // -------------------------------------------------------------------------
    // Back / Scroll
    // -------------------------------------------------------------------------

    private fun handleBackNavigation() {
        // Logs through the shared view model's logger directly instead of the nullable field, so
        // back presses are logged even when logger is null.
        mainViewModel.nfcLogger.logEvent(
            GallazaLoggingTypeEnum.CONFIRMATION.tag,
            "onBackPressed",
            mainViewModel.gallazaSettings.authToken
        )
        // Each outcome sets a different value on the shared view model, which other code observes
        // to navigate; the else branch covers any other value with no action.
        when (mainViewModel.handleBackActionFromConfirmationViewUseCase.resolveBackNavigation()) {
            BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection -> {
                mainViewModel.getProviderSelectionNavigation().value = Event(true)
            }
            BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection -> {
                mainViewModel.setBooleanValue(true)
            }
            BackNavigationFromConfirmationViewEnum.NavigateToDocumentSelection -> {
                mainViewModel.setNfcFlag(true)
            }
            BackNavigationFromConfirmationViewEnum.CloseSDK -> {
                (activity as GallazaMainActivity).sdkCloseHandler().closeSdk()

            }
            else -> {}
        }
    }

    private fun updateScrollMask() {
        // canScrollVertically(1) checks for content below the current position, so the mask is
        // hidden once the bottom is reached and shown while more remains.
        scrollMask.visibility = if (!scrollView.canScrollVertically(1)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun attachScrollListener() {
        // The listener is registered on the view tree observer and removed when the scroll view
        // detaches, so it does not keep firing against a destroyed view.
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        scrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // Uses the detaching view's own tree observer, the same one the listener was added
                // to in normal attachment.
                v.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
            }
        })
    }

    // -------------------------------------------------------------------------
    // Utility
    // -------------------------------------------------------------------------

    private fun buildHighlightedText(
        span: ForegroundColorSpan,
        text: String,
        isBold: Boolean
    ): SpannableString {
        // The colour span, and the bold span when isBold is true, cover the whole text from 0 to
        // length. Exclusive-exclusive bounds keep the spaces and text appended after it unstyled.
        return SpannableString(text).apply {
            setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
