/*
 * Keeps the layout square by passing the width measure spec as the height spec as well. As a
 * focus-change listener, it does nothing with the events it receives.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class SquareHorizontalConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), View.OnFocusChangeListener {

    // Height follows the width so the layout stays square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Empty body: focus changes have no effect.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
    }


}
