/*
 * Serializable, nullable question id, answer id and text; not a data class, so instances compare
 * by identity.
 */
package ch.privirix.threesixty.app.models.chat

import java.io.Serializable

class TriageAnswer(
    private val questionId: Int? = null,
    private val answerId: Int? = null,
    private val value: String? = null,
) : Serializable
