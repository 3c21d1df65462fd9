/*
 * Shows the document-issuing country preset by partner info and starts identification from it.
 * onCreate takes the activity's shared view model and a fragment-scoped agreement view model.
 * onViewCreated binds views, observes agreement results, wires clicks and adjusts icons. Each
 * agreement result fills in the country name, flag and selected country on the shared model. The
 * start button then acts on the latest result, and both back paths either raise a camera session
 * error event or navigate back through the activity.
 */
package app.countryselection.predefined

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.agreement.InitialAgreementDataModel
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.model2.CountryData
import app.zalvato.viewmodel.InitialAgreementViewModel
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import livedata.Event
import state.ResultStateHolder

internal class PredefinedCountryFragment : BackCloseFragment() {

    /**
     * Assigned in onCreate, so any use before then throws UninitializedPropertyAccessException.
     */
    lateinit var gallazaMainViewModel: GallazaViewModel
    private lateinit var initialAgreementViewModel: InitialAgreementViewModel

    // region UI
    private lateinit var btnCountryPredefined: Button
    private lateinit var tvPredefinedCountry: TextView
    private lateinit var ivPredefinedCountry: ImageView
    private lateinit var backButton: ImageView
    private lateinit var languageSelectionButton: AppCompatImageView
    private lateinit var tvInformationTitle: TextView
    private lateinit var tvInformationDescription: TextView
    /**
     * Taken from the shared view model's nfcLogger in onCreate; the lifecycle log calls use it
     * through safe calls.
     */
    private var logger: InternalLoggingHandler? = null

