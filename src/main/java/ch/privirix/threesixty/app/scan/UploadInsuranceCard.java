/*
 * Stores a scanned insurance card image as a temporary .jpg file and sends that file to the
 * attachment API. The file is written first, and both public entry points build it the same way.
 * upload runs a chain of two requests: it adds the file as an attachment, and only when that
 * succeeds does it request verification for the profile, using the attachment id the server
 * returns. log sends the same kind of file to a separate logging endpoint together with a
 * description and a status. Exceptions thrown while the file is built are caught and passed to
 * Logger.error, so the caller never sees them.
 */
package ch.privirix.threesixty.app.scan;

import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.LogInsuranceCard;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.verification.VerificationApi;
import ch.privirix.threesixty.app.api.verification.endpoints.VerifyInsuranceCard;
import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.calvetro.javautils.Record;

import java.io.File;
import java.util.UUID;

public class UploadInsuranceCard {
    public UploadInsuranceCard() {
    }

    public void upload(final Long profileId, byte[] imageBytes) {
        try {
            // A random UUID name keeps each image in its own temp file, so two scans never
            // overwrite each other.
            String imageName = String.format("%s.jpg", UUID.randomUUID().toString());
            AssetHelper assetHelper = new AssetHelper();
            Record record = new Record(assetHelper.tempFile(imageName));
            // The bytes must be written before the request is built, because the request takes the
            // File and not the bytes.
            record.write(imageBytes);

            addAttachment(profileId, record.file());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void log(String description, String status, byte[] imageBytes) {
        try {
            String imageName = String.format("%s.jpg", UUID.randomUUID().toString());
            AssetHelper assetHelper = new AssetHelper();
            Record record = new Record(assetHelper.tempFile(imageName));
            record.write(imageBytes);

            logInsuranceCard(record, description, status);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void logInsuranceCard(Record record, final String description, final String status) {
        // The file's generated UUID name is sent as the upload name.
        LogInsuranceCard.Request request = new LogInsuranceCard.Request(record.file(), record.file().getName(), description, status);

        AttachmentApi api = new AttachmentApi();
        api.logInsuranceCard(request, new LogInsuranceCard.Callback() {
            @Override
            public void success() {

            }

            @Override
            public void error(RequestError requestError) {

            }
        });
    }

    private void addAttachment(final Long profileId, final File image) {
        AddAttachment.Request request = new AddAttachment.Request(image, image.getName());

        AttachmentApi api = new AttachmentApi();
        api.addAttachment(request, new AddAttachment.Callback() {
            @Override
            public void success(Attachment attachment) {
                // Verification can only start here, because it needs the attachment id that exists
                // only after the upload succeeds.
                sendVerification(profileId, attachment.id());
            }

            @Override
            public void error(RequestError requestError) {

            }
        }, null);
    }

    private void sendVerification(Long profileId, String attachmentId) {
        VerifyInsuranceCard.Request request = new VerifyInsuranceCard.Request(profileId, attachmentId);

        VerificationApi api = new VerificationApi();
        api.verifyInsuranceCard(request, new VerifyInsuranceCard.Callback() {
            @Override
            public void success() {

            }

            @Override
            public void error(RequestError requestError) {

            }
        });
    }
}
