/*
 * Collects a person's health insurance for a German registration step: a main insurer with its
 * insured number, and for GKV insurers also an expiration date and a detail type, plus an optional
 * supplementary insurer and number. The host picks insurers, scans numbers and receives the result
 * through the listener; it feeds picks back via onInsuranceSelected,
 * onSupplementaryInsuranceSelected and onInsuredNumberScanned. Those callbacks write the binding,
 * so they need the view to exist. The fields hold the current choices and insuranceNumberCheck
 * holds the last validation result. updateContinueButton recomputes the Continue button from those
 * fields and from the supplementary card's visibility.
 */
package ch.privirix.threesixty.app.fragments.registration

import android.text.InputType
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.adapters.SimpleDropdownAdapter
import ch.privirix.threesixty.app.databinding.ScreenGermanyRegistrationInsuranceBinding
import ch.privirix.threesixty.app.dialogs.DatePickerDialog
import ch.privirix.threesixty.app.dialogs.ImageDialog
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.common.GkvInsuranceNumber
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.profiles.InsuranceDetailType
import ch.privirix.threesixty.app.models.profiles.InsuranceType
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.sheets.ConfirmationSheet
import ch.privirix.threesixty.app.utils.base.BaseFragment
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.viewmodels.GermanyProfileInformationViewModel
import com.calvetro.androidutils.Keyboard
import com.calvetro.androidutils.TextLink
import java.util.Locale
import org.joda.time.DateTime

/**
 * Both constructor arguments are optional; when either is null it is resolved lazily on first use.
 */
