/*
 * Sizes the instruction pager and its title and text to a fraction of the screen width, chosen by
 * screen height. Small screens also get smaller fixed text sizes. Either PagerHolder kind is
 * resized the same way, and both text views are capped to the pager's side.
 */
package app.instruction

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.gallaza.instructions.PagerHolder
import kotlin.math.roundToInt

class InstructionLayoutSizer {
    fun applyInstructionLayout(
        context: Context, instructionText: TextView, instructionTitle: TextView,
        instructionsViewPagerType: PagerHolder
    ) {
        val displayMetrics = DisplayMetrics()
        // Any context that is not an Activity fails this cast.
        val activity = context as Activity
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val percentage: Double
        // Height 1080 and width 1080 give 0.75, so an 810 px side; a taller screen with width 1080
        // gives 864 px.
        if (height <= 1080) {
            percentage = 0.75
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            instructionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else {
            percentage = 0.8
        }

        val params: ConstraintLayout.LayoutParams
        if (instructionsViewPagerType is PagerHolder.Pager2Holder) {
            val viewPager2 = instructionsViewPagerType.viewPager2
            params = viewPager2.layoutParams as ConstraintLayout.LayoutParams
            // Both sides come from the width, so the pager is square; its params must be
            // ConstraintLayout params.
            params.height = (width * percentage).roundToInt()
            params.width = (width * percentage).roundToInt()
            viewPager2.layoutParams = params
        } else if (instructionsViewPagerType is PagerHolder.ViewPagerHolder) {
            val viewPager = instructionsViewPagerType.viewPager
            params = viewPager!!.layoutParams as ConstraintLayout.LayoutParams
            params.height = (width * percentage).roundToInt()
            params.width = (width * percentage).roundToInt()
            viewPager!!.layoutParams = params
        }
        // Runs even when the holder matches neither branch.
        instructionTitle.maxWidth = (width * percentage).roundToInt()
        instructionText.maxWidth = (width * percentage).roundToInt()
    }
}
