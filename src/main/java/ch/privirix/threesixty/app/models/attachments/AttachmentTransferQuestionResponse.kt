/*
 * Pairs an optional file path with an attachment type, defaulting to UNKNOWN, in Serializable
 * form.
 */
package ch.privirix.threesixty.app.models.attachments

import java.io.Serializable

data class AttachmentTransferQuestionResponse(
    var filePath: String? = null,
    var type: AttachmentCard.AttachmentType = AttachmentCard.AttachmentType.UNKNOWN) : Serializable
