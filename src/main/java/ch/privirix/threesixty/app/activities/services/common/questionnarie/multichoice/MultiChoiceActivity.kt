/*
 * Shows the MultiChoice options passed in the launching Intent as checkbox rows, lets the user
 * tick them and type detail text for options that take input, and returns the edited list as the
 * activity result. The intent() factory writes the list, title and optional supplement
 * description, and the lazy properties read them back when setupView first touches them. Row
 * listeners write selection and text straight into the multiChoices list, so that one list is the
 * state the save button validates and then sends back. Saving needs at least one selected option,
 * with text in every selected option that requires detail; otherwise the warning banner appears
 * and empty detail fields are marked.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.multichoice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelLazy
import ch.privirix.threesixty.app.databinding.ScreenMultiChoiceSelectionBinding
import ch.privirix.threesixty.app.models.qms.questionnaire.MultiChoice
import ch.privirix.threesixty.app.utils.OverridableLazy
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

class MultiChoiceActivity :
    BaseActivity<EmptyViewModel, ScreenMultiChoiceSelectionBinding>(
        ScreenMultiChoiceSelectionBinding::inflate
    ) {

    override val viewModel: EmptyViewModel by OverridableLazy(ViewModelLazy(
        EmptyViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    ))

    /**
     * On API 33 and above the typed overload is used, and older versions fall back to the untyped
     * call; either way the result is null when the extra is absent.
     */
    private val multiChoices: ArrayList<MultiChoice>? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(
                INPUTS,
                MultiChoice::class.java
            )
        } else {
            intent.getParcelableArrayListExtra(INPUTS)
        }
    }

    /**
     * TITLE and selectedMultiChoiceId hold the same key string, so this reads the title that
     * intent() stored under TITLE.
     */
    private val selectedTitle: String? by lazy {
        intent.getStringExtra(
            selectedMultiChoiceId
        )
    }

    private val supplementDescription: String? by lazy {
        intent.getStringExtra(
            SUPPLEMENT_DESCRIPTION
        )
    }

    override fun setupView() {
        super.setupView()
        binding.apply {
            titleText.text = selectedTitle
            // The supplement line is hidden for both null and empty text.
            titleSupplementDescription.visibleOrGone(!supplementDescription.isNullOrEmpty())
            titleSupplementDescription.text = supplementDescription ?: ""
            // Clearing first keeps rows from doubling if setupView runs again on this activity.
            inputContainer.removeAllViews()
            multiChoices?.forEach {
                inputContainer.addView(generateRadioInputView(it))
            }
        }
    }

    override fun bindViewEvents() {
        super.bindViewEvents()
        binding.apply {
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls while
            // the keyboard is dismissed.
            nestedScrollItems.setOnTouchListener { _, _ ->
                this@MultiChoiceActivity.hideSoftKeyboard()
                false
            }
            root.setOnClickListener {
                this@MultiChoiceActivity.hideSoftKeyboard()
            }
            saveButton.setOnSafeClickListener {
                if (checkStatusChecked()) {
                    val data = Intent()
                    // The list sent back is the same one the row listeners changed in place, keyed
                    // by selectedMultiChoiceId.
                    data.putParcelableArrayListExtra(
                        selectedMultiChoiceId,
                        multiChoices
                    )
                    setResult(RESULT_OK, data)
                    finish()
                } else {
                    bannerWarningInvalid.visible()
                }
            }
        }
    }

    private fun generateRadioInputView(radioSelection: MultiChoice) = MultiChoiceRowView(radioSelection, this).apply {
        checkBox().isChecked = radioSelection.isSelected
        checkBox().text = radioSelection.label
        // Input options also store the current text and show their detail field only while
        // checked; every toggle clears the warning banner.
        checkBox().setOnCheckedChangeListener { _, isChecked ->
            if (radioSelection.input) {
                didSelectInputRadio(radioSelection.id, getText(), isChecked)
                inputLayout().visibleOrGone(isChecked)
            } else {
                didSelectRadio(radioSelection.id, isChecked)
            }
            binding.bannerWarningInvalid.gone()
        }

        editText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                //Intentionally left empty
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                //Intentionally left empty
            }

            // Copying text into the model on every edit lets validation see it without the
            // checkbox being toggled again.
            override fun afterTextChanged(text: Editable?) {
                multiChoices?.apply {
                    val index = indexOfFirst { it.id == radioSelection.id }
                    get(index).inputText = getText()
                }
                binding.bannerWarningInvalid.gone()
                resetErrorDescription()
            }

        })

        // setText runs after the watcher is attached, so it also writes the prefilled text back
        // into the model and clears any error.
        if (radioSelection.input && !radioSelection.noDetail) {
            inputLayout().visibleOrGone(isVisible = radioSelection.isSelected)
            setText(radioSelection.inputText ?: "")
        }
    }

    /**
     * Finds the option by id and records its checked state.
     */
    private fun didSelectRadio(id: String, isSelected: Boolean) {
        multiChoices?.apply {
            val index = indexOfFirst { it.id == id }
            get(index).isSelected = isSelected
        }
    }

    private fun didSelectInputRadio(id: String, input: String, isSelected: Boolean) {
        multiChoices?.apply {
            val index = indexOfFirst { it.id == id }
            get(index).inputText = input
            get(index).isSelected = isSelected
        }
    }

    /**
     * Example: A is plain and selected, and B takes input, needs detail, is selected and has empty
     * text; the inner any finds B, so isRequireInputEmpty is false and the result is false. A null
     * list also gives false.
     */
    private fun checkStatusChecked(): Boolean {
        val isValid = multiChoices?.run {
            val isRequireInputEmpty = if (any { it.input && !it.noDetail && it.isSelected }) {
                !any { it.input && !it.noDetail && it.isSelected && it.inputText.isNullOrEmpty() }
            } else {
                true
            }
            // isRequireInputEmpty holds true when no selected option that needs detail lacks text.
            any { it.isSelected } && isRequireInputEmpty
        } ?: false
        if (!isValid) {
            // allViews walks every descendant of the container, so each row gets the chance to
            // mark its empty field.
            binding.inputContainer.allViews.forEach {
                if (it is MultiChoiceRowView) {
                    it.checkSelectedWithDescription()
                }
            }
        }
        return isValid
    }

    companion object {
        const val selectedMultiChoiceId = "selectedMultiChoiceId"
        const val INPUTS = "inputs"
        const val SUPPLEMENT_DESCRIPTION = "supplement_description"
        const val TITLE = "selectedMultiChoiceId"

        /**
         * supplementDescription may be null; the extra is still written, and setupView then hides
         * that line.
         */
        fun intent(
            context: Context,
            selectedMultiChoiceId: String?,
            supplementDescription: String? = null,
            inputs: ArrayList<MultiChoice>
        ): Intent {
            return Intent(context, MultiChoiceActivity::class.java).apply {
                putParcelableArrayListExtra(INPUTS, inputs)
                putExtra(TITLE, selectedMultiChoiceId)
                putExtra(SUPPLEMENT_DESCRIPTION, supplementDescription)
            }
        }
    }
}
