package ch.privirix.threesixty.app.helpers;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageHelper
{
    /**
     * Returns the bitmap turned by the given degrees (clockwise for positive values).
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees)
    {
        if (degrees % 360 == 0)
        {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
