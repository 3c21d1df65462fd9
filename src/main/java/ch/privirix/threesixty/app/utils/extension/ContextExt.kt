/*
 * Context helpers that resolve drawables and colors, convert between dp and pixels, and report
 * whether there is a usable network.
 */
package ch.privirix.threesixty.app.utils.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Receive a resource image and transform in a drawable
 */
fun Context.getResourceDrawable(@DrawableRes res: Int): Drawable? {
    return ContextCompat.getDrawable(this, res)
}

/**
 * Receive a resource color and return its color value
 */
fun Context.getResourceColor(@ColorRes color: Int): Int {
    return ContextCompat.getColor(this, color)
}

/**
 * The scale is densityDpi / 160, e.g. 480 dpi gives 3.0, so 16 dp becomes 48 px; fractions are
 * truncated.
 */
fun Context.dpToPixel(dpInt: Int): Int {
    val r: Resources = resources
    val px: Float = dpInt * (r.displayMetrics.densityDpi / 160f)
    return px.toInt()
}

/**
 * The inverse scale, truncated: 50 px at 3.0 gives 16.67, returned as 16 dp.
 */
fun Context.pixelsToDp(pixelsInt: Int): Int {
    val r: Resources = resources
    val dp: Float = pixelsInt / (r.displayMetrics.densityDpi / 160f)
    return dp.toInt()
}

/**
 * From Q, true only when the active network has cellular, Wi-Fi or Ethernet transport; with no
 * active network, or before Q without connected info, it returns false.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager: ConnectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.apply {
            return when {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } ?: return false
    } else
        connectivityManager.activeNetworkInfo?.apply {
            return isConnected
        } ?: return false
}
