/*
 * Holds a chat message. Fields received at construction are fixed: id, attachment id, date,
 * joining agent, sender, status change, text and type. Callers later set mutable display state on
 * it: an attachment card, a header-date flag, a last-message flag and a new marker.
 * attachmentType() derives a coarse kind from the attachment id's file extension using Android's
 * MimeTypeMap.
 */
package ch.privirix.threesixty.app.models.chat;

import android.webkit.MimeTypeMap;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Message implements Serializable
{
    private final String id;
    private final String attachmentId;
    private final DateTime date;
    private final Agent joiner;
    private final Sender sender;
    private final StatusChange statusChange;
    private final String text;
    private final Type type;

    /**
     * None of these are set by the constructors, so they stay null or false until their setters
     * are called.
     */
    private AttachmentCard attachmentCard;
    private boolean hasHeaderDate;
    private boolean isLastMessage;
    private boolean isNew;

    public Message(String id, String attachmentId, DateTime date, Agent joiner, Sender sender, StatusChange statusChange, String text, Type type)
    {
        this.id = id;
        this.attachmentId = attachmentId;
        this.date = date;
        this.joiner = joiner;
        this.sender = sender;
        this.statusChange = statusChange;
        this.text = text;
        this.type = type;
    }

    public Message(String text)
    {
        // Builds a locally created text message, stamped with the current time and with no ids,
        // agent, sender or status change.
        this(null, null, DateTime.now(), null, null, null, text, Type.TEXT);
    }

    public String attachmentId()
    {
        return attachmentId;
    }

    public Agent joiner()
    {
        return joiner;
    }

    public String text()
    {
        // A null text is returned as "", so callers never receive null.
        return text == null ? "" : text;
    }

    public Type type()
    {
        return type;
    }

    public DateTime date()
    {
        return date;
    }

    public Sender sender()
    {
        return sender;
    }

    public StatusChange statusChange()
    {
        return statusChange;
    }

    public void setAttachmentCard(AttachmentCard attachmentCard)
    {
        this.attachmentCard = attachmentCard;
    }

    public AttachmentCard attachmentCard()
    {
        return attachmentCard;
    }

    public void setHasHeaderDate(boolean hasHeaderDate)
    {
        this.hasHeaderDate = hasHeaderDate;
    }

    public boolean hasHeaderDate()
    {
        return hasHeaderDate;
    }

    public boolean hasJoiner()
    {
        return joiner != null;
    }

    public boolean isLastMessage()
    {
        return isLastMessage;
    }

    public void setIsLastMessage(boolean isLastMessage)
    {
        this.isLastMessage = isLastMessage;
    }

    /**
     * This is one-way: no method clears the new flag.
     */
    public void setMessageNew()
    {
        isNew = true;
    }

    public boolean isMessageNew()
    {
        return isNew;
    }

    public String headerMessage()
    {
        // Formats the message date in the current locale. A null date is not handled here.
        return DateFormat.dayDayMonthYear(date(), LocaleHelper.locale());
    }

    /**
     * Maps the id's extension to a MIME type and then to a kind by the part before the slash. For
     * example, "clip.mp4" gives "video/mp4", which gives VIDEO, and "report.pdf" gives
     * "application/pdf", which gives DOCUMENT.
     */
    public AttachmentType attachmentType()
    {
        String mimeType = null;
        String url = attachmentId;

        // A null id, or an extension MimeTypeMap does not know, leaves mimeType null and falls
        // through to DOCUMENT.
        if (url != null)
        {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null)
            {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }

        if (mimeType != null)
        {
            // A MIME type without a slash also falls through to DOCUMENT.
            int index = mimeType.indexOf("/");
            if (index != -1)
            {
                String type = mimeType.substring(0, index);
                if (type.equals("audio"))
                {
                    return AttachmentType.AUDIO;
                }
                else if (type.equals("video"))
                {
                    return AttachmentType.VIDEO;
                }
                else if (type.equals("image"))
                {
                    return AttachmentType.IMAGE;
                }
                else
                {
                    return AttachmentType.DOCUMENT;
                }
            }
        }

        return AttachmentType.DOCUMENT;
    }

    public enum Sender
    {
        PATIENT,
        AGENT,
        AUTOMATIC
    }

    public enum StatusChange
    {
        OPEN,
        CLOSED_BY_PRIVIRIX,
        CLOSED_BY_PRIVIRIX_WITH_OBC,
        CLOSED_BY_USER_WITH_OBC,
        CLOSED_BY_USER,
        CLOSED_BY_SYSTEM,
        ARCHIVED
    }

    public enum Type
    {
        TEXT,
        ATTACHMENT,
        STATUS,
        LIMITED
    }

    /**
     * This is separate from AttachmentCard.AttachmentType and uses the names IMAGE and AUDIO where
     * that one uses PICTURE and SOUND.
     */
    public enum AttachmentType
    {
        DOCUMENT,
        AUDIO,
        VIDEO,
        IMAGE
    }
}
