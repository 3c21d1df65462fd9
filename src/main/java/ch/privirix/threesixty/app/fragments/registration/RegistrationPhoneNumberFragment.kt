/*
 * Collects a phone number and its country for a registration step, and hands a Phone to the
 * listener only after validation passes. setUpViews wires the continue button, the scroll view and
 * the country picker, then prefills from the view model's data. The field selectedCountry is
 * shared state: prefill and the picker write it, and phoneNumber and checkValidation read it. On
 * continue, validation first sets or clears the error styling, then the keyboard closes and the
 * listener gets the number.
 */
package ch.privirix.threesixty.app.fragments.registration

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenGermanyRegistrationPhoneNumberBinding
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany
import ch.privirix.threesixty.app.models.common.CountryCode
import ch.privirix.threesixty.app.models.common.Phone
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.viewmodels.GermanyProfileInformationViewModel

class RegistrationPhoneNumberFragment(
    viewModel: GermanyProfileInformationViewModel? = null,
    listener: RegistrationPhoneNumberFragmentListener? = null
): BaseFragment<ScreenGermanyRegistrationPhoneNumberBinding>(ScreenGermanyRegistrationPhoneNumberBinding::inflate) {

    // A step the system rebuilds gets neither: it takes the screen's shared view model and the
    // screen itself.
    private val viewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[GermanyProfileInformationViewModel::class.java] }
    /**
     * If no listener is passed, the host activity must implement the interface, or the cast throws
     * ClassCastException on first use.
     */
    private val listener by lazy { listener ?: requireActivity() as RegistrationPhoneNumberFragmentListener }

    /**
     * This reads the constructor parameter, not the lazy property, so a rebuilt step starts with
     * null here; prefillData overwrites it in setUpViews in every case.
     */
    private var selectedCountry: CountryCode? = viewModel?.data?.phone?.countryCode()

    override fun setUpViews() {
        super.setUpViews()

        binding.buttonContinue.setOnSafeClickListener {
            if (checkValidation()) {
                closeKeyboard()
                listener.onRegistrationPhoneNumberContinue(
                    phoneNumber()
                )
            }
        }

        binding.scroll.setOnTouchListener { _, _ ->
            closeKeyboard()
            // Returning false leaves the touch to the scroll view, so scrolling still works while
            // the keyboard closes.
            false
        }

        // The picker's numeric code gets a leading plus, so name code "DE" and code "49" give
        // CountryCode("DE", "+49").
        binding.inputPhoneCountry.setOnCountryChangeListener {
            selectedCountry = CountryCode(
                binding.inputPhoneCountry.getSelectedCountryNameCode(),
                "+" + binding.inputPhoneCountry.getSelectedCountryCode()
            )
        }

        prefillData(
            viewModel.data
        )

        binding.inputlayoutPhoneNumber.asterisk()
    }

    private fun prefillData(
        data: RegistrationGermany
    ) {
        binding.inputPhoneNumber.setText(
            data.phone?.number()
        )
        // With no stored phone, the app configuration's default country is used.
        selectedCountry = if (data.hasPhone() && data.phone != null) {
            data.phone?.countryCode()
        } else {
            Privirix.appConfiguration.defaultCountryCode()
        }
        binding.inputPhoneCountry.setCountryForPhoneCode(
            selectedCountry!!.countryCode()
        )
    }

    private fun checkValidation(): Boolean {
        // Error text and red background are shown when the field is empty or the built Phone is
        // invalid. Both are reset to the normal look otherwise.
        if (!binding.inputPhoneNumber.isFilled() || !phoneNumber().isValid()) {
            binding.inputlayoutPhoneNumber.error = getString(R.string.registration_insurance_invalid_phoneNumber)
            binding.inputPhoneCountry.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_input_error
            )
        } else {
            binding.inputlayoutPhoneNumber.error = null
            binding.inputPhoneCountry.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_edt_primary
            )
        }
        // The result also requires a selected country. Each phoneNumber() call builds a new Phone
        // from the current field and country.
        return selectedCountry != null && binding.inputPhoneNumber.text().isNotEmpty() && phoneNumber().isValid()
    }

    /**
     * Builds the Phone from live view state on each call, so it must only run while the binding
     * exists. The country may be null.
     */
    fun phoneNumber(): Phone {
        return Phone(
            selectedCountry,
            binding.inputPhoneNumber.text()
        )
    }

    private fun closeKeyboard() {
        requireActivity().hideSoftKeyboard()
    }

    /**
     * The right toolbar action finishes the whole activity, not just this step.
     */
    override fun onToolbarActionRight() {
        activity?.finish()
    }
}
