/*
 * Tracks one attachment as it is picked and uploaded: its kind, local file, server id, the
 * Retrofit call and the progress. Setting a file with file(File) restarts the upload state.
 * Registering the call through call() lets cancel() stop it, and a progress of -1 marks failure.
 * reset() clears everything but the kind and the title. The class also builds the add request and
 * sends a delete request whose outcome is ignored. For audio and video it renders a drawable icon
 * into a temporary PNG file to serve as a thumbnail.
 */
package ch.privirix.threesixty.app.models.attachments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.res.ResourcesCompat;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.api.attachment.AttachmentApi;
import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.DeleteAttachment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.helpers.AssetHelper;
import ch.privirix.threesixty.app.utils.logger.Logger;

import com.calvetro.androidutils.Image;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;

public class AttachmentCard
{
    private final AttachmentType type;
    private final String title;
    private File file;
    private String id;

    private Call<?> call;
    /**
     * Stays null with the title-only constructor or after reset(). It is 0 once a file is set, and
     * -1 means failed (see hasFailed).
     */
    private Integer progress;

    /**
     * Leaves file, id and progress null, so isEmpty() is true and hasFailed() is false.
     */
    public AttachmentCard(AttachmentType type, String title)
    {
        this.type = type;
        this.title = title;
    }

    public AttachmentCard(AttachmentType type, File file)
    {
        this.type = type;
        this.title = "";
        this.file = file;
        progress = 0;
    }

    public AttachmentCard(AttachmentType type, File file, int progress)
    {
        this.type = type;
        this.title = "";
        this.file = file;
        this.progress = progress;
    }

    public boolean isPicture()
    {
        return type == AttachmentType.PICTURE;
    }

    public boolean isAudio()
    {
        return type == AttachmentType.SOUND;
    }

    public boolean isVideo()
    {
        return type == AttachmentType.VIDEO;
    }

    public boolean isDocument()
    {
        return type == AttachmentType.DOCUMENT;
    }

    public AttachmentType type()
    {
        return type;
    }

    /**
     * A new file clears the old server id, so hasId() is false until an upload assigns one, and
     * progress restarts at 0.
     */
    public void file(File file)
    {
        this.file = file;
        this.id = null;
        this.progress = 0;
    }

    public File file()
    {
        return file;
    }

    public Boolean isEmpty()
    {
        return file == null;
    }

    /**
     * Both a null id and an empty id count as having no id.
     */
    public Boolean hasId()
    {
        return !TextUtils.isEmpty(id);
    }

    public void id(String id)
    {
        this.id = id;
    }

    public String id()
    {
        return id;
    }

    public void call(Call<?> call)
    {
        this.call = call;
    }

    /**
     * Cancels only a call that has been executed and not yet cancelled. A call that is registered
     * but not yet executed is left alone.
     */
    public void cancel()
    {
        if ((call != null) && call.isExecuted() && !call.isCanceled())
        {
            call.cancel();
        }
    }

    public void progress(Integer progress)
    {
        this.progress = progress;
    }

    public Integer progress()
    {
        return progress;
    }

    /**
     * The null check comes first because comparing a null Integer with -1 would unbox it and
     * throw.
     */
    public Boolean hasFailed()
    {
        return (progress != null) && (progress == -1);
    }

    /**
     * Unlike file(File), this sets progress to null, not 0. Type and title are kept.
     */
    public void reset()
    {
        id = null;
        file = null;
        call = null;
        progress = null;
    }

    public String title()
    {
        return title;
    }

    /**
     * Uses the file's own name as the upload name. It needs a file, so it throws on an empty card.
     */
    public AddAttachment.Request request()
    {
        return new AddAttachment.Request(file, file.getName());
    }

    /**
     * Both callbacks do nothing, so a failed delete goes unreported and the card's local state is
     * unchanged either way.
     */
    public void delete()
    {
        DeleteAttachment.Request request = new DeleteAttachment.Request(id);

        new AttachmentApi().deleteAttachment(request, new DeleteAttachment.Callback()
        {
            @Override
            public void success()
            {
                // do nothing
            }

            @Override
            public void error(RequestError error)
            {
                // do nothing
            }
        });
    }

    public File audioThumbnailFile(Context context)
    {
        return thumbnailFile(context, R.drawable.ic_attachment_audio);
    }

    public File videoThumbnailFile(Context context)
    {
        return thumbnailFile(context, R.drawable.ic_attachment_video);
    }

    /**
     * Any exception is logged and turned into a null result, so callers must handle null.
     */
    private File thumbnailFile(Context context, int resourceId)
    {
        try
        {
            return attachmentPictureFile(context, resourceId);
        }
        catch (Exception e)
        {
            Logger.error(e);

            return null;
        }
    }

    private File attachmentPictureFile(Context context, int resourceId) throws IOException
    {
        // The temporary file is named after the current time in milliseconds with a .png suffix.
        String fileName = String.format("%s.png", System.currentTimeMillis());
        File file = new AssetHelper().tempFile(fileName);
        Bitmap bitmap = bitmapFromDrawable(context, resourceId);
        Image image = new Image(bitmap);
        image.save(file, Bitmap.CompressFormat.PNG);

        return file;
    }

    private Bitmap bitmapFromDrawable(Context context, int resourceId)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Loading at the screen density makes the intrinsic size below match the device's pixel
        // size.
        Drawable drawable = ResourcesCompat.getDrawableForDensity(context.getResources(), resourceId, metrics.densityDpi, null);

        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();

        // ARGB_8888 keeps the icon's transparency in the saved PNG.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas, so the drawable fills the bitmap at its intrinsic
        // size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Each kind carries a string code, and UNKNOWN carries an empty one.
     */
    public enum AttachmentType
    {
        PICTURE("photo"),
        SOUND("sound"),
        VIDEO("video"),
        DOCUMENT("document"),
        UNKNOWN("");

        public final String type;

        AttachmentType(String type)
        {
            this.type = type;
        }
    }
}
