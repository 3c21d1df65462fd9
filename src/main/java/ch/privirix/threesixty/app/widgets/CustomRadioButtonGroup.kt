/*
 * Checks the direct CustomRadioButton children whose radioValue matches currentValue, once
 * inflation has finished. A button's checked-change callback writes its radioValue into
 * currentValue. The setter then re-checks every collected button and reports real changes to the
 * group's checked listener. Setting currentValue from code follows the same path, and button
 * clicks are forwarded separately.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children

class CustomRadioButtonGroup: LinearLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?):
            this(context, attrs, 0)

    /**
     * Filled only in onFinishInflate, so it stays empty until then, and buttons added later are
     * never tracked.
     */
    val items = ArrayList<CustomRadioButton>()

    // Custom setter: checks the matching button and notifies the listener when the value changes
    var currentValue: String = ""
        set(value) {
            items.forEach {
                it.setRadioChecked(it.radioValue == value)
            }
            if(field != value) {
                // Fires before field is assigned, so a listener reading currentValue still sees
                // the old value; assigning an unchanged value re-applies check states silently.
                onCheckedChangedListener?.invoke(value)
            }
            field = value
        }

    private var onCheckedChangedListener: ((String) -> Unit)? = null
    private var onRadioClickListener: ((View) -> Unit)? = null

    fun setOnCheckedChangedListener(listener: ((String) -> Unit)?) {
        onCheckedChangedListener = listener
    }

    fun setOnRadioClickListener(listener: ((View) -> Unit)?) {
        onRadioClickListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children are scanned; buttons nested inside another layout are skipped.
        children.forEach {
            if (it is CustomRadioButton) {
                items.add(it)

                it.setRadioChecked(false)
                it.onRadioCheckedChangedListener = { radioButton ->
                    currentValue = radioButton.radioValue
                }
                it.onRadioClickListener = {
                    onRadioClickListener?.invoke(it)
                }
            }
        }
    }

}
