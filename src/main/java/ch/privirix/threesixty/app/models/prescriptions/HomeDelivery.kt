/*
 * Describes one home delivery: chosen slot, upcoming slots, note, pharmacy, address and profile,
 * all mutable and nullable, with enabled defaulting to false.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

data class HomeDelivery(
    var slot: Slot? = null,
    var enabled: Boolean? = false,
    var nextSlots: List<Slot>? = null,
    var note: String? = null,
    var pharmacyId: String? = null,
    var deliveryAddress: DeliveryAddress? = null,
    var profileId: String? = null
) : Serializable {
    /**
     * Six-argument form for callers without a profile; it always passes profileId as null.
     */
    constructor(
        slot: Slot?,
        enabled: Boolean?,
        nextSlots: List<Slot>?,
        note: String?,
        pharmacyId: String?,
        defaultDeliveryAddress: DeliveryAddress?
    ) : this(slot, enabled, nextSlots, note, pharmacyId, defaultDeliveryAddress, profileId = null)
}
