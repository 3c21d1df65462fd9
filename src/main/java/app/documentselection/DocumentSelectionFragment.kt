/*
 * Lets the user pick one identification document type from a list supplied by the shared view
 * model, then hands the chosen session to the host activity. The view model's LiveData feeds
 * populateDocuments, which builds a DocumentTypeAdapter that reports taps through
 * onDocumentTypeSelected. selectDocument then records the choice and styles the row and the
 * continue button. Four fields (the selected session, its context, its text view and its row view)
 * are set and cleared together, and resetItemStyle, onPause and onResume rely on that pairing to
 * undo and restore the highlight. The host must be GallazaMainActivity, whose view model is
 * fetched in onCreate before any view code runs.
 */
package app.documentselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.document.model.IdentificationSession
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import app.ui.documenttype.DocumentTypeAdapter
import app.ui.documenttype.DocumentTypeSelectionListener
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.CoreSdkInitialization.FontEnum
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R

/**
 * Acts as the adapter's selection listener, so every row tap arrives through
 * onDocumentTypeSelected.
 */
class DocumentSelectionFragment : BackCloseFragment(), DocumentTypeSelectionListener {

    companion object {
        fun newInstance() = DocumentSelectionFragment()
    }

    private lateinit var gallazaMainViewModel: GallazaViewModel

    private var documentsRecyclerView: RecyclerView? = null
    private var backButton: AppCompatImageView? = null
    private var languageButton: AppCompatImageView? = null
    private var maskLayout: ConstraintLayout? = null
    /**
     * Context handed in with the last row tap, not the fragment's own; resetItemStyle and onResume
     * restyle the stored row with it, and it is null exactly when no row is selected.
     */
    private var context: Context? = null
    private var selectedTextView: GallaZaTextView? = null
    private var selectedItemView: View? = null
    private var continueButton: Button? = null
    private var loadingAnimation: LottieAnimationView? = null
    private lateinit var tvInformationTitle: TextView
    private lateinit var tvInformationDescription: TextView
    private var clickLocked = false

    /**
     * Currently chosen session; selectDocument compares it by documentTypeData, so a second tap on
     * the same type clears it.
     */
    private var selectedDocument: IdentificationSession? = null
    private var analytics: InternalLoggingHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assumes the host is always GallazaMainActivity; any other host fails this cast with a
        // ClassCastException.
        gallazaMainViewModel = (activity as GallazaMainActivity).getGallazaMainViewModel()

        analytics = gallazaMainViewModel.nfcLogger
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.gallaza_fragment_documents_selection_v2, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        analytics?.logEvent(GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag, "onDestroy", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onPause() {
        super.onPause()

        // Drops the highlight and hides the mask while paused; the selection fields stay set so
        // onResume can reapply the highlight.
        resetItemStyle()
    }

    override fun onResume() {
        super.onResume()

        analytics?.logEvent(GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag, "onResume", gallazaMainViewModel.gallazaSettings.authToken)

        // Restore the highlight of the row that is still selected, since onPause reset its style.
        context?.let { ctx ->
            selectedTextView?.setTextColor(ContextCompat.getColor(ctx, R.color.gallazaDocumentSelectionViewRecyclerViewItemHighlightedTextColor))
            // Same font and colours as the selected branch of selectDocument; with no selection
            // the stored context is null and the let block is skipped.
            selectedTextView?.setCustomFont(ctx, "hkgrotesk_bold.ttf", null)
            selectedItemView?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.gallazaDocumentSelectionViewRecyclerViewItemHighlightedBackgroundColor))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindViews must run first, because the later steps use the views it finds and their safe
        // calls would silently skip any view that is still null.
        bindViews(view)
        setupRecyclerView()
        resetItemStyle()
        // Observing with viewLifecycleOwner stops list updates once this view is destroyed.
        observeDocuments()
        setupClickListeners()

        // The language button is only ever made visible here; without an active camera session it
        // keeps the visibility the layout defines.
        if (gallazaMainViewModel.isCameraSessionActive()) {
            languageButton?.visibility = View.VISIBLE
        }
    }

