/*
 * Collects street, zip code, city and country for a registration step and hands them to a listener
 * when the user continues. Its dependencies come through the constructor or, if absent, from the
 * activity: the shared view model, and the activity itself as listener. setUpViews attaches text,
 * focus and dropdown listeners, then fills the fields from the view model. Every change reruns
 * updateContinueButton, which allows continuing only when the three text checks pass and the
 * country field is not empty. The chosen country is kept in selectedCountry, apart from the
 * field's text.
 */
package ch.privirix.threesixty.app.fragments.registration

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.adapters.SimpleDropdownAdapter
import ch.privirix.threesixty.app.adapters.country.Country
import ch.privirix.threesixty.app.databinding.ScreenGermanyRegistrationAddressNewBinding
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.isAddressTextValidation
import ch.privirix.threesixty.app.utils.extension.isCityTextValidation
import ch.privirix.threesixty.app.utils.extension.isZipCodeTextValidation
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.viewmodels.GermanyProfileInformationViewModel

class RegistrationAddressFragment(viewModel: GermanyProfileInformationViewModel? = null, listener : RegistrationAddressFragmentListener? = null) :
    BaseFragment<ScreenGermanyRegistrationAddressNewBinding>(ScreenGermanyRegistrationAddressNewBinding::inflate) {

    // A step the system rebuilds gets neither: it takes the screen's shared view model and the
    // screen itself.
    private val viewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[GermanyProfileInformationViewModel::class.java] }
    private val listener by lazy { listener ?: requireActivity() as RegistrationAddressFragmentListener }

    /**
     * Null only until prefillData runs; after that it always holds a country, German by default.
     */
    private var selectedCountry : Country?

    init {
        // Reads the constructor parameter, not the lazy property, so a fragment built without a
        // view model starts with null here.
        selectedCountry = viewModel?.data?.country
    }

    override fun setUpViews() {
        // Reads the binding once so that every listener below captures this same instance.
        val binding = binding
        super.setUpViews()

        binding.inputStreet.onTextChanged { updateContinueButton() }
        binding.inputCity.onTextChanged { updateContinueButton() }
        binding.inputZipCode.onTextChanged { updateContinueButton() }


        // The button is enabled only through updateContinueButton, so on click the three texts
        // passed their checks when they were last evaluated; the German fallback covers a country
        // that was never set.
        binding.buttonContinue.setOnSafeClickListener {
            closeKeyboard()
            listener.onRegistrationAddressContinue(
                binding.inputStreet.text(),
                binding.inputZipCode.text(),
                binding.inputCity.text(),
                selectedCountry ?: Country("DE")
            )
        }

        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        binding.scroll.setOnTouchListener { v, event ->
            closeKeyboard()
            false
        }

        // The listeners are attached before prefillData, so its setText calls already trigger the
        // button check.
        setupDropdown()
        handleFocusChange()
        prefillData(viewModel.data)
        binding.inputlayoutStreet.asterisk()
        binding.inputlayoutZipCode.asterisk()
        binding.inputlayoutCity.asterisk()
        binding.inputlayoutCountry.asterisk()
    }

    private fun handleCountrySelect(parent: AdapterView<*>, position: Int) {
        closeKeyboard()
        // The adapter holds only Country items, so the cast holds for any picked position.
        selectedCountry = parent.getItemAtPosition(position) as Country
        updateContinueButton()
    }

    override fun onToolbarActionRight() {
        // Ends the whole hosting activity, not only this step.
        activity?.finish()
    }

    private fun handleFocusChange() {
        val binding = binding
        binding.inputZipCode.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Validates only when the field loses focus, and a valid value clears an earlier
                // error; typing alone never shows an error.
                if (!binding.inputZipCode.text().isZipCodeTextValidation()) {
                    binding.inputlayoutZipCode.error =
                        getString(R.string.createprofile_personal_zipCode_invalid)
                } else {
                    binding.inputlayoutZipCode.error = null
                }
            }
        }

        binding.inputStreet.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (!binding.inputStreet.text().isAddressTextValidation()) {
                    binding.inputlayoutStreet.error =
                        getString(R.string.createprofile_personal_address_invalid)
                } else {
                    binding.inputlayoutStreet.error = null
                }
            }
        }

        binding.inputCity.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (!binding.inputCity.text().isCityTextValidation()) {
                    binding.inputlayoutCity.error =
                        getString(R.string.createprofile_personal_city_invalid)
                } else {
                    binding.inputlayoutCity.error = null
                }
            }
        }

        // Runs 150 ms after the focus change. Gaining focus empties the text and disables
        // continuing; losing focus writes back the selected country's text, or empty text if there
        // is none, and rechecks the button.
        binding.inputCountry.setOnFocusChangeListener { _, hasFocus ->
            binding.root.postDelayed({
                if (hasFocus) {
                    binding.inputCountry.setText("")
                    binding.buttonContinue.setEnabled(false)
                } else {
                    binding.inputCountry.setText(selectedCountry?.toString())
                    updateContinueButton()
                }
            }, 150)
        }
    }

    private fun setupDropdown() {
        val binding = binding

        val countryDropdownAdapter = SimpleDropdownAdapter<Country>(requireContext())
        countryDropdownAdapter.addAll(Country.loadCountriesFromFile(requireContext()))
        binding.inputCountry.setAdapter(countryDropdownAdapter)
        binding.inputCountry.setOnItemClickListener { parent, _, position, _ ->
            handleCountrySelect(parent, position)
        }
        // Item clicks and item selections both go through handleCountrySelect, so either path
        // updates selectedCountry and the button.
        binding.inputCountry.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    handleCountrySelect(parent, position)
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }
    }

    private fun prefillData(data: RegistrationGermany) {
        val binding = binding

        if (data.hasStreet()) {
            binding.inputStreet.setText(data.street)
        }
        if (data.hasZipCode()) {
            binding.inputZipCode.setText(data.zipCode)
        }
        if (data.hasCity()) {
            binding.inputCity.setText(data.city)
        }

        // A country missing from the data falls back to Germany, which then also shows in the
        // field.
        selectedCountry = if (data.hasCountry()) data.country else Country("DE")
        binding.inputCountry.setText(selectedCountry.toString())

        updateContinueButton()
    }

    private fun closeKeyboard() {
        requireActivity().hideSoftKeyboard()
    }

    private fun updateContinueButton() {
        val binding = binding
        val enabled = binding.inputStreet.text().isAddressTextValidation() &&
                binding.inputZipCode.text().isZipCodeTextValidation() &&
                binding.inputCity.text().isCityTextValidation() &&
                binding.inputCountry.text.toString().isNotEmpty()
        binding.buttonContinue.isEnabled = enabled
    }

    /**
     * Can return null if called before setUpViews on a fragment created without a view model.
     */
    fun country() : Country? {
        return selectedCountry
    }


}
