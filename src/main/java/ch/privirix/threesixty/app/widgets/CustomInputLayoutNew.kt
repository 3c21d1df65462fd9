/*
 * Replaces TextInputLayout's built-in error display with its own inflated error view, while still
 * letting the parent enter its error state. setError stores the real message, hands the parent a
 * single space, and shows the message in the custom view. The edit text background switches
 * between a normal drawable and an error drawable. The error view is attached in
 * onAttachedToWindow, either inside this layout or inside a container found by id, so error calls
 * made before attachment only update its text and visibility.
 */
package ch.privirix.threesixty.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCustomInputLayoutErrorBinding
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.visibleOrGone

@SuppressLint("RestrictedApi")
class CustomInputLayoutNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    private val bgNormal: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_edt_primary)
    private val bgError: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_input_error)
    private var isError = false
    private var customErrorText: CharSequence? = null
    /**
     * -1 means no container attribute was given; the error view then goes inside this layout.
     */
    private var errorContainerId: Int = -1

    private val binding =
        ViewCustomInputLayoutErrorBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        // Empty using this custom TextInputLayout
        this.errorIconDrawable = null
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.CustomInputLayoutNew).apply {
                errorContainerId = getResourceId(0, -1)
            }.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (if (errorContainerId == -1) {
            this
        } else {
            // Looks the container up from the window's root view, so it can sit anywhere in the
            // same hierarchy.
            rootView.findViewById<View>(errorContainerId) as ViewGroup
        }).run {
            // Skips re-adding on a later reattach; the view starts hidden until an error is set.
            if (indexOfChild(binding.root) == -1) {
                addView(binding.root)
                binding.root.gone()
            }
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // Reapplied on every drawable state change so the background keeps following isError.
        editText?.background = if (isError) bgError else bgNormal
    }

    override fun setError(errorText: CharSequence?) {
        // Empty and null both clear the error; a lone space still counts as an error.
        isError = !(errorText.isNullOrEmpty())
        customErrorText = errorText

        // The parent receives a placeholder space, never the real message.
        super.setError(if (isError) " " else null)

        // For example, "Required" shows the view with that text, while " " marks the field as an
        // error without showing the view.
        binding.root.visibleOrGone(isError && customErrorText != " ")
        binding.errorText.text = customErrorText
        editText?.background = if (isError) bgError else bgNormal
    }

    override fun getError(): CharSequence? {
        // Returns the stored message rather than the placeholder that the parent holds.
        return customErrorText
    }

    /**
     * Function show error without error message
     */
    fun showErrorWithoutMessage() {
        setError(" ")
    }

    fun showError(@StringRes stringId: Int) {
        setError(context.getString(stringId))
    }

    fun showError(errorText: String) {
        setError(errorText)
    }

    fun hideError() {
        setError(null)
    }

    fun asterisk() {
        hint?.let {
            // Appends the asterisk once: "Name" becomes "Name*", and a second call leaves it
            // unchanged.
            if (it[it.length - 1] != '*') {
                hint = StringBuilder(it).append("*").toString()
            }
        }
    }
}
