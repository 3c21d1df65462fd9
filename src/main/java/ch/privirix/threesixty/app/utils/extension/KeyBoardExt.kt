/*
 * Shows and hides the soft keyboard through InputMethodManager and guesses whether it is open by
 * comparing the height of a view with the height of its root view.
 */
package ch.privirix.threesixty.app.utils.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import com.google.android.material.internal.ViewUtils

/**
 * Does nothing when no view in the activity has focus.
 */
fun Activity.hideSoftKeyboard() {
    this.currentFocus?.apply {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            this.windowToken,
            0
        )
    }
}

/**
 * The keyboard is requested only when the view accepts focus.
 */
fun Context.showSoftKeyboard(view: View) {
    if (view.requestFocus()) {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * A new listener is added on each call and reports on every layout pass; e.g. a 2000 px root, a
 * 1200 px view and a 600 px threshold (200 dp at 3.0) give 800 > 600, so true.
 */
fun <T : View> T.onHandleKeyboardShowing(isOpen: (Boolean?) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val heightThreshold = ViewUtils.dpToPx(context, 200)
            isOpen(rootView.height - this@onHandleKeyboardShowing.height > heightThreshold)
        }
    })
}
