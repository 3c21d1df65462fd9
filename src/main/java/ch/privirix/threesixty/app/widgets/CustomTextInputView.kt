/*
 * A ConstraintLayout that wraps an inflated text input with an error or suggestion row below it.
 * It is configured from XML attributes in init and can then be changed through public setters.
 * Init applies attributes in a fixed order: the password toggle before the right icon, so a custom
 * icon is skipped when the toggle is on, and the required star after the hint exists. Each text
 * change clears the error or restores the suggestion, then notifies the two-way binding listener.
 * The isPasswordToggle and hasDrawableRight flags decide whether setError hides the end icon.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.InverseBindingListener
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCustomTextInputBinding
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.isEmailValid
import ch.privirix.threesixty.app.utils.extension.isPasswordValid
import ch.privirix.threesixty.app.utils.extension.isPasswordValidLogin
import ch.privirix.threesixty.app.utils.extension.onAfterTextChanged
import ch.privirix.threesixty.app.utils.extension.setTextColorRes
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
import com.google.android.material.textfield.TextInputLayout.END_ICON_PASSWORD_TOGGLE

class CustomTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached to this view; every other member reaches the child views through it.
     */
    val binding =
        ViewCustomTextInputBinding.inflate(LayoutInflater.from(context), this, true)
    private var hasDrawableRight: Boolean = false
    /**
     * Resource id of the suggestion text, or -1 when there is none; the text-change handler uses
     * it to decide between clearing the error and showing the suggestion again.
     */
    private var suggestionTextString: Int = -1
    private var isPasswordToggle: Boolean = false
    /**
     * Holds a factory rather than the listener itself; it is invoked on every text change, and
     * onChange is called on whatever it returns.
     */
    private var onValueChangedListener: (() -> InverseBindingListener)? = null

    private fun setHintAnimation(hintAnimationEnabled: Boolean) {
        binding.inputLayout.isHintAnimationEnabled = hintAnimationEnabled
    }

    fun setInputLength(length: Int) {
        // Replaces all existing input filters with this single length filter; init passes 255 when
        // the maxLength attribute is absent.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setError(resString: Int = -1, isHighLight: Boolean = false) {
        // Ids of zero or below, including the default -1, leave the current error state untouched
        // rather than clearing it.
        if (resString > 0) {
            setError(context.getString(resString), isHighLight)
        }
    }

    fun setError(errorText: String? = "", isHighLight: Boolean = false) {
        // A null or empty message clears the error: it hides the row, restores the normal
        // background and dims the hint.
        if (errorText.isNullOrEmpty()) {
            binding.clError.gone()
            binding.inputView.setBackgroundResource(R.drawable.bg_edt_primary)
            setDefaultHintTextColor(R.color.color_default_on_surface_subdued)
        } else {
            // A whitespace-only message such as "  " passes false to visibleOrGone, yet still gets
            // the error background and hint colour.
            binding.clError.visibleOrGone(errorText.trim().isNotEmpty())
            binding.errorText.setTextColorRes(R.color.color_critical)
            binding.spaceError.visible()
            binding.ivError.visible()
            binding.errorText.text = errorText
            val background = when {
                errorText.isEmpty() -> R.drawable.bg_edt_primary
                isHighLight -> R.drawable.bg_input_error_highlight
                else -> R.drawable.bg_input_error
            }
            binding.inputView.background = ContextCompat.getDrawable(context, background)
            // The hint turns critical only when the field already has text (untrimmed); an empty
            // field keeps the subdued colour.
            setDefaultHintTextColor(
                if (isEmpty()) R.color.color_default_on_surface_subdued else R.color.color_critical
            )
        }
        // Hides the end icon unless a password toggle or a custom right icon was configured, so
        // those icons survive error updates.
        if (!isPasswordToggle && !hasDrawableRight) {
            binding.inputLayout.isEndIconVisible = false
            binding.inputLayout.endIconDrawable = null
        }
    }

    fun setEnableEdit(isEnableEdit: Boolean) {
        binding.editText.isEnabled = isEnableEdit
    }

    /**
     * A resource id of zero or below clears the field instead of loading a string.
     */
    private fun setText(resId: Int) {
        if (resId > 0) {
            binding.editText.setText(resId)
        } else {
            binding.editText.setText("")
        }
    }

    private fun setRightIcon(resId: Int = -1) {
        // Ignored when the password toggle is on; init sets that flag first, so the toggle icon
        // wins over the rightIcon attribute.
        if (!isPasswordToggle && resId > 0) {
            hasDrawableRight = true
            binding.inputLayout.endIconMode = END_ICON_CUSTOM
            binding.inputLayout.endIconDrawable = ContextCompat.getDrawable(context, resId)
        }
    }

    private fun setRightIconTint(resId: Int = -1) {
        if (resId > 0) {
            binding.inputLayout.setEndIconTintList(
                ColorStateList.valueOf(ContextCompat.getColor(context, resId))
            )
        }
    }

    fun setRightIconClick(onClick: () -> Unit) {
        binding.inputLayout.setEndIconOnClickListener {
            onClick.invoke()
        }
    }

    fun setText(text: String) {
        binding.editText.setText(text)
    }

    private fun setHintInputLayout(stringId: Int? = -1) {
        // A null id counts as -1; only positive ids are resolved and forwarded to the String
        // overload.
        if ((stringId ?: -1) > 0) {
            setHintInputLayout(context.getString(stringId!!))
        }
    }

    fun setHintInputLayout(string: String? = "") {
        if (!string.isNullOrEmpty()) {
            binding.inputLayout.hint = string
            // Clears the inner hint so the text is not shown twice; init runs this after
            // setTextHint, so when both attributes are set, the floating hint wins.
            binding.editText.hint = ""
        }
    }

    /**
     * Always clears the message text first and returns null for a null id. A positive id shows the
     * row without the error icon and in the subdued colour, and stores the id for later text
     * changes.
     */
    private fun setSuggestionText(stringId: Int? = -1): Unit? {
        binding.errorText.text = ""
        return stringId?.let {
            suggestionTextString = it
            if (suggestionTextString > 0) {
                binding.clError.visible()
                binding.ivError.gone()
                binding.spaceError.gone()
                binding.errorText.setTextColorRes(R.color.color_default_on_surface_subdued)
                binding.errorText.text = context.getString(suggestionTextString)
            }
        }
    }

    fun setSuggestionTextRight(textRight: String? = "") {
        val textEmpty = textRight == null || textRight.isEmpty()
        val tvSuggestionRight = binding.tvSuggestionRight
        tvSuggestionRight.visibleOrGone(!textEmpty)
        if (!textEmpty) {
            binding.tvSuggestionRight.text = textRight
        }
    }

    /**
     * The opposite placement to setHintInputLayout: the hint goes inside the EditText and the
     * floating hint is emptied.
     */
    private fun setTextHint(stringId: Int? = -1) {
        if ((stringId ?: -1) > 0) {
            binding.inputLayout.hint = ""
            binding.editText.hint = context.getString(stringId!!)
        }
    }

    private fun setDefaultHintTextColor(resId: Int) {
        binding.inputLayout.defaultHintTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, resId))
    }

    fun setActionDone(isDone: Boolean) {
        binding.editText.imeOptions = if (isDone) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
    }

    private fun setTogglePassword(toggle: Boolean) {
        isPasswordToggle = toggle
        if (isPasswordToggle) {
            // Init later calls setInputMethod, which overwrites this input type, so the masking
            // here comes from the transformation method.
            binding.editText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.editText.transformationMethod = PasswordTransformationMethod()
            binding.inputLayout.endIconMode = END_ICON_PASSWORD_TOGGLE
            binding.inputLayout.endIconDrawable =
                ContextCompat.getDrawable(context, R.drawable.ic_eye_password)
        }
    }

    private fun setInputMethod(inputType: Int) {
        binding.editText.inputType = inputType
    }

    fun setRequireValue(isRequire: Boolean) {
        if (isRequire) {
            val text = binding.inputLayout.hint
            // Appends the star only once; for example, "Email" becomes "Email*", and a second call
            // leaves "Email*". A hint must already be set, which is why init calls this last.
            if (text != null && text.isNotEmpty() && text[text.length - 1] != '*') {
                binding.inputLayout.hint = "$text*"
            }
        }
    }

    fun setOnValueChangedListener(onClick: () -> InverseBindingListener) {
        onValueChangedListener = onClick
    }

    fun setActionDoneListener(onClick: () -> Unit) {
        binding.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick.invoke()
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs
            // after the callback.
            false
        }
    }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputView)
            setTogglePassword(typedArray.getBoolean(R.styleable.TextInputView_togglePassword, false))
            setRightIcon(typedArray.getResourceId(R.styleable.TextInputView_rightIcon, -1))
            setRightIconTint(
                typedArray.getResourceId(
                    R.styleable.TextInputView_rightIconTint,
                    -1
                )
            )
            setTextHint(typedArray.getResourceId(R.styleable.TextInputView_textHint, -1))
            setHintInputLayout(typedArray.getResourceId(R.styleable.TextInputView_hintInputLayout, -1))
            setSuggestionText(typedArray.getResourceId(R.styleable.TextInputView_suggestionText, -1))
            setActionDone(typedArray.getBoolean(R.styleable.TextInputView_isDone, false))
            setInputMethod(
                typedArray.getInt(
                    R.styleable.TextInputView_inputType,
                    InputType.TYPE_CLASS_TEXT
                )
            )
            setInputLength(typedArray.getInt(R.styleable.TextInputView_maxLength, 255))
            setText(typedArray.getResourceId(R.styleable.TextInputView_text, -1))
            setHintAnimation(typedArray.getBoolean(R.styleable.TextInputView_hintAnimation, true))
            setRequireValue(typedArray.getBoolean(R.styleable.TextInputView_requireValue, false))
            typedArray.recycle()

            // Runs after each edit. It either clears the error or resets the background and shows
            // the suggestion again. It then forces the hint to the primary colour, overriding any
            // colour setError chose, and finally notifies the binding.
            binding.editText.onAfterTextChanged {
                if (suggestionTextString <= 0) {
                    setError("")
                } else {
                    binding.inputView.setBackgroundResource(R.drawable.bg_edt_primary)
                    setSuggestionText(suggestionTextString)
                }
                setDefaultHintTextColor(R.color.color_primary)
                onValueChangedListener?.invoke()?.onChange()
            }

            binding.editText.setOnFocusChangeListener { _, focus ->
                binding.inputView.isActivated = focus
                // Besides colouring the hint, it mirrors focus in the inputView's activated state.
                setDefaultHintTextColor(
                    if (focus) R.color.color_primary else R.color.color_default_on_surface_subdued
                )
            }

            // Installed only when the toggle attribute is set; a later setRightIconClick call
            // replaces this handler.
            if (isPasswordToggle) {
                // Toggles password masking while keeping the cursor position
                binding.inputLayout.setEndIconOnClickListener {
                    binding.inputLayout.editText?.let { editText ->
                        val start = editText.selectionEnd
                        // True when the text is currently shown in clear. For example, masked text
                        // gives false, so the transformation is set to null and the text appears.
                        val isVisible = editText.transformationMethod !is PasswordTransformationMethod

                        binding.editText.transformationMethod =
                            if (isVisible) PasswordTransformationMethod.getInstance() else null

                        // The selection end is captured before the transformation changes and
                        // restored afterwards; -1 means there was no selection, so nothing is
                        // restored.
                        if (start >= 0) {
                            binding.editText.setSelection(start)
                        }

                        binding.editText.requestFocus()
                    }
                }
            }
        }


    }

    /**
     * Uses untrimmed text, so a field holding only spaces is not empty, while getTextValue would
     * return "" for it.
     */
    fun isEmpty() = getTextValueNotTrim().isEmpty()

    private fun getTextValueNotTrim() = binding.editText.text.toString()

    fun getTextValue() = getTextValueNotTrim().trim()

    /**
     * Always hands focus to the inner EditText and reports success, whatever requestFocus actually
     * did.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        binding.editText.requestFocus()
        return true
    }

    fun isValidPassword(): Boolean {
        // Adds a minimum of 8 characters on top of isPasswordValid; the text is untrimmed, so
        // surrounding spaces count toward the length.
        return getTextValueNotTrim().isPasswordValid() && getTextValueNotTrim().length >= 8
    }

    fun isValidEmail(): Boolean {
        return getTextValueNotTrim().isEmailValid()
    }

    fun isValidLoginPassword(): Boolean {
        return getTextValueNotTrim().isPasswordValidLogin()
    }

    fun inputRequestFocus() {
        binding.editText.requestFocus()
    }

}
