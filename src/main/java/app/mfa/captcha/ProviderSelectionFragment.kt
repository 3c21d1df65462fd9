/*
 * Shows a searchable list of providers taken from the activity-scoped GallazaViewModel and stores
 * the one the user picks back on that view model. onViewCreated gets the view model, binds views,
 * wires clicks, the search view and the adapter, then observes providersLiveData. Each emission
 * replaces the adapter data, hides the list at alpha 0 and shows the mask. The list is faded in
 * only by the search focus handler. A selection stores the provider, hides the keyboard and, 350
 * ms later on the main-thread handler, posts Event(true) to faceStatus; onDestroy drops any post
 * still pending.
 */
package app.mfa.captcha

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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.BackCloseFragment
import app.logging.InternalLoggingHandler
import app.view.setOnSingleClickListener
import app.viewmodel.GallazaViewModel
import com.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import gallaza.providerselection.ProviderSelectionAdapter
import livedata.Event

internal class ProviderSelectionFragment : BackCloseFragment() {

    /**
     * Full list from the last non-null emission, which search filtering reads; while it is still
     * null, typing changes neither the hint's source data nor the adapter.
     */
    private var providers: List<Provider>? = null
    private lateinit var adapter: ProviderSelectionAdapter
    /**
     * Bound to the main looper so the delayed faceStatus update runs on the UI thread; onDestroy
     * clears it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private lateinit var selectProviderHint: TextView
    private lateinit var backButton: ImageView
    private lateinit var searchView: SearchView
    private lateinit var titleView: ConstraintLayout
    private lateinit var providerRecyclerView: RecyclerView
    private lateinit var recyclerViewMask: ConstraintLayout
    private lateinit var informationTitle: TextView
    private lateinit var informationDescription: TextView
    private lateinit var languageSelectionButton: AppCompatImageView
    private lateinit var mainViewModel: GallazaViewModel
    /**
     * Set from the view model's nfcLogger in onViewCreated; each call is null-safe, so logging is
     * skipped when it is absent.
     */
    private var logger: InternalLoggingHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gallaza_fragment_provider_selection_v2, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger?.logEvent(GallazaLoggingTypeEnum.PROVIDERSELECTION.tag, "onDestroy",
            mainViewModel.gallazaSettings.authToken)
        // Removes the pending faceStatus post, so a provider tapped just before destruction does
        // not fire after the fragment is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(GallazaLoggingTypeEnum.PROVIDERSELECTION.tag, "onResume",
            mainViewModel.gallazaSettings.authToken)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because bindViews reads the view model. It is scoped to the activity,
        // so this is the same instance other fragments of that activity get.
        mainViewModel = ViewModelProvider(requireActivity()).get(GallazaViewModel::class.java)
        logger = mainViewModel.nfcLogger
        bindViews(view)
        setupClickListeners()
        setupSearchView()
        setupProviderList()
        // Registered last because the observer writes to the adapter and views set up above; it is
        // tied to the view lifecycle, not the fragment's.
        mainViewModel.providersLiveData.observe(viewLifecycleOwner, providersObserver)
    }

    /**
     * Null emissions are ignored, so the previous list and filter base stay in place.
     */
    private val providersObserver:Observer<List<Provider>> = Observer { providers ->
        if (providers == null) {
            return@Observer
        } else {
            this.providers = providers
            adapter.setProviders(providers.toMutableList())
            adapter.notifyDataSetChanged()
            // Each new list is hidden behind the mask until the search field gains focus and
            // onSearchFocusChanged fades it in.
            providerRecyclerView.alpha = 0F
            recyclerViewMask.visibility = View.VISIBLE
        }
    }

    /**
     * On gaining focus, the title area is collapsed to zero height to give the list room; losing
     * focus does nothing here.
     */
    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            val objectAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(providerRecyclerView, View.ALPHA, 0F, 1F).setDuration(350)
            objectAnimator.startDelay = 300
            val layoutParams: ViewGroup.LayoutParams? = titleView.layoutParams
            if (layoutParams != null) {
                layoutParams.height = 0
            }
            titleView.layoutParams = layoutParams
            // While the list is not fully visible, focus is dropped again, so the field cannot be
            // edited before the list has fully faded in.
            if (providerRecyclerView.alpha != 1F) searchView.clearFocus()
            // The fade starts only from exactly 0: it lasts 350 ms after a 300 ms delay, and a
            // focus change during the fade does not restart it.
            if (providerRecyclerView.alpha == 0F) {
                recyclerViewMask.visibility = View.GONE
                objectAnimator.start()
            }
        }
    }

    private fun onLanguageSelectionClick(view: View) {
        // The tag is stored before language selection is opened, so the view model already holds
        // it when that navigation starts.
        mainViewModel.saveCurrentFragmentTag(tag)
        mainViewModel.openLanguageSelection(true)
    }

    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.gallaza_imageview_common_back_button)
        selectProviderHint = view.findViewById(R.id.gallaza_textview_provider_select_hint)
        providerRecyclerView = view.findViewById(R.id.gallaza_recyclerview_provider_selection_select)
        titleView = view.findViewById(R.id.gallaza_constraintlayout_common_information)
        searchView = view.findViewById(R.id.gallaza_searchview_select_provider)
        recyclerViewMask = view.findViewById(R.id.gallaza_constraintlayout_provider_selection_mask)
        informationTitle = view.findViewById(R.id.gallaza_textview_common_information_title)
        informationDescription = view.findViewById(R.id.gallaza_textview_common_information_description)
        languageSelectionButton = view.findViewById(R.id.gallaza_imageview_language_selection_button)

        informationTitle.text = getString(R.string.gallaza_provider_selection_common_information_title_v2)
        informationDescription.text = getString(R.string.gallaza_provider_selection_common_information_description_v2)

        // When the back action resolves to NavigateToProviderSelection, the back button shows the
        // close icon instead.
        if (mainViewModel.handleCameraSessionBackActionUseCase.resolveBackAction() == HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection) {
            backButton.setImageResource(R.drawable.gallaza_ic_language_selection_close_button)
        }

        // Outside an active camera session, the button keeps the visibility set by the layout.
        if (mainViewModel.isCameraSessionActive) {
            languageSelectionButton.visibility = View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        // The cast assumes the host is GallazaMainActivity; any other host would throw
        // ClassCastException on tap.
        backButton.setOnSingleClickListener {
            (activity as GallazaMainActivity).getBackNavigator().navigateBack()
        }
        languageSelectionButton.setOnClickListener {
            onLanguageSelectionClick(it)
        }
    }

    private fun setupProviderList() {
        val linearLayoutManager = LinearLayoutManager(activity)
        val requireActivity = requireActivity()

        adapter = ProviderSelectionAdapter(requireActivity, object : ProviderSelectionAdapter.ProviderClickListener {
            override fun onProviderSelected(provider: Provider) {
                mainViewModel.storeUserDetailsDetails.provider = provider
                logger?.logEvent(GallazaLoggingTypeEnum.PROVIDERSELECTION.tag, "ProviderItemClick",
                    mainViewModel.gallazaSettings.authToken)

                view?.let { hideKeyboard(it) }
                // The mask covers the list again, blocking further taps during the 350 ms wait.
                recyclerViewMask.visibility = View.VISIBLE
                // Continue once the keyboard has had time to close
                handler.postDelayed({
                    mainViewModel.faceStatus.value = Event(true)
                }, 350)
            }
        })

        providerRecyclerView.adapter = adapter
        providerRecyclerView.layoutManager = linearLayoutManager
    }

    private fun setupSearchView() {
        // The SearchView's inner text field, found by AppCompat's id; every use of it is
        // null-safe.
        val searchEditText: TextView? = searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        val createFromAsset: Typeface? =
            Typeface.createFromAsset(activity?.assets, "fonts/hkgrotesk_regular.ttf")
        searchEditText?.typeface = createFromAsset
        searchEditText?.setTextColor(ContextCompat.getColor(requireActivity(),
            R.color.gallazaProviderSelectionViewProviderSearchBarHighlightedTextColor))
        searchView.setOnQueryTextFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // The hint is shown only while the query is empty.
                if (newText.isEmpty()) {
                    selectProviderHint.visibility = View.VISIBLE
                } else {
                    selectProviderHint.visibility = View.GONE
                }
                val providers: MutableList<Provider> = ArrayList<Provider>()
                val providerList = this@ProviderSelectionFragment.providers
                if (providerList != null) {
                    // Keep the providers whose name starts with the query, ignoring case
                    for ((i, _) in providerList.withIndex()) {
                        val providerName: String = providerList[i].providerName!!
                        // Names shorter than the query are skipped, which also keeps substring in
                        // range. For example, query "ab" keeps "Abc" and "ABx" but not "Xab" or
                        // "A". An empty query keeps every provider, since the empty prefix
                        // matches.
                        if (providerName.length >= newText.length) {
                            val substring: String = providerName.substring(0, newText.length)
                            if (substring.equals(newText, ignoreCase = true)) {
                                providers.add(providerList[i])
                            }
                        }
                    }
                    // Filtering always starts from the stored full list, so deleting characters
                    // widens the results again.
                    adapter.updateProviders(providers)
                }
                return true
            }

            // Returning false leaves submit handling to the SearchView's default behaviour.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
    }

    private fun hideKeyboard(view: View) {
        // Any failure in getting the input method service or hiding the keyboard is swallowed, so
        // selection continues regardless.
        try {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken,
                0)
        } catch (e: Exception) {
            // ignored
        }

    }
}
