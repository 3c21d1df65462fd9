/*
 * Holds one user chat entry: event type, context data and custom answer data.
 */
package ch.privirix.threesixty.app.models.aida

import java.io.Serializable

class ChatEntryUser(
    val event: EventType? = null,
    val data: ContextData? = null,
    var customData: ContextCustomData? = null,
) : Serializable {

    fun answers(): ContextCustomData? = customData
}
