/*
 * Collects and checks a phone number, either during German registration or when a phone is added
 * to a profile, and saves it through the view model. Three boolean extras, set by the companion's
 * intent builders, choose the toolbar, the message and the screen shown after saving. The chosen
 * country and the typed digits are combined into a Phone whenever one is needed. Changing the
 * country sends the number to the view model at once, while Continue checks the input, updates the
 * view model and asks it to save the account phone.
 */
package ch.privirix.threesixty.app.activities.registration.germany

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.profile.ProfileInvoiceCopiesActivity
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenRegistrationPhoneNumberBinding
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany
import ch.privirix.threesixty.app.models.common.CountryCode
import ch.privirix.threesixty.app.models.common.Phone
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.getResourceDrawable
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.GermanyProfileInformationViewModel
import java.io.Serializable
import kotlinx.coroutines.launch

class RegistrationPhoneNumberActivity : BaseActivity<GermanyProfileInformationViewModel, ScreenRegistrationPhoneNumberBinding>(ScreenRegistrationPhoneNumberBinding::inflate) {
    override val viewModel: GermanyProfileInformationViewModel by provideViewModels()

    /**
     * Stays null until the view model data or the prefill sets it; checkValidation refuses to
     * continue while it is null.
     */
    private var selectedCountry: CountryCode? = null

    private val isProfileAddPhone by lazy { intent.getBooleanExtra(EXTRA_PROFILE_ADD_PHONE, false) }
    private val isNewProfileAddPhone by lazy { intent.getBooleanExtra(EXTRA_NEW_PROFILE_ADD_PHONE, false) }
    private val showProfileCoverageWarning by lazy { intent.getBooleanExtra(EXTRA_SHOW_PROFILE_COVERAGE_WARNING, false) }

    override fun initViewModel() {
        super.initViewModel()

        // Inverts the extra: when the extra is absent, it reads as false, so the created profile
        // counts as having coverage. The value is inverted again when passed on in
        // goToConfirmation.
        viewModel.createdProfileHasCoverage = !showProfileCoverageWarning
        selectedCountry = viewModel.data.phone?.countryCode()
    }

