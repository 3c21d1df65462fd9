/*
 * Shows a searchable list of countries from the shared GallazaViewModel's countriesLiveData and
 * passes the tapped country on to face-session navigation. onCreate takes the shared view model
 * and logger from the host GallazaMainActivity. onViewCreated then binds views, wires the search
 * box, the buttons and the adapter, and starts observing the country list. Loaded countries are
 * kept in countries, which the search filter reads; the list stays hidden at alpha 0 under a mask
 * until the search bar gains focus and fades it in. A tap stores the country and hides the
 * keyboard, then schedules navigation on one main-thread handler, which onDestroy clears.
 */
package app.countryselection.predefined

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.BackCloseFragment
import app.document.model.IdentificationSession
import app.identification.countries.CountrySelectionAdapter
import app.logging.InternalLoggingHandler
import app.model2.CountryData
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.networking.domain.models.Resource
import com.gallazaSdk.R
import identification.viewmodel.CountrySelectionViewModel
import livedata.Event
import livedata.EventObserver

class CountrySelectionFragment : BackCloseFragment() {

    private lateinit var countryAdapter: CountrySelectionAdapter
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is separate from the
     * activity's shared view model; it is first created when a country is tapped.
     */
    private val viewModel: CountrySelectionViewModel by lazy {
        ViewModelProvider(this).get(CountrySelectionViewModel::class.java)
    }
    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gallazaMainViewModel: GallazaViewModel
    private lateinit var selectCountryHint: TextView
    private lateinit var backButton: ImageView
    private lateinit var searchView: SearchView
    private lateinit var languageSelectionButton: AppCompatImageView
    private lateinit var titleView: ConstraintLayout
    private lateinit var countryRecyclerView: RecyclerView
    private lateinit var recyclerViewMask: ConstraintLayout
    private lateinit var tvInformationTitle: TextView
    private lateinit var tvInformationDescription: TextView
    private var loggingService: InternalLoggingHandler? = null
    /**
     * Stays null until the first resource arrives; while it is null, typing in the search box
     * changes only the hint and leaves the adapter as it is.
     */
    private var countries: List<CountryData>? = null
    /**
     * Enabled from creation. If the partner requires provider selection, a back press raises a
     * cameraSessionError event instead of navigating; otherwise the host's
     * fragmentNavigationChecker decides.
     */
    private val navigationBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (gallazaMainViewModel.identificationFlowStore?.partnerInfo?.providerSelectionRequired == true)
                gallazaMainViewModel.cameraSessionError.value = Event(true)
            else (activity as GallazaMainActivity).fragmentNavigationChecker.checkNavigationState()

        }
    }
    /**
     * Held as a field so one instance is registered in onViewCreated; each emission goes to
     * onCountriesLoaded.
     */
    private val resourceObserver: Observer<Resource<List<CountryData?>?>> = Observer {
        onCountriesLoaded(it)
    }
    /**
     * Runs the delayed navigation scheduled by selectCountryDelayed; onDestroy removes everything
     * posted to it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override val backPressedCallback: OnBackPressedCallback
        get() = navigationBackCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be GallazaMainActivity, or the cast throws. Both fields are set here so
        // they exist for onDestroy and the back callback.
        gallazaMainViewModel = (activity as GallazaMainActivity).gallazaViewModel
        loggingService = gallazaMainViewModel.nfcLogger
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.gallaza_fragment_document_issuing_country_selection_v2,
            container,
            false
        )
    }

    /**
     * Passing null removes every pending post, so a navigation scheduled less than 350 ms before
     * destruction never runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        loggingService?.logEvent(
            loggingType = GallazaLoggingTypeEnum.COUNTRYSELECTION.tag,
            message = "onDestroy",
            authToken = gallazaMainViewModel.gallazaSettings.authToken
        )
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Detaches the adapter and layout manager from the RecyclerView; onViewCreated builds new ones
     * if the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countryRecyclerView.adapter = null
        countryRecyclerView.layoutManager = null
    }

    override fun onResume() {
        super.onResume()
        loggingService?.logEvent(
            loggingType = GallazaLoggingTypeEnum.COUNTRYSELECTION.tag,
            message = "onResume",
            authToken = gallazaMainViewModel.gallazaSettings.authToken
        )
    }

    /**
     * bindViews must run first because the later steps use the lateinit views. The adapter must
     * exist before observing, because onCountriesLoaded calls it once LiveData delivers a value
     * after the view lifecycle starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupSearchView()
        initViewState()
        setClickListeners()
        setupCountryRecyclerView()

        gallazaMainViewModel.countriesLiveData.observe(viewLifecycleOwner, resourceObserver)
    }

    private fun setupCountryRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        countryAdapter = CountrySelectionAdapter(requireActivity(), object : CountrySelectionAdapter.OnCountrySelectedListener {
            override fun onCountrySelected(country: CountryData) {
                selectCountryDelayed(country)
            }
        })
        countryRecyclerView.apply {
            adapter = countryAdapter
            layoutManager = linearLayoutManager
        }
    }

    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        languageSelectionButton = view.findViewById(R.id.gallaza_imageview_language_selection_button)
        selectCountryHint =
            view.findViewById(R.id.gallaza_textview_issuing_country_selection_select_country_hint)
        countryRecyclerView = view.findViewById(R.id.gallaza_recyclerview_issuing_country_selection_select)
        titleView = view.findViewById(R.id.gallaza_constraintlayout_common_information)
        searchView = view.findViewById(R.id.gallaza_searchview_issuing_country_selection_select_country)
        recyclerViewMask = view.findViewById(R.id.gallaza_constraintlayout_issuing_country_selection_mask)
        tvInformationTitle = view.findViewById(R.id.gallaza_textview_common_information_title)
        tvInformationDescription = view.findViewById(R.id.gallaza_textview_common_information_description)

        tvInformationTitle.text = getString(R.string.gallaza_country_selection_view_information_title_v2)
        tvInformationDescription.text = getString(R.string.gallaza_country_selection_view_information_description_v2)
    }

    private fun setupSearchView() {
        // Looks up the AppCompat SearchView's inner text field by the library id; if it is not
        // found, the apply block is skipped and no styling happens.
        val searchViewChild: TextView? = searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        // createFromAsset throws if the font asset is missing.
        val tf = Typeface.createFromAsset(activity?.assets, "fonts/hkgrotesk_regular.ttf")
        searchViewChild?.apply {
            typeface = tf
            setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gallazaCountrySelectionViewCountrySearchBarHighlightedTextColor
                )
            )
        }

        searchView.setOnQueryTextFocusChangeListener { view: View, isFocused: Boolean ->
            onSearchFocusChanged(view, isFocused)
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returns false so SearchView keeps its default submit handling; filtering happens
                // only on text change.
                return false
            }

            // Does a case-insensitive prefix match on the name: "ge" keeps "Germany" but not
            // "Algeria". Names shorter than the query are skipped by the length check, which also
            // keeps substring in range. The hint is shown only while the query is empty.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isEmpty()) selectCountryHint.visibility = View.VISIBLE
                else selectCountryHint.visibility = View.GONE
                val filteredCountries: MutableList<CountryData> = ArrayList()

                //filters through country names
                countries?.let {
                    for (i in it.indices) {
                        if (it[i].name.length >= newText.length && it[i].name.substring(
                                0,
                                newText.length
                            ).equals(newText, ignoreCase = true)
                        ) filteredCountries.add(it[i])
                    }

                    //updates recyclerview adapter with filtered countries
                    countryAdapter.updateCountries(filteredCountries)
                }

                return true
            }
        })
    }

    private fun initViewState() {
        // Three independent checks. NFC results are observed only when document selection is
        // shown. The language button is made visible only during an active camera session and
        // otherwise keeps its layout default. The back icon becomes a close icon when the back
        // action resolves to NavigateToCountrySelection.
        if(gallazaMainViewModel.identificationFlowStore?.isDocumentSelectionShown() == true) observeDocumentTypes()
        if(gallazaMainViewModel.isCameraSessionActive()) languageSelectionButton.visibility = View.VISIBLE

        if(gallazaMainViewModel.handleCameraSessionBackActionUseCase.resolveBackAction() == HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection) {
            backButton.setImageResource(R.drawable.gallaza_ic_language_selection_close_button)
        }
    }

    private fun observeDocumentTypes() {
        // Clears any selected document before observing. Only a non-empty session list navigates
        // to document selection and then resets the NFC flow; an empty list is ignored.
        gallazaMainViewModel.clearSelectedDocument()
        gallazaMainViewModel.nfcResultsLiveData.observe(viewLifecycleOwner, EventObserver { arrayList: List<IdentificationSession> ->
            if (arrayList.isNotEmpty()) {
                (activity as GallazaMainActivity).documentSelectionNavigator.execute()
                gallazaMainViewModel.resetNfcFlow()
            }
        })
    }

    private fun setClickListeners() {
        languageSelectionButton.setOnClickListener { v: View ->
            onLanguageButtonClick(v)
        }
        backButton.setOnClickListener { v: View ->
            onBackButtonClick(v)
        }
    }

    private fun onBackButtonClick(view: View) {
        // Logs through nfcLogger directly, the same object onCreate stores in loggingService. The
        // branch then mirrors navigationBackCallback, but its fallback calls the activity's
        // onBackPressed.
        gallazaMainViewModel.nfcLogger.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "onBackPressed", authToken = gallazaMainViewModel.gallazaSettings.authToken)
        if(gallazaMainViewModel.identificationFlowStore?.partnerInfo?.providerSelectionRequired == true)
            gallazaMainViewModel.cameraSessionError.value = Event(true)
        else (activity as GallazaMainActivity).onBackPressed()
    }

    private fun onLanguageButtonClick(view: View) {
        // Passes this fragment's tag, which may be null, and sets the session flag; what follows
        // is up to the shared view model.
        gallazaMainViewModel.setStringValue(tag)
        gallazaMainViewModel.setSessionFlag(true)
    }

    private fun onCountriesLoaded(resource: Resource<List<CountryData?>?>?) {
        resource ?: return
        // A null data field leaves countries null, so the adapter gets null and search stops
        // filtering. Every load resets the list to hidden, with alpha 0 and the mask visible, even
        // if it was shown before. It stays hidden until the search bar gains focus again.
        countries = resource.data as List<CountryData>?

        countryAdapter.setCountries(countries)
        countryAdapter.notifyDataSetChanged()
        countryRecyclerView.alpha = 0F
        recyclerViewMask.visibility = View.VISIBLE
    }

    private fun selectCountryDelayed(country: CountryData) {
        // The country is stored on documentAnalyzationScreen (skipped when that is null), passed
        // to the local view model, logged, and the face flag is set. Only then is the keyboard
        // hidden and the mask shown over the list.
        gallazaMainViewModel.documentAnalyzationScreen?.selectedCountry = country

        viewModel.selectCountry(country)
        loggingService?.logEvent(
            loggingType = GallazaLoggingTypeEnum.COUNTRYSELECTION.tag,
            message = "CountryItemClick",
            authToken = gallazaMainViewModel.gallazaSettings.authToken
        )

        gallazaMainViewModel.setFaceFlag(true)

        view?.hideKeyboard()
        recyclerViewMask.visibility = View.VISIBLE
        // Navigation runs 350 ms later on the main thread unless onDestroy removes it first.
        handler.postDelayed({ navigateToFaceSessionAndConfirm(country) }, 350)
    }

    private fun confirmCountrySelection(it: CountryData) {
        gallazaMainViewModel.retryIfNeeded()
        gallazaMainViewModel.handleCountrySelection(it)
    }

    private fun navigateToFaceSessionAndConfirm(it: CountryData) {
        // Face-session navigation is requested before the selection is confirmed through
        // retryIfNeeded and then handleCountrySelection.
        gallazaMainViewModel.navigateToFaceSession()
        confirmCountrySelection(it)
    }

    private fun onSearchFocusChanged(view: View, isCountrySearchBarFocused: Boolean) {
        // Only focus gain is handled. The title area collapses to zero height and is not restored
        // here.
        if (isCountrySearchBarFocused) {
            val fadeIn = ObjectAnimator
                .ofFloat(countryRecyclerView, View.ALPHA, 0f, 1f)
                .setDuration(350L).apply {
                    startDelay = 300
                }

            val layoutParams = titleView.layoutParams
            layoutParams?.height = 0
            titleView.layoutParams = layoutParams

            // Focus is kept only once the list is fully shown. Example: on first focus after a
            // load, alpha is 0, so focus is cleared, the mask is hidden, and the list fades from 0
            // to 1 over 350 ms after a 300 ms delay. Focus gained mid-fade, at alpha 0.4, is
            // cleared again and starts no second fade. At alpha 1 focus stays and typing can
            // begin.
            if (countryRecyclerView.alpha != 1f) searchView.clearFocus()
            if (countryRecyclerView.alpha == 0f) {
                recyclerViewMask.visibility = View.GONE
                fadeIn.start()
            }
        }
    }

    /**
     * Any exception from the service lookup or the hide call is swallowed, so hiding the keyboard
     * never interrupts the caller. The flag 0 passes no hide options.
     */
    private fun View.hideKeyboard() {
        try {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        } catch (ignored: Exception) {
        }
    }
}
