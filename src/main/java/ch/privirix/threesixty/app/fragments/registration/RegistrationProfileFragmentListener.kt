/*
 * Callback through which the profile step hands on the entered names, the gender, and a birthdate
 * that is null when none was picked.
 */
package ch.privirix.threesixty.app.fragments.registration

import ch.privirix.threesixty.app.models.profiles.Profile

import org.joda.time.DateTime

interface RegistrationProfileFragmentListener {

    fun onRegistrationProfileContinue(
        firstName: String,
        lastName: String,
        gender: Profile.GenderCode,
        birthdate: DateTime?
    )
}
