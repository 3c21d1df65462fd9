package ch.privirix.threesixty.app.models.prescriptions

import org.joda.time.DateTime
import java.io.Serializable

/**
 * A delivery time window, from its start to its end.
 */
data class Slot(var from: DateTime? = null, var to: DateTime? = null) : Serializable
