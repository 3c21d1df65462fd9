package com.gallaza.gallazaSdk.api.models

import androidx.fragment.app.Fragment

/**
 * Sealed, so subclasses can be declared only in this module and package.
 */
sealed class CustomWaitingFragment {
    /**
     * Provide your own custom [fragment] to be shown as the waiting state.
     *
     * @param[fragment] custom fragment
     */
    data class FragmentProvided(val fragment : Fragment) : CustomWaitingFragment()
}
