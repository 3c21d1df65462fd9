/*
 * Serializable holder for one optional pickup code, null by default.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

data class Pickup(val code: String? = null) : Serializable
