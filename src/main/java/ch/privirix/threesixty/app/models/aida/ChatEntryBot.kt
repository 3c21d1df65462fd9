/*
 * Copies one bot message's session id, sequence, event type, actions and metadata from a
 * ConverseAction when it is built. After that, only the actions and metadata can be read.
 */
package ch.privirix.threesixty.app.models.aida

import com.google.gson.JsonObject

import java.io.Serializable

class ChatEntryBot(
    converseAction: ConverseAction,
) : Serializable {

    private val sessionId: String = converseAction.sessionId()
    private val sequence: Int = converseAction.sequence().toInt()
    private val event: EventType = converseAction.eventType()
    private val actions: Array<Action> = converseAction.actions()
    /**
     * Falls back to an empty JsonObject both here and in the getter, so metadata() never returns
     * null.
     */
    private var metadata: JsonObject? = converseAction.metadata() ?: JsonObject()

    fun questions(): Array<Action> = actions

    fun metadata(): JsonObject = metadata ?: JsonObject()
}
