/*
 * Lets the user pick a pharmacy through an autocomplete text field, then passes the questionnaire
 * data with that pharmacy on to the service confirmation screen. Typed text is debounced: three or
 * more characters that differ from the selected pharmacy's name fetch results through the view
 * model and clear the selection, while shorter text resets the list. Observed pharmacies and
 * selection values drive the dropdown and the field text, and the adapter reports picks back
 * through onPharmacySelected. Continue proceeds only when a pharmacy is selected and its full name
 * exactly matches the field.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.pharmacyselection

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.services.common.confirm.RequestServiceConfirmActivity
import ch.privirix.threesixty.app.adapters.qms.SearchPharmacyAdapter
import ch.privirix.threesixty.app.adapters.qms.SearchPharmacyAdapterListener
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.databinding.ScreenPharmacySelectionBinding
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.afterTextChangedDebounce
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.provideViewModels
import kotlinx.coroutines.launch

class PharmacySelectionActivity :
    BaseActivity<PharmacySelectionViewModel, ScreenPharmacySelectionBinding>(
        ScreenPharmacySelectionBinding::inflate
    ),
    SearchPharmacyAdapterListener {

    companion object {
        /**
         * Searches run only for at least this many characters: "Ph" resets the list, while "Pha"
         * fetches.
         */
        const val MINIMUM_TEXT_SEARCH = 3
        const val QMS_ORDER_PRESCRIPTION = "qms.order.prescription"

        fun intent(context: Context, dataTransfers: ServiceDataTransfers) =
                Intent(context, PharmacySelectionActivity::class.java).apply {
                    putExtra(QMS_ORDER_PRESCRIPTION, dataTransfers)
                }
    }

    private lateinit var adapter: SearchPharmacyAdapter

    override val viewModel: PharmacySelectionViewModel by provideViewModels()

    /**
     * Read lazily from the launching intent. It is null if the extra is missing or of another
     * type, and then the title override, fetching and confirming all do nothing.
     */
    private val currentQms: ServiceDataTransfers? by lazy {
        // The typed overload of getParcelableExtra is only available from API 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(QMS_ORDER_PRESCRIPTION, ServiceDataTransfers::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(QMS_ORDER_PRESCRIPTION) as? ServiceDataTransfers
        }
    }

    override fun setupView() {
        super.setupView()

        currentQms?.run {
            if (service == PrivirixService.DERMATOLOGY_CHECK) {
                binding.toolbarGeneric.setToolbarTitle(R.string.dermaCheck_title)
            }
        }

        binding.toolbarGeneric.setSliderValue(82)

        adapter = SearchPharmacyAdapter(this, this)
        binding.inputPharmacy.setAdapter(adapter)
        binding.inputPharmacy.requestFocus()

        binding.inputPharmacy.afterTextChangedDebounce { textSearch ->
            setErrorTextField(false)

            // Setting the field to the selected pharmacy's name also fires this handler, so that
            // text must neither start a new search nor drop the selection.
            val areEqual = textSearch == viewModel.selectedPharmacy.value?.fullName

            if (textSearch.length >= MINIMUM_TEXT_SEARCH && !areEqual) {
                currentQms?.run {
                    // Without a profile, no search runs and the selection is kept.
                    profile?.let {
                        viewModel.fetchPharmacies(textSearch, it)
                        // A new search discards the previous pick, so Continue fails until the
                        // user picks again.
                        viewModel.setSelectPharmacy(null)
                    }
                }
            }
            if (textSearch.length < MINIMUM_TEXT_SEARCH) {
                viewModel.resetPharmacies()
            }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        // Returning false leaves the touch unconsumed, so other touch handling still runs.
        binding.root.setOnTouchListener { _, _ ->
            hideSoftKeyboard()
            binding.inputPharmacy.clearFocus()
            binding.inputlayoutType.clearFocus()
            false
        }

        binding.buttonContinue.setOnSafeClickListener {
            confirmPharmacy()
        }

        binding.inputPharmacy.setOnFocusChangeListener { _, hasFocus ->
            viewModel.pharmacies.value?.let {
                setErrorTextField(false)
                if (it.isNotEmpty() && hasFocus && viewModel.selectedPharmacy.value == null) {
                    binding.inputPharmacy.showDropDown()
                }
            }
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Both observers are tied to this activity's lifecycle. Each list update refreshes the
        // adapter and shows or hides the dropdown.
        lifecycleScope.launch {
            viewModel.pharmacies.observe(this@PharmacySelectionActivity) {
                loadingPharmacies(it)
            }
        }
        lifecycleScope.launch {
            viewModel.selectedPharmacy.observe(this@PharmacySelectionActivity) {
                updatePharmacy(it)
            }
        }
    }

    private fun loadingPharmacies(pharmacies: List<CareProvider>) {
        adapter.updateData(pharmacies)
        if (pharmacies.isEmpty()) {
            binding.inputPharmacy.dismissDropDown()
        } else {
            binding.inputPharmacy.showDropDown()
        }
    }

    private fun updatePharmacy(selectPharmacy: CareProvider?) {
        // A null selection leaves the text alone, so clearing the selection during a search keeps
        // what the user typed.
        selectPharmacy?.let {
            binding.inputPharmacy.setText(it.fullName)
        }
    }

    private fun confirmPharmacy() {
        val pharmacy = viewModel.selectedPharmacy.value

        // Comparing with the field text rejects a selection whose text was edited afterwards, for
        // example "Apotheke A" selected and then changed to "Apotheke".
        if (pharmacy == null || pharmacy.fullName != binding.inputPharmacy.text.toString()) {
            setErrorTextField(true)
        } else {
            currentQms?.run {
                val eventCategory =
                    when (service) {
                        PrivirixService.REQUEST_PRESCRIPTION -> "/prescription/async/pharmacy-selection"
                        PrivirixService.DERMATOLOGY_CHECK -> "/dermatology/pharmacy"
                        else -> ""
                    }

                if (eventCategory.isNotEmpty()) Analytics.instance().eventPharmacyInformation(
                    "btn_confirm",
                    eventCategory,
                    pharmacy
                )

                // The pharmacy is stored on the transfer object and in the questionnaire body
                // before the summary intent is built from that same object.
                this.pharmacy = pharmacy
                questionnaireBody?.pharmacyId = pharmacy.id
                val intent = this.let { data -> with(RequestServiceConfirmActivity) { this@PharmacySelectionActivity.summaryServiceIntent(data) } }
                startActivity(intent)
            }
        }
    }

    private fun setErrorTextField(error: Boolean) {
        // The message is set only when enabling; disabling just hides the error.
        binding.inputlayoutType.isErrorEnabled = error
        if (error) binding.inputlayoutType.error = getString(R.string.error_input_required)
    }

    override fun onPharmacySelected(pharmacy: CareProvider) {
        // The selection is set before the text, so the debounced search handler can match the new
        // text to the selected name and skip a search.
        viewModel.setSelectPharmacy(pharmacy)
        binding.inputPharmacy.setText(pharmacy.fullName)

        // Focus and the keyboard are cleared 150 ms later rather than at once. Losing focus fires
        // the focus listener with hasFocus false, so the dropdown stays closed.
        binding.inputPharmacy.postDelayed({
            hideSoftKeyboard()
            binding.inputPharmacy.clearFocus()
            binding.inputlayoutType.clearFocus()
        }, 150)
    }
}
