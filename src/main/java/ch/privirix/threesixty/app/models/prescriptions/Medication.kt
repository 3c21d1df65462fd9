/*
 * Serializable holder for the name of a medication, which may be null.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

data class Medication(var name: String? = null) : Serializable
