/*
 * Fades a TextView out and back in, replacing its text at the moment it is fully transparent, so a
 * label change reads as a crossfade rather than a jump.
 */
package app.gallaza.results

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

internal object TextFadeAnimator {
    fun setTextWithFade(view: TextView?, string: String) {
        if (view?.text != string) {
            AlphaAnimation(1f, 0f).apply {
                duration = 250
                // One reverse repeat plays alpha 1 to 0, then 0 to 1, at 250 ms each, and fires
                // onAnimationRepeat exactly once, at the midpoint.
                repeatCount = 1
                repeatMode = Animation.REVERSE

                setAnimationListener(RepeatTextListener(view, string))
            }.also {
                view?.startAnimation(it)
            }
        }
    }

    private class RepeatTextListener(private val view: TextView?, private val text: String) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {

        }

        // swaps the text while the view is fully faded out
        override fun onAnimationRepeat(animation: Animation?) {
            view?.text = text
        }
    }
}
