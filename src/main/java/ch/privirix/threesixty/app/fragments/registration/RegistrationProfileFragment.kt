/*
 * Collects first and last name, a gender and, for profiles other than the main one, a birthdate.
 * Continue is enabled only when every required value is present and valid. The fields gender and
 * birthdate hold the choices made through the radio group, the date picker or prefill.
 * updateContinueButton recomputes the enabled state after each change. Name errors appear when a
 * field loses focus. On continue, the listener gets the values, with O in place of a missing
 * gender.
 */
package ch.privirix.threesixty.app.fragments.registration

import androidx.lifecycle.ViewModelProvider

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ScreenGermanyRegistrationProfileBinding
import ch.privirix.threesixty.app.dialogs.DatePickerDialog
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.accounts.RegistrationGermany
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.Constants
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.isNameTextValidation
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.viewmodels.GermanyProfileInformationViewModel

import org.joda.time.DateTime

class RegistrationProfileFragment(
    viewModel: GermanyProfileInformationViewModel? = null,
    listener: RegistrationProfileFragmentListener? = null
): BaseFragment<ScreenGermanyRegistrationProfileBinding>(ScreenGermanyRegistrationProfileBinding::inflate) {

    // A step the system rebuilds gets neither: it takes the screen's shared view model and the
    // screen itself.
    private val viewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[GermanyProfileInformationViewModel::class.java] }
    private val listener by lazy { listener ?: requireActivity() as RegistrationProfileFragmentListener }

    /**
     * Null until a radio option is picked or prefill supplies one. Continue stays disabled while
     * it is null.
     */
    private var gender: Profile.GenderCode? = null
    /**
     * Only required for profiles other than the main one. For the main profile it may stay null
     * and is passed on as null.
     */
    private var birthdate: DateTime? = null

    override fun setUpViews() {
        super.setUpViews()
        binding.inputFirstName.onTextChanged {
            updateContinueButton()
        }
        binding.inputLastName.onTextChanged {
            updateContinueButton()
        }

        binding.selectGender.setOnCheckedChangedListener {
            // valueOf throws IllegalArgumentException if the radio value is not the name of a
            // GenderCode constant.
            gender = Profile.GenderCode.valueOf(it)
            updateContinueButton()
        }

        binding.buttonContinue.setOnSafeClickListener {
            closeKeyboard()
            listener.onRegistrationProfileContinue(
                binding.inputFirstName.text(),
                binding.inputLastName.text(),
                gender ?: Profile.GenderCode.O,
                birthdate
            )
        }

        binding.scroll.setOnTouchListener { _, _ ->
            closeKeyboard()
            false
        }

        binding.selectGender.setOnRadioClickListener {
            closeKeyboard()
        }

        // Focus handlers are installed before prefill, so prefilled text is checked on the first
        // focus loss.
        handleFocusChange()

        prefillData(
            viewModel.data
        )

        binding.inputlayoutFirstName.asterisk()
        binding.inputlayoutLastName.asterisk()
        // The birthdate field is shown and marked required only for profiles other than the main
        // one. updateContinueButton applies the same condition.
        if (!viewModel.isMainProfile) {
            binding.inputlayoutBirthdate.visible()
            binding.inputlayoutBirthdate.asterisk()
        } else {
            binding.inputlayoutBirthdate.gone()
        }
    }

    /**
     * Stores the date, shows it in day.month.year form for the current locale, then re-evaluates
     * the continue button.
     */
    private fun onBirthdateSelected(dateTime: DateTime?) {
        birthdate = dateTime
        binding.inputBirthdate.setText(
            DateFormat.dateMonthYearDot(dateTime, LocaleHelper.locale())
        )
        updateContinueButton()
    }

    private fun onSelectBirthdate(date: DateTime?) {
        // The picker opens on the current birthdate or, if none,
        // INITIAL_YEAR_CHILD_BIRTHDAY_DISPLAY years before now. The other bounds are
        // MAX_AGE_CHILD_PROFILE years before now and now itself.
        val birthdate: DateTime = date ?: DateTime.now().minusYears(Constants.INITIAL_YEAR_CHILD_BIRTHDAY_DISPLAY)
        val date18YearsAgo: DateTime = DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE)
        val now: DateTime = DateTime.now()

        DatePickerDialog.birthdate(displayer(), birthdate, date18YearsAgo, now) {
            onBirthdateSelected(it)
        }
    }

    private fun handleFocusChange() {
        // Names are checked only when focus leaves the field. Typing only toggles the button and
        // shows no error.
        binding.inputFirstName.setOnFocusChangeListener { _, b ->
            if (!b) {
                if (!binding.inputFirstName.text().isNameTextValidation()) {
                    binding.inputlayoutFirstName.error = getString(R.string.registration_account_invalid_firstName)
                } else {
                    binding.inputlayoutFirstName.error = null
                }
            }
        }
        binding.inputLastName.setOnFocusChangeListener { _, b ->
            if (!b) {
                if (!binding.inputLastName.text().isNameTextValidation()) {
                    binding.inputlayoutLastName.error = getString(R.string.registration_account_invalid_lastName)
                } else {
                    binding.inputlayoutLastName.error = null
                }
            }
        }
        // Both gaining focus and a click open the picker, starting from the last chosen date.
        binding.inputBirthdate.setOnFocusChangeListener { _, b ->
            if (b) {
                onSelectBirthdate(birthdate)
            }
        }
        binding.inputBirthdate.setOnClickListener {
            onSelectBirthdate(birthdate)
        }
    }

    private fun prefillData(data: RegistrationGermany) {
        if (data.hasFirstName()) {
            binding.inputFirstName.setText(
                data.firstName
            )
        }
        if (data.hasLastName()) {
            binding.inputLastName.setText(
                data.lastName
            )
        }
        if (data.hasGender()) {
            gender = data.gender
            binding.selectGender.currentValue =
                gender.toString()

        }
        if (data.hasBirthdate()) {
            onBirthdateSelected(data.birthdate)
        }
        // Runs once after prefill, so the button reflects the prefilled values even when nothing
        // was prefilled.
        updateContinueButton()
    }

    private fun closeKeyboard() {
        requireActivity().hideSoftKeyboard()
    }

    private fun updateContinueButton() {
        // Example: a main profile with valid names and gender F is enabled without a birthdate. A
        // different profile with the same input stays disabled until a birthdate is chosen.
        binding.buttonContinue.isEnabled =
            binding.inputFirstName.text().isNameTextValidation() &&
                    binding.inputLastName.text().isNameTextValidation() &&
                    gender != null &&
                    if (!viewModel.isMainProfile) birthdate != null else true
    }

    /**
     * The right toolbar action finishes the whole activity.
     */
    override fun onToolbarActionRight() {
        activity?.finish()
    }
}
