/*
 * Holds a serializable chat participant whose nullable fields are read through accessors that turn
 * null text into empty strings, while the nullable role maps to a localized label.
 */
package ch.privirix.threesixty.app.models.chat

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import java.io.Serializable

data class Agent(
    val id: String? = null,
    private val firstName: String? = null,
    private val lastName: String? = null,
    private val photoUrl: String? = null,
    private val role: Role? = null,
    private val fullName: String? = null,
) : Serializable {

    fun lastName() = lastName.orEmpty()

    fun firstName() = firstName.orEmpty()

    fun role() = role

    fun photoUrl() = photoUrl.orEmpty()

    fun fullName() = fullName.orEmpty()

    enum class Role(private val resourceId: Int) {
        CCA(R.string.messaging_chat_joiner_cca),
        TMA(R.string.messaging_chat_joiner_tma),
        DOCTOR(R.string.messaging_chat_joiner_doctor);

        // Looks up the string resource through the application context on every call, so the text
        // follows the current app locale rather than being fixed at enum creation.
        override fun toString() = Privirix.context().applicationContext.getString(resourceId)
    }

}
