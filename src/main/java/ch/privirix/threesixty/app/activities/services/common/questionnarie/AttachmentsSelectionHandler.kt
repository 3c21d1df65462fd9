/*
 * Adapts the activity's attachment-selection handling to a plain function type, so it can be
 * passed wherever a nullable attachment-list callback is expected.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer
import java.util.ArrayList

internal class AttachmentsSelectionHandler(
    private val activity: QuestionnaireActivity,
) : (ArrayList<AttachmentTransfer>?) -> Unit {
    override fun invoke(attachments: ArrayList<AttachmentTransfer>?) {
        activity.handleAttachmentsSelection(attachments)
    }
}
