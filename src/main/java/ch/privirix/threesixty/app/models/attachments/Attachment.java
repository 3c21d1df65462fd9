/*
 * Holds a serializable attachment id, plus constants for the file extension of each attachment
 * kind and a size limit.
 */
package ch.privirix.threesixty.app.models.attachments;

import java.io.Serializable;

public class Attachment implements Serializable
{
    public final static String TYPE_AUDIO = "aac";
    public final static String TYPE_DOCUMENT = "pdf";
    public final static String TYPE_PICTURE = "jpg";
    public final static String TYPE_VIDEO = "mp4";

    /**
     * Evaluates to 1024 × 1024 × 10 = 10,485,760.
     */
    public final static int MAX_SIZE = 1024 * 1024 * 10;

    private final String id;

    public Attachment(String id)
    {
        this.id = id;
    }

    public String id()
    {
        return id;
    }
}
