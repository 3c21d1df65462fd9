/*
 * Holds an optional postal address and renders it as text, one present part per line, with the
 * country value looked up as a name.
 */
package ch.privirix.threesixty.app.models.profiles

import ch.privirix.threesixty.app.adapters.country.Country
import java.io.Serializable

class Address(val streetAddress: String? = null, val postalCode: String? = null, val locality: String? = null, val country: String? = null) : Serializable {

    fun formattedAddress() : String {

        // trimIndent leaves just the value; a null part becomes empty, so no blank line is left
        // for it.
        val streetAddressString = streetAddress?.let {
            """
     $it
        """.trimIndent() + "\n"
        } ?: ""
        val localityString = locality?.let {
            """
     $it
        """.trimIndent() + "\n"
        } ?: ""
        val postalCodeString = postalCode?.let {
            """
     $it
        """.trimIndent() + "\n"
        } ?: ""
        val countryName = country?.let { Country.countryName(it) } ?: ""

        return "$streetAddressString$localityString$postalCodeString$countryName"
    }
}
