/*
 * Holds a delivery address whose parts are all optional and null unless given.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

data class DeliveryAddress(
    val city: String? = null,
    val country: String? = null,
    val phoneNumber: String? = null,
    val recipientName: String? = null,
    val street: String? = null,
    val zipCode: String? = null
) : Serializable
