/*
 * Serializable pickup record with a three-stage status; its val fields are fixed at construction.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

data class PharmacyPickup(val pharmacy: Pharmacy? = null,
                          val pickUpCode: String? = null,
                          val status: Status? = null) : Serializable {

    enum class Status {
        IN_PREPARATION, READY, PICKED_UP;
    }
}
