/*
 * A TextView whose isScrollable XML attribute selects its touch handling. With value 1 it shows a
 * vertical scrollbar and keeps the parent from intercepting touches between down and up, so the
 * text can scroll inside a scrolling container. Any other value leaves touch handling as it is.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import ch.privirix.threesixty.app.R

class CustomTextViewScrollable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
            when (typedArray.getInt(
                R.styleable.CustomTextView_isScrollable,
                -1
            )) {
                0 -> {
                    // The view has no parent yet while it is being constructed
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                1 -> {
                    isVerticalScrollBarEnabled = true
                    // Each event first blocks parent interception, and DOWN and UP release it
                    // again, so only moves and other events stay blocked. Returning false lets the
                    // TextView handle scrolling itself.
                    setOnTouchListener { v, event ->
                        parent.requestDisallowInterceptTouchEvent(true)
                        when (event.action) {
                            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                        false
                    }
                }

            }
            // Returns the attribute array for reuse; it must happen after the last read.
            typedArray.recycle()
        }
    }
}
