/*
 * Builds a radio row from a text view whose right compound drawable shows the checked state and
 * whose left drawable is an optional icon. The checked flag lives in the root view's tag and the
 * value string in the text view's tag, so setRadioChecked must run before isRadioChecked is read.
 * Clicking an unchecked button checks it and fires both listeners; clicking a checked one fires
 * only the click listener, so unchecking the other buttons in a group is left to the caller.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCustomRadioButtonBinding

class CustomRadioButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    val binding =
        ViewCustomRadioButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var radioLeftIcon = -1
    set(value) {
        field = value
        if (value > 0) {
            val dc = ContextCompat.getDrawable(context, value)
            // Sets only the left drawable and clears the others, including the radio indicator,
            // until a later setRadioChecked restores it.
            binding.textRadio.setCompoundDrawablesWithIntrinsicBounds(dc, null, null, null)
        }
    }

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(it, R.styleable.CustomRadioButton).apply {
                radioLeftIcon = getResourceId(0, -1)
                val textId = getResourceId(1, -1)
                // A missing text attribute resolves to an empty string.
                radioText = if (textId > 0) context.getString(textId) else ""
                radioValue = getString(2) ?: ""
            }.recycle()
            // The click handler is attached only when the view is built with attributes.
            binding.textRadio.setOnClickListener {
                if (!isRadioChecked()) {
                    setRadioChecked(true)
                    onRadioCheckedChangedListener?.invoke(this)
                }
                onRadioClickListener?.invoke(this)
            }
        }
    }
    fun isRadioChecked() : Boolean {
        return binding.root.tag as Boolean
    }
    fun setRadioChecked(checked : Boolean) {
        binding.root.tag = checked
        val radioDrawable = ContextCompat.getDrawable(context, if (checked) R.drawable.ic_radio_button_selected else R.drawable.ic_radio_button_select)
        // Keeps the current left icon from compoundDrawables[0] while swapping the right one
        // between the selected and unselected icons.
        binding.textRadio.setCompoundDrawablesWithIntrinsicBounds(binding.textRadio.compoundDrawables[0], null, radioDrawable, null)
    }
    var radioText : CharSequence
        get() = binding.textRadio.text
        set(value) {
            binding.textRadio.text = value
        }
    var radioValue : String
        get() = binding.textRadio.tag as String
        set(value) {
            binding.textRadio.tag = value
        }
    /**
     * Called only when a click changes the button from unchecked to checked.
     */
    var onRadioCheckedChangedListener : ((CustomRadioButton) -> Unit)? = null
    /**
     * Called on every click, after the checked-change listener.
     */
    var onRadioClickListener : ((CustomRadioButton) -> Unit)? = null
}
