package app.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * This function will execute the provided function once, after the view is next laid out.
 */
inline fun View.onNextGlobalLayout(crossinline function: () -> Unit) {
    // The listener removes itself, so the function runs once however many layout passes follow.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            function()
        }
    })
}

/**
 * Extension function to set a click listener which disables the view for 700 ms after each click.
 */
fun View.setOnSingleClickListener(action: (View) -> Unit) = setOnClickListener { v ->
    isEnabled = false
    action(v)
    // Re-enabling is posted to the view's queue, so it runs on the UI thread 700 ms later.
    postDelayed({ isEnabled = true }, 700)
}
