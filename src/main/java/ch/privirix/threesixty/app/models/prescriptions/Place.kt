/*
 * Serializable place with optional id, name and integer distance, all defaulting to null.
 */
package ch.privirix.threesixty.app.models.prescriptions

import java.io.Serializable

class Place(val id: String? = null, val name: String? = null, val distance: Int? = null) : Serializable