    /* Select or unselect the selected document type */
    private fun selectDocument(identificationSession: IdentificationSession, textView: GallaZaTextView, context: Context, itemView: View) {
        // Clears the previous row's style first, so at most one row is highlighted whether this
        // tap selects or deselects.
        resetItemStyle()

        // Tapping the same type twice toggles it off. Example: tapping A selects A; tapping A
        // again clears all four fields and disables continue; tapping B while A is selected
        // restyles A as plain and highlights B.
        if (selectedDocument?.documentTypeData == identificationSession.documentTypeData) {
            this.selectedDocument = null
            this.context = null
            this.selectedItemView = null
            this.selectedTextView = null

            continueButton?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gallazaDocumentSelectionViewContinueButtonDisabledBackgroundColor))
            // The unqualified context here is the parameter, not the field cleared above, so it is
            // not null.
            continueButton?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gallazaDocumentSelectionViewContinueButtonDisabledTextColor
                )
            )
            continueButton?.isEnabled = false
            // Dimmed to 0.4 alpha alongside isEnabled, so the disabled state is shown as well as
            // enforced.
            continueButton?.alpha = 0.4f
        } else {
            this.selectedDocument = identificationSession
            this.context = context
            this.selectedItemView = itemView
            this.selectedTextView = textView

            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gallazaDocumentSelectionViewRecyclerViewItemHighlightedTextColor
                )
            )
            textView.setCustomFont(context, "hkgrotesk_bold.ttf", null)
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.gallazaDocumentSelectionViewRecyclerViewItemHighlightedBackgroundColor
                )
            )

            continueButton?.setBackgroundResource(R.drawable.gallaza_ic_gradient_button_background)
            continueButton?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gallazaDocumentSelectionViewContinueButtonEnabledTextColor
                )
            )
            // This is the only place here that enables continue, and it does so only after a row
            // has been selected.
            continueButton?.isEnabled = true
            continueButton?.alpha = 1.0f
        }
    }

    /* Set the layout manager of the recycler view */
    private fun setupRecyclerView() {
        // getContext() is the fragment's context, not the field holding the last tapped row's
        // context.
        val layoutManager = LinearLayoutManager(getContext())
        documentsRecyclerView?.layoutManager = layoutManager
    }

    /* Setup the click listeners for the language, back and continue buttons */
    private fun setupClickListeners() {
        languageButton?.setOnSingleClickListener {
            // Passes this fragment's tag as a string value and sets the session flag to true on
            // the shared view model.
            gallazaMainViewModel.setStringValue(tag)
            gallazaMainViewModel.setSessionFlag(true)
        }

        backButton?.setOnSingleClickListener {
            // Logs the back press, then leaves the navigation decision to the activity's
            // fragmentNavigationChecker instead of popping the stack here.
            gallazaMainViewModel.nfcLogger.logEvent(
                GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag,
                "onBackPressed",
                gallazaMainViewModel.gallazaSettings.authToken
            )
            (activity as GallazaMainActivity).fragmentNavigationChecker.checkNavigationState()
        }

        continueButton?.setOnSingleClickListener {
            /* Whilst clicking is locked, return */
            if (clickLocked) return@setOnSingleClickListener

            /* Lock the button */
            analytics?.logEvent(GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag, "continueButtonPressed", gallazaMainViewModel.gallazaSettings.authToken)
            // Once isClickable is false, further taps on this button are ignored; nothing in this
            // class sets it back to true.
            continueButton?.isClickable = false

            /* Show the loading animation and the mask layout */
            loadingAnimation?.visibility = View.VISIBLE
            // The mask covers the list while loading, and resetItemStyle hides it again, for
            // example in onPause. selectedDocument is then forced non-null for
            // delayedDocumentHandler, so this relies on a row being selected.
            maskLayout?.visibility = View.VISIBLE

            (activity as GallazaMainActivity).delayedDocumentHandler.onDocumentReady(selectedDocument!!)
        }
    }

    private fun observeDocuments() {
        // Each emission rebuilds the adapter from the new list; a null list leaves the current
        // adapter in place.
        gallazaMainViewModel.identificationStatusLiveData.observe(viewLifecycleOwner, {
            populateDocuments(it)
        })
    }

    private fun resetItemStyle() {
        // Hidden on every reset, so pausing also removes the loading mask.
        maskLayout?.visibility = View.GONE

        // The !! only runs when selectedTextView is set, because a safe call skips its arguments
        // on a null receiver, and the two fields are always set together. With no selection the
        // whole line does nothing, which is why onViewCreated can call this before any tap.
        selectedTextView?.setTextColor(ContextCompat.getColor(context!!, R.color.gallazaCountriesItemTextColor))
        selectedTextView?.setCustomFont(context, "hkgrotesk_regular.ttf", null)
        selectedItemView?.setBackgroundResource(R.drawable.gallaza_custom_country_recyclerview_item_background)
    }

    /*********************
     * INTERFACE METHODS *
     ********************/

    override fun onDocumentTypeSelected(identificationSession: IdentificationSession, textView: GallaZaTextView, context: Context, itemView: View) {
        // Forwards every tap unchanged; whether it selects or deselects is decided in
        // selectDocument.
        selectDocument(identificationSession, textView, context, itemView)
    }

    /*********************
     * HELPERS METHODS * 
     ********************/

    /* Initialize view objects */
    private fun bindViews(view: View) {
        maskLayout = view.findViewById(R.id.gallaza_constraintlayout_documents_selection_recycler_view_mask)
        documentsRecyclerView = view.findViewById(R.id.gallaza_recyclerview_documents_selection)
        languageButton = view.findViewById(R.id.gallaza_imageview_language_selection_button)
        tvInformationTitle = view.findViewById(R.id.gallaza_textview_common_information_title)
        tvInformationDescription = view.findViewById(R.id.gallaza_textview_common_information_description)
        continueButton = view.findViewById(R.id.gallaza_button_document_selection_continue)
        loadingAnimation = view.findViewById(R.id.gallaza_lottie_animation_loading)
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)

        // These texts are set in code, replacing whatever the layout holds for these shared title
        // views.
        tvInformationTitle.text = getString(R.string.gallaza_documents_selection_view_information_title_v2)
        tvInformationDescription.text = getString(R.string.gallaza_documents_selection_view_information_description_v2)

        // When the back action resolves to NavigateToDocumentSelection, the back icon becomes a
        // close icon; the click handler stays the same either way. This needs
        // gallazaMainViewModel, which onCreate has already assigned.
        if (gallazaMainViewModel.getHandleCameraSessionBackActionUseCase().resolveBackAction() == HandleBackActionFromCameraSessionEnum.NavigateToDocumentSelection) {
            backButton?.setImageResource(R.drawable.gallaza_ic_language_selection_close_button)
        }
    }

    /**
     * Fill the recycler view with documents
     */
    private fun populateDocuments(documentsArray: List<IdentificationSession>?) {
        if (documentsArray != null) {
            for (document in documentsArray) {
                // Each session's combinedSteps is reset to its own steps before display, so the
                // list received from the LiveData is modified in place.
                document.combinedSteps = document.steps;
            }
            // A new adapter is created for each emission, with this fragment as its listener and
            // the typeface taken from FontEnum.DEFAULT.
            documentsRecyclerView?.adapter = DocumentTypeAdapter(
                uploadDocumentPhotoTypes = documentsArray,
                mListener = this,

                context = getContext(),
                typeface = FontEnum.DEFAULT.getTypeface()
            )
        }
    }
}
