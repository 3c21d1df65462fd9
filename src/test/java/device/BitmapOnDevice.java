package device;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * The phone's checks on a piece cut out of a bitmap, which the test host's graphics lack: a piece
 * that starts before the bitmap or has no width or height is refused, as Android refuses it. (The
 * host hands back an empty bitmap, which fails later, where the phone's caller falls back on the
 * whole one.)
 */
@Implements(Bitmap.class)
public class BitmapOnDevice extends ShadowLegacyBitmap {

    @Implementation
    protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        if (x < 0 || y < 0)
            throw new IllegalArgumentException("x and y must be >= 0");
        if (width <= 0 || height <= 0)
            throw new IllegalArgumentException("width and height must be > 0");
        return ShadowLegacyBitmap.createBitmap(source, x, y, width, height, matrix, filter);
    }
}
