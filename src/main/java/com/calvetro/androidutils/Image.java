/*
 * Wraps one bitmap. Decoding and writing failures come back as IOException rather than as a null
 * or false result. The transforming methods return a new Image, and the caller stays responsible
 * for recycling each one it no longer needs.
 */
package com.calvetro.androidutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A bitmap with the usual operations: decode, resize, crop, save.
 */
public class Image
{
    private final Bitmap bitmap;

    public Image(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public static Image fromFile(File file) throws IOException
    {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        if (bitmap == null)
        {
            throw new IOException("Couldn't decode " + file.getAbsolutePath());
        }

        return new Image(bitmap);
    }

    public int width()
    {
        return bitmap.getWidth();
    }

    public int height()
    {
        return bitmap.getHeight();
    }

    /**
     * Sizes are in pixels and need not keep the aspect ratio, and true turns on filtering for
     * smoother scaling. The platform may hand back the source bitmap itself when the size is
     * unchanged, so recycling one Image can then recycle the other.
     */
    public Image resize(int width, int height)
    {
        return new Image(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /**
     * The part of the image inside the rectangle.
     */
    public Image extract(Rect rect)
    {
        // The rectangle must lie inside the bitmap. For example, with left 10 and top 20 on a
        // 100x100 image, width can be at most 90 and height at most 80, or createBitmap throws.
        return new Image(Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()));
    }

    public Bitmap bitmap()
    {
        return bitmap;
    }

    /**
     * Saves in the format the file's extension names: PNG for ".png", JPEG otherwise.
     */
    public void save(File file) throws IOException
    {
        // The match ignores case, so "photo.PNG" is saved as PNG while "photo.webp" becomes JPEG.
        boolean png = file.getName().toLowerCase().endsWith(".png");
        save(file, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }

    public void save(File file, Bitmap.CompressFormat format) throws IOException
    {
        try (OutputStream output = new FileOutputStream(file))
        {
            // Quality 100 is the highest JPEG setting, and PNG ignores it. A false return from
            // compress becomes an IOException, and the stream is closed either way.
            if (!bitmap.compress(format, 100, output))
            {
                throw new IOException("Couldn't write " + file.getAbsolutePath());
            }
        }
    }

    public void recycle()
    {
        bitmap.recycle();
    }
}
