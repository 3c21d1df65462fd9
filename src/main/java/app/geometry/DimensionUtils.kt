package app.geometry

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts density-independent pixels to pixels of the device's screen. */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)
}
