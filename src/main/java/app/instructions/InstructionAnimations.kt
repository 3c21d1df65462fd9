package app.instructions

import android.animation.ObjectAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Handles fade-in animation for UI elements.
 */
object InstructionAnimations {

    /**
     * Applies an alpha fade-in animation to [view] or, when it is null, to [constraintLayout].
     *
     * @param duration Duration of the animation in milliseconds.
     */
    fun fadeIn(
        view: View?,
        constraintLayout: ConstraintLayout?,
        duration: Long = 400L
    ) {
        // Apply fade-in to a standalone View (e.g., text, image, button), otherwise to a ConstraintLayout container
        val animator = view?.let {
            ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                this.duration = duration
            }
        } ?: constraintLayout?.let {
            ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                this.duration = duration
            }
        }

        // With both view and constraintLayout null, animator is null and nothing runs. The
        // animation always begins at alpha 0, so a view already visible blinks out first.
        animator?.start()
    }
}
