package ch.privirix.threesixty.app.utils

import android.view.View

class ViewUtils {
    companion object {
        /**
         * Shows the view when visible is true, else removes it from the layout (GONE).
         */
        fun viewVisibility(visible: Boolean, view: View) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
