package ch.privirix.threesixty.app.fragments.registration

import ch.privirix.threesixty.app.adapters.country.Country

/**
 * Listener for the input fields that specify the personal address.
 */
interface RegistrationAddressFragmentListener {
    /**
     * Fired when the user presses on the continue button.
     */
    fun onRegistrationAddressContinue(street : String, zipCode : String, city: String, country : Country)
}
