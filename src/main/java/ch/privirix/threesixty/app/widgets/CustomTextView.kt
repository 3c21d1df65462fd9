package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The app's text view, used in layouts and bound views wherever a plain text is shown, and the
 * base of ViewToggleButton. The CustomTextView styleable named after it is read by the composite
 * text widgets (CustomTextDescriptionView, CustomIconTextView, CustomTextViewScrollable).
 */
open class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Tints every compound drawable with the colour resource, as CustomEditText does.
     */
    fun drawableColor(@ColorRes color: Int) {
        val colorInt = ContextCompat.getColor(context, color)
        compoundDrawables.forEach { it?.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN) }
    }
}
