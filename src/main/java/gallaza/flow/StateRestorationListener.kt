/*
 * A single-method callback that receives the possibly null saved-state Bundle after restoration.
 */
package gallaza.flow

import android.os.Bundle

internal fun interface StateRestorationListener {
    fun onStateRestored(savedState: Bundle?)
}
