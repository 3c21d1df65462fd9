/*
 * Answers the attachment endpoints locally: adding returns a new attachment, while logging an
 * insurance card and deleting only call success, each through Server.call with 0.5F.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.DeleteAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.LogInsuranceCard;
import ch.privirix.threesixty.app.models.attachments.Attachment;

import java.util.UUID;

public class AttachmentMock {

    public static void addAttachment(AddAttachment.Request r, AddAttachment.Callback c) {
        // A random UUID string gives each added attachment a distinct id; the request is not read.
        Attachment attachment = new Attachment(UUID.randomUUID().toString());
        Server.call(() -> c.success(attachment), 0.5F);
    }

    public static void logInsuranceCard(LogInsuranceCard.Request r, LogInsuranceCard.Callback c) {
        Server.call(c::success, 0.5F);
    }

    public static void deleteAttachment(DeleteAttachment.Request r, DeleteAttachment.Callback c) {
        Server.call(c::success, 0.5F);
    }
}
