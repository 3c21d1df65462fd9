/*
 * Wraps an optional home-delivery setting in a serializable value, empty by default.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

data class Delivery(var homeDelivery: HomeDelivery? = null) : Serializable
