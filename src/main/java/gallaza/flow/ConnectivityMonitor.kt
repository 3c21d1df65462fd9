package gallaza.flow

import androidx.fragment.app.FragmentManager

/**
 * Monitors the internet connectivity.
 */
interface ConnectivityMonitor {

    /**
     * Starts monitoring.
     */
    fun startMonitoring()

    /**
     * Stops monitoring.
     */
    fun stopMonitoring()

    /**
     * Checks if a flow fragment is active.
     *
     * @param supportFragmentManager manager to use.
     */
    fun hasActiveFragment(supportFragmentManager: FragmentManager): Boolean
}