class RegistrationInsuranceFragment(
        listener: RegistrationInsuranceFragmentListener? = null,
        viewModel: GermanyProfileInformationViewModel? = null) : BaseFragment<ScreenGermanyRegistrationInsuranceBinding>(ScreenGermanyRegistrationInsuranceBinding::inflate) {

    // A step the system rebuilds gets neither: it takes the screen's shared view model and the
    // screen itself.
    private val viewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[GermanyProfileInformationViewModel::class.java] }
    /**
     * Without a passed listener, the hosting activity must implement
     * RegistrationInsuranceFragmentListener, otherwise this cast throws on first use.
     */
    private val listener by lazy { listener ?: requireActivity() as RegistrationInsuranceFragmentListener }

    private var insurance: Insurance? = null
    private var supplementaryInsurance: Insurance? = null
    private var expirationDate: DateTime? = null
    private var insuranceDetailType: InsuranceDetailType? = null
    /**
     * Result of the last insured-number validation; starts true and is read by
     * updateContinueButton.
     */
    private var insuranceNumberCheck = true

    override fun setUpViews() {
        super.setUpViews()

        // A saved insurer is applied straight away; only when none is stored is the host asked to
        // pick one.
        NormalPreferences.instance().selectedInsurance()?.let {
            onInsuranceSelected(it)
        } ?: listener.onChangeInsurance()

        binding.addSupplementary.setOnClickListener {
            binding.addSupplementary.visibility = View.GONE
            binding.supplementaryCard.visibility = View.VISIBLE

            // Posted so the scroll runs after the newly visible card is laid out; scrolling to the
            // first child's height moves to the bottom.
            binding.root.post {
                binding.scroll.smoothScrollTo(0, binding.scroll.getChildAt(0).height)
                focusSupplementaryNumber()
            }

            updateContinueButton()

            // The picker opens only on the first add; a card removed earlier keeps its insurer, so
            // showing it again reuses that choice.
            if (supplementaryInsurance == null) {
                listener.onChangeInsuranceSupplementary()
            }
        }

        binding.removeSupplementary.setOnClickListener {
            closeKeyboard()

            // Removal happens only when the user confirms in the sheet; cancelling leaves the card
            // as it is.
            val sheet = ConfirmationSheet.instance(getString(R.string.germany_createprofile_supplementaryInsurance_remove_title),
                    getString(R.string.germany_createprofile_supplementaryInsurance_remove_subtitle),
                    getString(R.string.button_cancel),
                    getString(R.string.button_removeInsurance),
                    {
                        onDeleteSupplementary()
                    })
            sheet.show(childFragmentManager, sheet.tag)
        }

        binding.showInformation.setOnClickListener {
            ImageDialog.germanyInsuranceCard(displayer())
        }

        binding.insuranceChange.setOnClickListener {
            listener.onChangeInsurance()
        }

        binding.insuranceChangeSupplementary.setOnClickListener {
            listener.onChangeInsuranceSupplementary()
        }

        binding.buttonScan.setOnClickListener {
            listener.onScan()
        }

        binding.buttonContinue.setOnClickListener {
            // Date and detail type are sent only for GKV; for other types they go out as null even
            // if values remain from an earlier GKV choice.
            val expirationDate = if (InsuranceType.GKV == insurance?.type?.mapInstances()) expirationDate else null
            val detailType = if (InsuranceType.GKV == insurance?.type?.mapInstances()) insuranceDetailType else null

            // The card's visibility decides whether supplementary data is sent; a hidden card
            // sends nulls even though supplementaryInsurance may still be set.
            if (binding.supplementaryCard.visibility == View.VISIBLE) {
                listener.onInsuranceInformationContinue(
                        insurance = insurance,
                        insuredNumber = binding.inputInsuredNumber.text(),
                        expirationDate = expirationDate,
                        insuranceDetailType = detailType,
                        supplementaryInsurance = supplementaryInsurance,
                        supplementaryInsuredNumber = binding.inputInsuredNumberSupplementary.text()
                )
            } else {
                listener.onInsuranceInformationContinue(
                        insurance = insurance,
                        insuredNumber = binding.inputInsuredNumber.text(),
                        expirationDate = expirationDate,
                        insuranceDetailType = detailType,
                        supplementaryInsurance = null,
                        supplementaryInsuredNumber = null)
            }

            closeKeyboard()
        }

        binding.inputInsuredNumber.onTextChanged { number ->
            validateInsuranceNumber(number)
        }

        // Gaining focus clears the error and colour but passes the current check back unchanged,
        // so the button state holds while typing; losing focus revalidates the text.
        binding.inputInsuredNumber.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                resetInsuranceValidation(R.color.darkgrey, insuranceNumberCheck)
            } else {
                validateInsuranceNumber(binding.inputInsuredNumber.text())
            }
        }

        binding.inputExpirationDate.setOnClickListener {
            onSelectExpirationDate(expirationDate)
        }

        // Focus, for example from keyboard navigation, also opens the date picker, not only a
        // click.
        binding.inputExpirationDate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onSelectExpirationDate(expirationDate)
            }
        }

        binding.inputInsuredNumberSupplementary.onTextChanged {
            updateContinueButton()
        }

        val adapter = SimpleDropdownAdapter(requireContext(), InsuranceDetailType.values().toList())
        // An input type of zero keeps the keyboard from editing the dropdown, so values come only
        // from the list.
        binding.inputType.inputType = 0
        binding.inputType.setAdapter(adapter)

        // Item clicks and item selections both store the picked detail type and refresh the
        // button.
        binding.inputType.setOnItemClickListener { parent, _, position, _ ->
            insuranceDetailType = parent.getItemAtPosition(position) as InsuranceDetailType
            updateContinueButton()
            closeKeyboard()
        }

        binding.inputType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                insuranceDetailType = parent.getItemAtPosition(position) as InsuranceDetailType
                updateContinueButton()
                closeKeyboard()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })

        // A click on the dropdown clears the detail type 100 ms later, so for GKV the button stays
        // disabled until the user picks an item again.
        binding.inputType.setOnClickListener {
            binding.root.postDelayed({
                insuranceDetailType = null
                binding.inputType.setText("")
                updateContinueButton()
            }, 100)
        }

        // Sets the initial title and button state after all listeners are in place.
        updateTitle()
        updateContinueButton()
    }

    private fun closeKeyboard() {
        Keyboard(requireContext()).hide(binding.root)
    }

    private fun updateTitle() {
        if (!viewModel.isMainProfile) {
            binding.partnerInsuranceTitle.setText(R.string.germany_createchildprofile_partnerinsurancenumber_selfregistration_title)
        } else {
            binding.partnerInsuranceTitle.setText(R.string.germany_createprofile_partnerinsurancenumber_selfregistration_title)
        }
    }

    /**
     * Example: GKV insurer, date set, MEMBER chosen, non-empty number, check true, card hidden
     * gives enabled; the same with no date gives disabled. Without an insurer the button is always
     * disabled.
     */
    private fun updateContinueButton() {
        insurance?.let { insurance ->
            val isDetailTypeChosenIfGKV = expirationDate?.let {
                insuranceDetailType?.let {
                    true
                } ?: false
            } ?: false

            // For non-GKV insurers this part is always true, so only the number counts.
            val validGKVChoice = insurance.type?.mapInstances() != InsuranceType.GKV || isDetailTypeChosenIfGKV
            // Despite its name, this applies to every insurer type: a non-empty number that passed
            // validation, plus the GKV extras where needed.
            val isValidGKVInsuranceNumber = binding.inputInsuredNumber.text().isNotEmpty() && validGKVChoice && insuranceNumberCheck

            if (binding.supplementaryCard.visibility == View.VISIBLE) {
                // The supplementary number is only checked for being non-empty; it gets no format
                // validation.
                val supplementaryIsValid: Boolean = supplementaryInsurance != null && binding.inputInsuredNumberSupplementary.text().isNotEmpty()
                binding.buttonContinue.isEnabled = isValidGKVInsuranceNumber && supplementaryIsValid
            } else {
                binding.buttonContinue.isEnabled = isValidGKVInsuranceNumber
            }
        }
                ?: run {
                    binding.buttonContinue.isEnabled = false
                }
    }

    /**
     * Sets insuranceNumberCheck, the error text and the colour according to the insurer's type,
     * then refreshes the button. An empty or too-short GKV number is marked invalid without
     * showing an error.
     */
    private fun validateInsuranceNumber(number: String) {
        insurance?.let { insurance ->
            if (insurance.type!!.mapInstances() == InsuranceType.PKV) {
                when {
                    number.isEmpty() -> resetInsuranceValidation(R.color.darkgrey, false)
                    number.length in 5..20 -> resetInsuranceValidation(R.color.darkgrey, true)
                    else -> {
                        binding.inputlayoutInsuredNumber.error = requireContext().getString(R.string.registration_insurance_invalid_insuranceNumber)
                        binding.inputInsuredNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.darkgrey))
                        insuranceNumberCheck = false
                    }
                }

            } else if ((InsuranceType.GKV == insurance.type?.mapInstances())) {
                val gkvInsuranceNumber = GkvInsuranceNumber(number)

                // Numbers under 10 characters are treated as still being typed: invalid, but with
                // no error.
                if (number.length < 10) {
                    resetInsuranceValidation(R.color.darkgrey, false)
                } else {
                    // Lower-case input is replaced by its upper-case form with the cursor at the
                    // end, then checked again. Example: "a123456789" becomes "A123456789", which
                    // then goes to GkvInsuranceNumber.isValid.
                    if (number != number.uppercase(Locale.getDefault())) {
                        binding.inputInsuredNumber.setText(number.uppercase(Locale.getDefault()))
                        binding.inputInsuredNumber.setSelection(binding.inputInsuredNumber.text().length)
                        validateInsuranceNumber(binding.inputInsuredNumber.text())
                    } else if (gkvInsuranceNumber.isValid()) {
                        resetInsuranceValidation(R.color.greenlight, true)
                    } else {
                        binding.inputlayoutInsuredNumber.error = requireContext().getString(R.string.germany_createprofile_invalid_insuranceNumber)
                        binding.inputInsuredNumber.setTextColor(ContextCompat.getColor(requireContext(), R.color.darkgrey))
                        insuranceNumberCheck = false
                    }
                }

            } else {
                resetInsuranceValidation(R.color.darkgrey, true)
            }
        } ?: {
            resetInsuranceValidation(R.color.darkgrey, true)
        }()

        updateContinueButton()
    }

    private fun onSelectExpirationDate(expirationDate: DateTime?) {
        // Passes the current date, yesterday and ten years from now, and routes the chosen date to
        // onExpirationDateSelected.
        DatePickerDialog.expirationDate(
                displayer(),
                expirationDate,
                DateTime.now().minusDays(1),
                DateTime.now().plusYears(10),
                { onExpirationDateSelected(it) }
        )
    }

    /**
     * Clears the error and sets the colour in every case; passing false marks the number invalid
     * without showing a message.
     */
    private fun resetInsuranceValidation(color: Int, valid: Boolean) {
        binding.inputInsuredNumber.setTextColor(ContextCompat.getColor(requireContext(), color))
        binding.inputlayoutInsuredNumber.error = null
        insuranceNumberCheck = valid
    }

    /**
     * Called by the host after a scan; the scanned text is validated like typed input.
     */
    fun onInsuredNumberScanned(number: String) {
        binding.inputInsuredNumber.setText(number)
        validateInsuranceNumber(number)
    }

    /**
     * Applies a picked main insurer: it updates the name, shows or hides the supplementary section
     * and the GKV-only controls, sets the input type and default detail type, then revalidates the
     * current number under the new rules. Example: a 6-character number that was valid for PKV
     * becomes invalid for GKV.
     */
    fun onInsuranceSelected(insurance: Insurance) {
        val gkvInsurance = insurance.type!!.mapInstances() == InsuranceType.GKV
        this@RegistrationInsuranceFragment.insurance = insurance
        binding.insuranceName.text = insurance.name

        // Supplementary insurance is offered only with a primary insurer; otherwise any open
        // supplementary card is closed.
        if (insurance.primaryInsurance) {
            binding.supplementarySection.visibility = View.VISIBLE
        } else {
            binding.supplementarySection.visibility = View.GONE
            onDeleteSupplementary()
        }
        binding.privacyLink.visibility = View.VISIBLE

        if (gkvInsurance) {
            binding.buttonScan.visibility = View.VISIBLE
            binding.showInformation.visibility = View.VISIBLE
            binding.inputExpirationDate.visibility = View.VISIBLE
            binding.inputlayoutType.visibility = View.VISIBLE
        } else {
            binding.buttonScan.visibility = View.GONE
            binding.showInformation.visibility = View.GONE
            binding.inputExpirationDate.visibility = View.GONE
            binding.inputlayoutType.visibility = View.GONE
        }

        TextLink(binding.privacyLink, getString(R.string.germany_createprofile_partnerinsurance_privacy)).apply {
            // The pattern covers the text from the first asterisk to the last, and that span
            // becomes the tappable privacy link.
            add(TextLink.TextSection("\\*.*\\*").callback {
                listener.onPrivacy()
            }.color(ContextCompat.getColor(requireContext(), R.color.color_primary)))
        }.format()

        // Set required input type and detail type
        if (!gkvInsurance) {
            binding.inputInsuredNumber.setRawInputType(InputType.TYPE_CLASS_TEXT)
            insuranceDetailType = null
            binding.inputType.setText("")
        } else {
            binding.inputInsuredNumber.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)

            // default detail type of insurance
            insuranceDetailType = if (!viewModel.isMainProfile) InsuranceDetailType.FAMILY_MEMBER else InsuranceDetailType.MEMBER
            binding.inputType.setText(insuranceDetailType.toString())
        }

        validateInsuranceNumber(if (binding.inputInsuredNumber.isEmpty()) "" else binding.inputInsuredNumber.text())
    }

    /**
     * Stores the supplementary insurer and moves the cursor to its number field only if that field
     * is still empty.
     */
    fun onSupplementaryInsuranceSelected(insurance: Insurance) {
        supplementaryInsurance = insurance
        binding.insuranceNameSupplementary.text = insurance.name

        if (binding.inputInsuredNumberSupplementary.text().isEmpty()) {
            focusSupplementaryNumber()
        }

        updateContinueButton()
    }

    /**
     * The stored date feeds the Continue check and is sent only for GKV insurers.
     */
    fun onExpirationDateSelected(dateTime: DateTime?) {
        this.expirationDate = dateTime
        binding.inputExpirationDate.setText(DateFormat.dateMonthYearDot(dateTime, LocaleHelper.locale()))
        updateContinueButton()
    }

    private fun onDeleteSupplementary() {
        binding.addSupplementary.visibility = View.VISIBLE
        binding.supplementaryCard.visibility = View.GONE
        updateContinueButton()
    }

    private fun focusSupplementaryNumber() {
        // Shows the keyboard for the supplementary number field and then focuses it.
        Keyboard(requireContext()).show(binding.inputInsuredNumberSupplementary)
        binding.inputInsuredNumberSupplementary.requestFocus()
    }
}