    // endregion
    private val navigationBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Comparing with true makes a null store, null partnerInfo or null flag take the else
            // branch.
            if (gallazaMainViewModel.identificationFlowStore?.partnerInfo?.providerSelectionRequired == true) {
                gallazaMainViewModel.cameraSessionError.value =
                    Event(true)
            } else {
                // Activity's own back navigation; calling onBackPressed() here would re-enter this callback
                (activity as GallazaMainActivity).fragmentNavigationChecker.checkNavigationState()

            }
        }
    }

    override val backPressedCallback: OnBackPressedCallback
        get() = navigationBackCallback

    /**
     * Logs before deciding, and otherwise goes back through the activity's onBackPressed. The cast
     * assumes the host is GallazaMainActivity and throws ClassCastException otherwise.
     */
    private fun handleBackButtonClick(v: View) {
        gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "onBackPressed Predefined",
            gallazaMainViewModel.gallazaSettings.authToken)
        if (gallazaMainViewModel.identificationFlowStore?.partnerInfo?.providerSelectionRequired == true) {
            gallazaMainViewModel.cameraSessionError.value =
                Event(true)
        } else {
            (activity as GallazaMainActivity).onBackPressed()
        }

    }

    private fun observeAgreement() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. It must run
        // after bindViews, because onAgreementChanged writes to the bound views.
        initialAgreementViewModel.getResults().observe(viewLifecycleOwner, agreementObserver)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gallazaMainViewModel = (activity as GallazaMainActivity).provideGallazaMainViewModel()
        // ViewModelProvider(this) scopes the agreement model to this fragment, unlike the main
        // model, which comes from the activity.
        initialAgreementViewModel = ViewModelProvider(this).get(InitialAgreementViewModel::class.java)
        logger = gallazaMainViewModel.nfcLogger


    }

    private fun setupClickListeners() {
        languageSelectionButton.setOnClickListener(languageSelectionButtonOnClickListener)
        backButton.setOnClickListener { handleBackButtonClick(it) }
        btnCountryPredefined.setOnClickListener(startIdentificationOnClickListener)
    }

    private fun updateViewVisibility() {
        // Only ever makes the button visible; when no session is active, it keeps whatever
        // visibility the layout gives it.
        if (gallazaMainViewModel.isCameraSessionActive())
            languageSelectionButton.visibility = View.VISIBLE
        // Swaps the back icon for the close icon when the resolved back action leads to country
        // selection.
        if (gallazaMainViewModel.getHandleCameraSessionBackActionUseCase()
                .resolveBackAction() == HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection
        )
            backButton.setImageResource(R.drawable.gallaza_ic_language_selection_close_button)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.gallaza_fragment_document_issuing_country_country_selection_predefined_country_v2,
            container,
            false
        )

    }

    /**
     * Logs before super.onDestroy; reading authToken needs gallazaMainViewModel to have been set
     * in onCreate.
     */
    override fun onDestroy() {
        logger?.logEvent(
            GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "onDestroyPredefinedCountry",
            gallazaMainViewModel.gallazaSettings.authToken
        )
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(
            GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "onResumePredefinedCountry",
            gallazaMainViewModel.gallazaSettings.authToken
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are bound first, because the observer, the listeners and the visibility
        // updates all use them.
        bindViews(view)
        ResultStateHolder.state = ResultStateHolder.state
        observeAgreement()
        setupClickListeners()
        updateViewVisibility()
    }

    private val startIdentificationOnClickListener = View.OnClickListener {
        gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "beginIdentificationPressed Predefined",
            gallazaMainViewModel.gallazaSettings.authToken)
            startIdentification()

    }

    /**
     * Reads the current LiveData value rather than waiting, so a tap before any agreement result
     * does nothing. After that it navigates to the face session, then retries and submits, and it
     * runs document selection and resets the NFC flow only if the status flag is true.
     */
    private fun startIdentification() {
        val results =
            initialAgreementViewModel.getResults().value ?: return
        gallazaMainViewModel.navigateToFaceSession()
        applyAgreementState(results)
        // The flag is nullable, so null counts as false.
        if (gallazaMainViewModel.identificationStatusFlag == true) {
            (activity as GallazaMainActivity).documentSelectionNavigator.execute()

            gallazaMainViewModel.resetNfcFlow()

        }
    }

    /**
     * A null result or a missing preset country leaves the views and the selected country as they
     * were.
     */
    private fun onAgreementChanged(results: InitialAgreementDataModel?) {
        if (results == null)
            return

        val selectedCountry = results.selectedCountryFromPartnerInfo ?: return

        applyCountry(selectedCountry)
    }

    private fun applyCountry(country: CountryData) {
        tvPredefinedCountry.text = country.name
        // The country's numericCode is passed as a drawable resource id; requireActivity throws if
        // the fragment is detached.
        ivPredefinedCountry.setImageDrawable(ContextCompat.getDrawable(requireActivity(), country.numericCode))
        gallazaMainViewModel.documentAnalyzationScreen?.selectedCountry = country
        // Chosen as a tap on the country list chooses one, so Start identification goes on.
        gallazaMainViewModel.setFaceFlag(true)
    }

    private val languageSelectionButtonOnClickListener = View.OnClickListener {
        // Passes this fragment's tag, which is null if it was added without one.
        gallazaMainViewModel.setStringValue(tag)
        gallazaMainViewModel.setSessionFlag(true)
    }

    /**
     * Kept in a field so the same observer instance is registered each time the view is created.
     */
    private val agreementObserver = Observer<InitialAgreementDataModel?> {
        onAgreementChanged(
            it
        )
    }

    private fun applyAgreementState(state: InitialAgreementDataModel) {
        gallazaMainViewModel.retryIfNeeded()

        // Submits only when partner info supplied a country; in that case
        // documentAnalyzationScreen must be non-null or the !! throws.
        if (state.selectedCountryFromPartnerInfo != null) {
            gallazaMainViewModel.documentAnalyzationScreen!!.submit()
        }
    }

    /**
     * Sets the information title and description once here, as the layout is inflated anew for
     * each view.
     */
    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        languageSelectionButton = view.findViewById(R.id.gallaza_imageview_language_selection_button)
        btnCountryPredefined =
            view.findViewById(R.id.gallaza_button_issuing_country_selection_predefined_country_start_identification)
        tvPredefinedCountry =
            view.findViewById(R.id.gallaza_textview_documents_issuing_country_selection_predefined_country_item_image)
        ivPredefinedCountry =
            view.findViewById(R.id.gallaza_imageview_documents_issuing_country_selection_predefined_country_item_image)
        tvInformationTitle = view.findViewById(R.id.gallaza_textview_common_information_title)
        tvInformationDescription = view.findViewById(R.id.gallaza_textview_common_information_description)
        tvInformationTitle.text =
            getString(R.string.gallaza_start_identification_predefined_view_information_title_v2)
        tvInformationDescription.text =
            getString(R.string.gallaza_start_identification_predefined_view_information_description_v2)
    }
}
