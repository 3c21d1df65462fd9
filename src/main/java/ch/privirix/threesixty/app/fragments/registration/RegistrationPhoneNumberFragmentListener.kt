/*
 * Callback through which the phone number step hands on a validated Phone.
 */
package ch.privirix.threesixty.app.fragments.registration

import ch.privirix.threesixty.app.models.common.Phone

interface RegistrationPhoneNumberFragmentListener {

    fun onRegistrationPhoneNumberContinue(
        phone: Phone,
    )
}
