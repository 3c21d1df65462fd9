/*
 * A single-method callback invoked with the support FragmentManager once it is ready.
 */
package gallaza.flow

import androidx.fragment.app.FragmentManager

internal fun interface FragmentManagerListener {
    fun onFragmentManagerReady(supportFragmentManager: FragmentManager)
}
