/*
 * Serializable care-provider model whose accessors turn nullable fields into display text. Address
 * text is the address field when it is non-empty, and is otherwise built from street, zip and
 * city. withDate stores that built text in a copy that has a new date and cleared flags.
 * newCareProvider is the one mutable field: seen clears it, and newCareProvider() reads null as
 * false.
 */
package ch.privirix.threesixty.app.models.plans

import android.text.TextUtils
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import java.io.Serializable
import org.joda.time.DateTime

class CareProvider(val id: String? = null, val fullName: String? = null, val initials: String? = null, val speciality: String? = null, val city: String? = null, val zip: String? = null, val street: String? = null, val address: String? = null, val phoneNumber: String? = null, val date: DateTime? = null, val isReadOnly: Boolean? = null, var newCareProvider: Boolean? = null, val photoUrl: String? = null): Serializable {
    fun speciality(): String? {
        // Returns null when fullName is exactly "NOTFALLBEHANDLUNG", so that entry shows no
        // speciality.
        return if (TextUtils.equals(fullName, "NOTFALLBEHANDLUNG")) null else speciality
    }

    fun address(): String? {
        return fullAddress()
    }

    fun nameAndLocation(): String {
        val builder = StringBuilder()
        builder.append(fullName)

        // For example, zip 8000 and city Bern give "Name, 8000 Bern", while a missing zip gives
        // "Name Bern".
        if (!TextUtils.isEmpty(zip)) {
            builder.append(", ")
            builder.append(zip)
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(" ")
            builder.append(city)
        }

        return builder.toString()
    }

    fun date(): String {
        return DateFormat.dateMonthYearSpace(date, LocaleHelper.locale())
    }

    fun seen() {
        newCareProvider = false
    }

    fun newCareProvider(): Boolean {
        return newCareProvider == true
    }

    fun readOnly(): Boolean {
        return isReadOnly == true
    }

    private fun fullAddress(): String? {
        if (TextUtils.isEmpty(address)) {
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(street)) {
                builder.append(street)
            }
            if (!TextUtils.isEmpty(zip)) {
                // Zip starts a second line only when a street was written before it, so street
                // "Hauptstrasse 1", zip 8000 and city Bern give "Hauptstrasse 1\n8000 Bern".
                if (builder.isNotEmpty()) builder.append("\n")
                builder.append(zip)
            }
            if (!TextUtils.isEmpty(city)) {
                if (builder.isNotEmpty()) builder.append(" ")
                builder.append(city)
            }
            return builder.toString()
        }

        return address
    }

    fun withDate(date: DateTime?): CareProvider {
        // Passes the assembled address, so the copy's address field already holds the built text,
        // and resets the read-only and new flags to false.
        return CareProvider(id, fullName, initials, speciality, city, zip, street, fullAddress(), phoneNumber, date = date, isReadOnly = false, newCareProvider = false, photoUrl = photoUrl)
    }
}
