/*
 * Upload response body as read by Gson; object() wraps its id, null when absent, in an Attachment.
 */
package ch.privirix.threesixty.app.api.attachment.json;

import ch.privirix.threesixty.app.models.attachments.Attachment;

import com.calvetro.javautils.Json;

public class JsonAttachment implements Json.JsonToObject<Attachment>
{
    public String id;

    @Override
    public Attachment object()
    {
        return new Attachment(id);
    }
}
