package gallaza.flow

import androidx.fragment.app.FragmentManager

/**
 * Responsible for navigating to the upcoming screen.
 */
interface ScreenNavigator {

    /**
     * Dispatches to the next screen depending on the current state of the SDK.
     *
     * @param supportFragmentManager manager to use.
     */
    fun navigateNext(supportFragmentManager: FragmentManager)

    /**
     * Dispatches to the next screen, taking issuing country skipping into account.
     *
     * @param supportFragmentManager manager to use.
     */
    fun navigateAfterCountrySkip(supportFragmentManager: FragmentManager)
}