    override fun setupView() {
        super.setupView()

        binding.toolbarGeneric.setSliderValue(30)

        binding.buttonContinue.setOnSafeClickListener {
            if (checkValidation()) {
                hideSoftKeyboard()
                updateAccount()
            }
        }

        binding.scroll.setOnTouchListener { _, _ ->
            hideSoftKeyboard()
            false
        }

        binding.inputPhoneCountry.setOnCountryChangeListener {
            // Stores the picker's name code with a "+" added in front of its dialing code, so a
            // reported code of 49 becomes "+49".
            selectedCountry = CountryCode(binding.inputPhoneCountry.selectedCountryNameCode, "+" + binding.inputPhoneCountry.selectedCountryCode)
            // Sends the number with the new country right away, so the view model stays current
            // before Continue is pressed.
            viewModel.onUpdatePhone(phoneNumber())
        }


        prefillData(viewModel.data)
        binding.inputlayoutPhoneNumber.asterisk()

        // The new-profile mode is tested first, so it wins if both extras are true. With neither
        // extra, the toolbar keeps its registration setup.
        if (isNewProfileAddPhone) {
            binding.toolbarGeneric.setToolbarTitle(R.string.registration_insurance_add_title)
            binding.tvAddPhoneMessage.text = getString(R.string.registration_phone_question)
            binding.toolbarGeneric.setSliderVisible(true)
            binding.toolbarGeneric.enableButtonRight(true)
            binding.toolbarGeneric.enableButtonLeft(true)
        } else if (isProfileAddPhone) {
            binding.toolbarGeneric.setSliderVisible(false)
            binding.toolbarGeneric.enableButtonRight(false)
            binding.toolbarGeneric.setButtonLeftIcon(R.drawable.ic_exit)
            binding.toolbarGeneric.setToolbarTitle(R.string.phonenumber_missing_title)
            binding.tvAddPhoneMessage.text = getString(R.string.phonenumber_missing_message)
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        lifecycleScope.launch {
            viewModel.showLoading.collect { showLoading(it) }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
    }

    private fun prefillData(data: RegistrationGermany) {
        binding.inputPhoneNumber.setText(data.phone?.number())
        // Uses the stored phone's country only when the data reports a phone; otherwise it uses
        // the app's default. The non-null assertion below throws if the chosen value is null.
        selectedCountry = if (data.hasPhone() && data.phone != null) data.phone?.countryCode() else Privirix.appConfiguration.defaultCountryCode()

        binding.inputPhoneCountry.setCountryForPhoneCode(selectedCountry!!.countryCode())
    }

    private fun checkValidation(): Boolean {
        // Only sets the error styling. The returned result is computed separately below and also
        // requires a selected country.
        if (binding.inputPhoneNumber.isFilled() && phoneNumber().isValid()) {
            binding.inputlayoutPhoneNumber.error = null
            binding.inputPhoneCountry.background = getResourceDrawable(R.drawable.bg_edt_primary)
        } else {
            binding.inputlayoutPhoneNumber.error = getString(R.string.registration_insurance_invalid_phoneNumber)
            binding.inputPhoneCountry.background = getResourceDrawable(R.drawable.bg_input_error)

        }

        return (selectedCountry != null && binding.inputPhoneNumber.text().isNotEmpty() && phoneNumber().isValid())
    }

    private fun phoneNumber(): Phone {
        return Phone(selectedCountry, binding.inputPhoneNumber.text())
    }

    private fun updateAccount() {
        viewModel.onUpdatePhone(phoneNumber())

        // A non-null error is passed to its own process call. Otherwise the flow moves on to
        // goToConfirmation.
        viewModel.updateAccountPhone { error, _ ->
            error?.process(this) ?: run {
                goToConfirmation()
            }
        }
    }

    private fun goToConfirmation() {
        // In new-profile mode, the invoice-copies screen opens only for a current profile whose
        // isTarmed is true. In profile-add mode, no screen opens. Otherwise the completed screen
        // opens with the coverage-warning flag. processFinishedOk runs in every case.
        if (isNewProfileAddPhone) {
            val currentProfile = Privirix.profilesManager.currentProfile()

            if (currentProfile != null && currentProfile.isTarmed == true) {
                startActivity(ProfileInvoiceCopiesActivity.intentProfileInvoiceCopies(this, true, false))
            }
        } else if (!isProfileAddPhone) {
            startActivity(RegistrationCompletedActivity.intent(this, !viewModel.createdProfileHasCoverage, false))
        }

        processFinishedOk()
    }

    companion object {
        const val EXTRA_PROFILE_ADD_PHONE = "EXTRA_PROFILE_ADD_PHONE"
        const val EXTRA_NEW_PROFILE_ADD_PHONE = "EXTRA_NEW_PROFILE_ADD_PHONE"
        const val EXTRA_SHOW_PROFILE_COVERAGE_WARNING = "SHOW_PROFILE_COVERAGE_WARNING"

        /**
         * A null argument is stored as a null extra, which getBooleanExtra reads back as false.
         */
        fun Context.intent(showProfileCoverageWarning: Boolean?): Intent {
            return Intent(this, RegistrationPhoneNumberActivity::class.java).apply {
                putExtra(EXTRA_SHOW_PROFILE_COVERAGE_WARNING, showProfileCoverageWarning as Serializable?)
            }
        }

        fun Context.intentProfileAddPhone(): Intent {
            return Intent(this, RegistrationPhoneNumberActivity::class.java).apply {
                putExtra(EXTRA_PROFILE_ADD_PHONE, true)
            }
        }

        fun Context.intentNewProfileAddPhone(): Intent {
            return Intent(this, RegistrationPhoneNumberActivity::class.java).apply {
                putExtra(EXTRA_NEW_PROFILE_ADD_PHONE, true)
            }
        }
    }
}
