/*
 * Serializable holder for a prescription profile's id, names, colour, default delivery address and
 * location. The fields are fixed at construction. The accessors turn a missing id into 0 and
 * missing names or colour into empty strings, while address and location can still be null.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

class PrescriptionProfile(
        private val id: Long? = null, private val defaultDeliveryAddress: DeliveryAddress? = null,
        private val firstName: String? = null, private val lastName: String? = null,
        private val location: PrivirixLocation? = null, private val color: String? = null
) : Serializable {

    fun id(): Long {
        return id ?: 0
    }

    fun defaultDeliveryAddress(): DeliveryAddress? {
        return defaultDeliveryAddress
    }

    fun firstName(): String {
        return firstName ?: ""
    }

    fun lastName(): String {
        return lastName ?: ""
    }

    fun location(): PrivirixLocation? {
        return location
    }

    fun color(): String {
        return color ?: ""
    }
}
