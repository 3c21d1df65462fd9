package viewutils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The group a snack bar is shown in: the nearest CoordinatorLayout above the view, else the
 * window's content frame, else the last FrameLayout met on the way up.
 */
fun findContentGroup(view: View?): ViewGroup? {
    var current = view
    var fallback: ViewGroup? = null
    while (current != null) {
        if (current is CoordinatorLayout) return current
        if (current is FrameLayout) {
            if (current.id == android.R.id.content) return current
            fallback = current
        }
        current = current.parent as? View
    }
    return fallback
}
