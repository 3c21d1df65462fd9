/*
 * Serializable triage symptom holding an id, default zero, and an optional name.
 */
package ch.privirix.threesixty.app.models.chat

import java.io.Serializable

data class TriageSymptom(
        var id: Int = 0,
        var name: String? = null
) : Serializable
