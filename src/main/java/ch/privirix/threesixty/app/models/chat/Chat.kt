/*
 * Models a serializable chat and derives views from its raw Status: displayedStatus collapses it
 * into three display buckets, while isEndOfConversation, isActive and isClosed give overlapping
 * checks. lastMessage() falls back to the list's tail.
 */
package ch.privirix.threesixty.app.models.chat

import java.io.Serializable

data class Chat(
    val caseId: Long? = null,
    val id: Long? = null,
    val lastAgent: Agent? = null,
    val lastMessage: Message? = null,
    val messages: List<Message>? = null,
    val profile: ChatProfile? = null,
    val status: Status? = null,
    val title: String? = null,
    val welcomeMessage: WelcomeMessage? = null,
    val type: Type? = null,
    val questionnaireSummary: List<TriageAnswer>? = null
) : Serializable {

    /**
     * Leaves id and lastMessage null, so lastMessage() returns the final entry of messageList, or
     * null when that list is empty.
     */
    constructor(
        profile: ChatProfile,
        caseId: Long? = null,
        lastAgent: Agent?,
        messageList: List<Message>,
        title: String,
        status: Status,
        welcomeMessage: WelcomeMessage,
        type: Type,
        questionnaireSummary: List<TriageAnswer>
    ) : this(
        caseId = caseId,
        id = null,
        lastAgent = lastAgent,
        lastMessage = null,
        messages = messageList,
        profile = profile,
        status = status,
        title = title,
        welcomeMessage = welcomeMessage,
        type = type,
        questionnaireSummary = questionnaireSummary
    )

    // Falls back to the last message of the list when no last message was given
    fun lastMessage(): Message? {
        if (lastMessage == null && !messages.isNullOrEmpty()) {
            return messages.last()
        }

        return lastMessage
    }

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and a copied
     * chat starts with false.
     */
    var isUpdated: Boolean = false

    /**
     * Checks only that an agent exists and has a non-empty photo URL; the agent's role is never
     * consulted.
     */
    fun hasLastAgentDoctor() = lastAgent != null && lastAgent.photoUrl().isNotEmpty()

    /**
     * ARCHIVED maps to ARCHIVED, every CLOSED_* status to CLOSED, and OPEN or a null status to
     * ACTIVE.
     */
    fun displayedStatus() =
        if (status == Status.ARCHIVED) DisplayedStatus.ARCHIVED else
            if (status == Status.CLOSED_BY_PRIVIRIX_WITH_OBC
                || status == Status.CLOSED_BY_SYSTEM
                || status == Status.CLOSED_BY_PRIVIRIX
                || status == Status.CLOSED_BY_USER_WITH_OBC
                || status == Status.CLOSED_BY_USER
            ) DisplayedStatus.CLOSED else DisplayedStatus.ACTIVE

    enum class Status {
        OPEN,
        CLOSED_BY_PRIVIRIX,
        CLOSED_BY_PRIVIRIX_WITH_OBC,
        CLOSED_BY_USER_WITH_OBC,
        CLOSED_BY_USER,
        CLOSED_BY_SYSTEM,
        ARCHIVED;
    }

    enum class DisplayedStatus {
        ACTIVE, ARCHIVED, CLOSED
    }

    /**
     * Same five statuses that displayedStatus counts as CLOSED; OPEN, ARCHIVED and null give
     * false.
     */
    fun isEndOfConversation() : Boolean {
        return status == Status.CLOSED_BY_PRIVIRIX_WITH_OBC
                || status == Status.CLOSED_BY_SYSTEM
                || status == Status.CLOSED_BY_PRIVIRIX
                || status == Status.CLOSED_BY_USER_WITH_OBC
                || status == Status.CLOSED_BY_USER
    }

    /**
     * CLOSED_BY_PRIVIRIX makes both this and isClosed() return true.
     */
    fun isActive(): Boolean {
        return status == Status.OPEN ||
                status == Status.CLOSED_BY_PRIVIRIX ||
                status == Status.CLOSED_BY_PRIVIRIX_WITH_OBC
    }

    /**
     * CLOSED_BY_PRIVIRIX_WITH_OBC is left out and falls only under isActive, while ARCHIVED and a
     * null status make all three checks false.
     */
    fun isClosed(): Boolean {
        return status == Status.CLOSED_BY_USER_WITH_OBC ||
                status == Status.CLOSED_BY_USER ||
                status == Status.CLOSED_BY_PRIVIRIX ||
                status == Status.CLOSED_BY_SYSTEM
    }
}
