package ch.privirix.threesixty.app.models.prescriptions

import ch.privirix.threesixty.app.api.prescriptions.json.JsonSlot
import ch.privirix.threesixty.app.formatters.DateFormat
import org.joda.time.DateTime
import java.io.Serializable

/**
 * A delivery time window, from its start to its end.
 */
data class Slot(@get:JvmName("from") var from: DateTime? = null, @get:JvmName("to") var to: DateTime? = null) : Serializable {
    fun toJsonSlot() = JsonSlot(DateFormat.timestampFullUTC(from), DateFormat.timestampFullUTC(to))
}
