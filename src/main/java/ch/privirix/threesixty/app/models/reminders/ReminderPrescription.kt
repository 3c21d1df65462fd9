/*
 * Carries a prescription reminder and decides from its delivery status whether a pharmacy can
 * still be chosen.
 */
package ch.privirix.threesixty.app.models.reminders

import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery
import java.io.Serializable

@Suppress("unused")
class ReminderPrescription(
        var prescriptionId: Int? = null,
        var date: String? = null,
        var status: PharmacyDelivery.Status? = null) : Serializable {

    // Checks if pharmacy can be picked
    fun canSelectPharmacy(): Boolean {
        // A missing status counts as selectable, just as NOT_SENT does. Every other status blocks
        // the choice.
        return status == null || status == PharmacyDelivery.Status.NOT_SENT
    }
}
