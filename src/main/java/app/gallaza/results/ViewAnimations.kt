/*
 * Extension helpers that reveal or toggle a view with animation: a fade toward full opacity, and a
 * slide transition from the top edge that reports its end through a callback.
 */
package app.gallaza.results

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

fun View.fadeIn(visible: Boolean = true) {
    if (visible) {
        // The view becomes VISIBLE when the animation starts, after the 100 ms delay, and alpha
        // then rises to 1 over 700 ms. The fade only shows if alpha was below 1 beforehand.
        this.animate().alpha(1F).setDuration(700L).setStartDelay(100L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    this@fadeIn.visibility = View.VISIBLE
                }
            })
    } else {
        // With visible false the view is still made VISIBLE, just without animation.
        this.visibility = View.VISIBLE
    }
}

fun View.slideVisibility(visible: Boolean, callback: () -> Unit) {
    Slide(Gravity.TOP).apply {
        duration = 500L
        addTarget(this@slideVisibility)

        addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)
                callback()
            }
        })
    }.also {
        // The parent must be a ViewGroup or this cast throws. Changing visibility after
        // beginDelayedTransition lets the Slide animate that change, and the callback fires when
        // the transition ends.
        TransitionManager.beginDelayedTransition(this.parent as ViewGroup, it)
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
