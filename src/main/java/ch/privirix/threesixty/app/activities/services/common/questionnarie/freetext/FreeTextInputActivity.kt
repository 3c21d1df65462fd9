/*
 * Shows one questionnaire question, collects a number or free-text answer for it, and returns the
 * answer to the calling screen. Callers build the launch intent with qmsIntent, and the question
 * and supplement description are read back lazily from that intent. setupView configures only the
 * input that matches the question type, and bindViewEvents keeps the save button in step with the
 * typed value. The keyboard done action and the save button both go through onDoneAction, which
 * validates the input. On success the screen finishes with RESULT_OK and the trimmed answer under
 * RESULT_DESCRIPTION; for other question types nothing is configured and done does nothing.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.freetext

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.databinding.InverseBindingListener
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ScreenFreeTextInputBinding
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestion
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireQuestionType
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.onAfterTextChanged
import ch.privirix.threesixty.app.utils.extension.setOnEditorActionDoneListener
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.viewmodels.EmptyViewModel

class FreeTextInputActivity : BaseActivity<EmptyViewModel, ScreenFreeTextInputBinding>(
    ScreenFreeTextInputBinding::inflate
) {
    companion object {
        /**
         * Key under which the caller finds the answer in the result intent.
         */
        const val RESULT_DESCRIPTION = "RESULT_DESCRIPTION"
        /**
         * Passed to setInputLength to cap how long the number input can be.
         */
        private const val MAXIMUM_NUMBER_LENGTH = 9
        /**
         * Upper bound on the free-text line count, enforced in the text-change listener by rolling
         * back to lastText.
         */
        private const val MAX_LINE = 5
        private const val SUPPLEMENT_DESCRIPTION = "supplement_description"
        private const val QUESTION_TYPE_ENTRY = "question_type_entry"

        /**
         * The question travels as a Serializable extra, so it must be read back with
         * getSerializableExtra; a null question leaves only the titles set up.
         */
        fun Context.qmsIntent(
            questionType: QuestionnaireQuestion?,
            supplementDescription: String? = null
        ): Intent {
            val intent = Intent(this, FreeTextInputActivity::class.java)
            intent.putExtra(QUESTION_TYPE_ENTRY, questionType)
            intent.putExtra(SUPPLEMENT_DESCRIPTION, supplementDescription)
            return intent
        }
    }

    override val viewModel: EmptyViewModel by provideViewModels()

    private val supplementDescription: String? by lazy {
        intent.getStringExtra(SUPPLEMENT_DESCRIPTION)
    }
    /**
     * In the pre-33 branch the as? cast gives null when the extra is missing or of another type,
     * and every use below is null-guarded.
     */
    private val questionType: QuestionnaireQuestion? by lazy {
        // The typed getSerializableExtra is only available from API 33 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                QUESTION_TYPE_ENTRY,
                QuestionnaireQuestion::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(QUESTION_TYPE_ENTRY) as? QuestionnaireQuestion
        }
    }

    /**
     * Last free text that fitted within MAX_LINE, kept so an edit that overflows can be undone.
     */
    private var lastText: String = ""

    override fun setupView() {
        super.setupView()
        // Hidden when the description is null or empty, so an empty title takes no space.
        binding.titleSupplementDescription.visibleOrGone(!supplementDescription.isNullOrEmpty())
        binding.titleSupplementDescription.text = supplementDescription ?: ""

        questionType?.let {
            binding.titleText.text = it.prompt ?: ""
            // Sets the start state for an empty input: a required question gets a disabled button,
            // an optional one an enabled Skip button.
            handleContinueButton("")
            when (it.type) {
                QuestionnaireQuestionType.NUMBER,
                QuestionnaireQuestionType.NUMBER_EXTENDED -> {
                    binding.ipNumber.setActionDone(true)
                    binding.ipNumber.visible()
                    binding.ipNumber.setInputLength(MAXIMUM_NUMBER_LENGTH)
                    binding.ipNumber.inputRequestFocus()
                    binding.ipNumber.setSuggestionTextRight(it.unit.value)
                    // Every unit marks the value as required; only the hint text differs between
                    // kg, cm and the rest.
                    when (it.unit) {
                        QuestionnaireQuestion.UNIT.kg -> {
                            binding.ipNumber.setHintInputLayout(getString(R.string.input_weight))
                            binding.ipNumber.setRequireValue(true)
                        }
                        QuestionnaireQuestion.UNIT.cm -> {
                            binding.ipNumber.setHintInputLayout(getString(R.string.input_height))
                            binding.ipNumber.setRequireValue(true)
                        }
                        else -> {
                            binding.ipNumber.setHintInputLayout(getString(R.string.input_number_placeholder))
                            binding.ipNumber.setRequireValue(true)
                        }
                    }
                }
                QuestionnaireQuestionType.TEXT -> {
                    binding.inputText.requestFocus()
                    binding.inputText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    binding.inputText.setSingleLine(false)
                    binding.inputlayout.hint =
                        getString(R.string.prescription_async_questionnaire_freeText_placeholder)
                    // With no IME action, Enter inserts a line break instead of firing the done
                    // action, so free text submits only through the save button.
                    binding.inputText.imeOptions = EditorInfo.IME_ACTION_NONE
                    binding.inputText.minHeight =
                        resources.getDimensionPixelOffset(R.dimen.sdp_80)
                    binding.inputlayout.visible()
                }
                else -> {}
            }
        }
    }

    override fun bindViewEvents() {
        with(binding) {
            super.bindViewEvents()
            inputText.onAfterTextChanged {
                // Revert edits that go beyond the allowed number of lines
                if (inputText.lineCount > MAX_LINE) {
                    inputText.setText(lastText)
                } else {
                    lastText = inputText.text.toString()
                }
                // Runs after the rollback, so the button state and error reset follow the text as
                // it now stands.
                handleContinueButton(it)
                resetErrorDescription()
            }
            // Number edits only refresh the button; an error shown on the number field stays until
            // the next valid submit or a free-text change.
            ipNumber.setOnValueChangedListener {
                handleContinueButton(ipNumber.getTextValue())
                InverseBindingListener { }
            }
            // Tapping the background dismisses the keyboard.
            root.setOnClickListener {
                hideSoftKeyboard()
            }
            inputText.setOnEditorActionDoneListener {
                onDoneAction()
            }
            saveButton.setOnSafeClickListener {
                onDoneAction()
            }
        }
    }

    private fun onDoneAction() {
        questionType?.let {
            when (it.type) {
                QuestionnaireQuestionType.NUMBER,
                QuestionnaireQuestionType.NUMBER_EXTENDED -> handleNumberInput(it)
                QuestionnaireQuestionType.TEXT -> handleTextInput()
                else -> {}
            }
        }
    }

    private fun handleTextInput() {
        val value = binding.inputText.text.toString()
        // Only a truly empty string counts as missing: "  " passes here and finishes with "" after
        // trim. An optional question with empty input finishes with "".
        if (value.isEmpty()) {
            if (questionType?.optional != true) {
                // A single space turns on the error state without showing a message.
                binding.inputlayout.error = " "
                return
            }
        }
        finishScreenOk(value.trim())
    }

    /**
     * The range message names the bounds only when maxNum is positive; otherwise the error shows
     * as blank.
     */
    private fun handleNumberInput(questionType: QuestionnaireQuestion) {
        val value = binding.ipNumber.getTextValue()
        val message = if (questionType.maxNum > 0) {
            getString(
                R.string.error_input_between,
                questionType.minNum,
                questionType.maxNum
            )
        } else {
            " "
        }
        if (value.isEmpty() || value.toDoubleOrNull() == null) {
            binding.ipNumber.setError(
                message,
                true
            )
            return
        } else {
            val convertTextToNumber = value.toDouble()
            // Both bounds at 0.0 means no range check. Example: minNum 30, maxNum 250, input "300"
            // fails because 250 < 300, while "120" passes.
            if (questionType.minNum != 0.0 || questionType.maxNum != 0.0) {
                if (questionType.minNum > convertTextToNumber
                    || questionType.maxNum < convertTextToNumber
                ) {
                    binding.ipNumber.setError(
                        message,
                        true
                    )
                    return
                }
            }
        }
        // Clears any earlier error before the screen closes.
        binding.ipNumber.setError("")
        finishScreenOk(value.trim())
    }

    /**
     * Optional questions keep the button enabled and read Skip while empty. Required questions
     * enable it only once some text exists, and it reads Continue.
     */
    fun handleContinueButton(inputValue: String) {
        val isOptional = questionType?.optional ?: false
        binding.saveButton.isEnabled = isOptional || inputValue.isNotEmpty()
        binding.saveButton.setText(
            if (isOptional && inputValue.isEmpty()) {
                R.string.button_skip
            } else {
                R.string.button_continue
            }
        )
    }

    /**
     * Hands the answer back through the result intent and closes, so the caller gets it in its
     * activity-result callback.
     */
    private fun finishScreenOk(value: String) {
        val resultIntent = Intent()
        resultIntent.putExtra(RESULT_DESCRIPTION, value)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Clears the error state on both inputs; called after every free-text change so a stale error
     * does not linger while the user corrects it.
     */
    fun resetErrorDescription() {
        binding.apply {
            inputlayout.error = null
            inputlayout.isErrorEnabled = false
            ipNumber.setError("")
        }
    }
}
