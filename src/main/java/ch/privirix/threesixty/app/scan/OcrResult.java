/*
 * Immutable pair of a recognized insurance number and the frame it came from; either part may be
 * null, only a non-empty number makes it valid, and toString shows the number and whether an image
 * is present.
 */
package ch.privirix.threesixty.app.scan;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class OcrResult
{
    private final String insuranceNumber;
    private final Bitmap image;

    public OcrResult(String insuranceNumber, Bitmap image)
    {
        this.insuranceNumber = insuranceNumber;
        this.image = image;
    }

    @Override
    public String toString()
    {
        return String.format("%s - %s", insuranceNumber, image != null);
    }

    public boolean isValid()
    {
        return !TextUtils.isEmpty(insuranceNumber);
    }

    public boolean hasImage()
    {
        return image != null;
    }

    public String insuranceNumber()
    {
        return insuranceNumber;
    }

    public Bitmap image()
    {
        return image;
    }
}
