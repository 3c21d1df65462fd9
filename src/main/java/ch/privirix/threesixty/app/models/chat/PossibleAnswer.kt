/*
 * Serializable answer option; hasUnknown flags the DONT_KNOW key and value() turns a null value
 * into an empty string.
 */
package ch.privirix.threesixty.app.models.chat

data class PossibleAnswer(
    val id: Int = 0,
    val key: TriageAnswerKey? = null,
    var value: String? = null
) : java.io.Serializable {

    fun hasUnknown() = key == TriageAnswerKey.DONT_KNOW

    fun value() = value.orEmpty()

}
