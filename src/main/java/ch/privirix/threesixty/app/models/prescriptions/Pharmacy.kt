/*
 * Serializable pharmacy record whose fields all default to null. Its helpers read nested delivery
 * data through safe calls, so any missing link gives false or null instead of throwing.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

data class Pharmacy(var address: String? = null,
					var delivery: Delivery? = null,
					var id: String? = null,
					var location: PrivirixLocation? = null,
					var name: String? = null,
					var openingHoursOfTheDays: List<OpeningHoursOfTheDay>? = null,
					var phone: String? = null) : Serializable {

	fun hasHomeDelivery(): Boolean {
		// Returns false when homeDelivery or its enabled flag is null.
		return delivery?.homeDelivery?.enabled == true
	}

	/**
	 * Slots are read by index 0, 1 and 2; getOrNull gives null when the list holds fewer.
	 */
	fun getFirstHomeDeliverySlot(): Slot? {
		return delivery?.homeDelivery?.nextSlots?.getOrNull(0)
	}

	fun getSecondHomeDeliverySlot(): Slot? {
		return delivery?.homeDelivery?.nextSlots?.getOrNull(1)
	}

	fun getThirdHomeDeliverySlot(): Slot? {
		return delivery?.homeDelivery?.nextSlots?.getOrNull(2)
	}

	/**
	 * A missing name or address becomes an empty string, so name A with no address gives the query
	 * "A ".
	 */
	fun getMapAddress(): String {
		return "geo:${location?.latitude()},${location?.longitude()}?q=" + (name ?: "") + " " + (address ?: "")
	}
}
