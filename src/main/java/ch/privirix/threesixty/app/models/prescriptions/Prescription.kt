/*
 * Serializable prescription tying medications, pickup date, delivery and patient profile together.
 */
package ch.privirix.threesixty.app.models.prescriptions

import ch.privirix.threesixty.app.models.profiles.Profile
import org.joda.time.DateTime
import java.io.Serializable

class Prescription(var id: String? = null,
						var medications: List<Medication>? = null,
						var pickUpDate: DateTime? = null,
						var pharmacyDelivery: PharmacyDelivery? = null,
						var profile: PrescriptionProfile? = null) : Serializable {

	/**
	 * Passes the profile's first and last name to Profile.initials, and gives an empty string when
	 * no profile is set.
	 */
	fun initials() = profile?.let { Profile.initials(it.firstName(), it.lastName()) } ?: ""

	/**
	 * Null when no profile is set.
	 */
	fun profileDefaultDeliveryAddress() = profile?.defaultDeliveryAddress()

}
