/*
 * A Robolectric shadow that replaces YuvImage.compressToJpeg. It reads the NV21 bytes and size of
 * the real YuvImage through the @RealObject field, converts each pixel inside the requested
 * rectangle to RGB, and writes the result as JPEG through the JDK's ImageIO writer at the
 * requested quality.
 */
package device;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * The phone's YUV-to-JPEG encoder, which the test host's graphics lack: the camera frames
 * (NV21) that the SDK turns into photos are encoded here as a phone does.
 */
@Implements(YuvImage.class)
public class YuvImageOnDevice {

    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // For any other YUV format, nothing is written to the stream and the call reports failure.
        if (image.getYuvFormat() != ImageFormat.NV21)
            return false;
        byte[] yuv = image.getYuvData();
        int width = image.getWidth(), height = image.getHeight();
        BufferedImage rgb = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < rect.height(); y++)
            for (int x = 0; x < rect.width(); x++) {
                int px = rect.left + x, py = rect.top + y;
                // The luma plane is row-major with width bytes per row; subtracting 16 moves the
                // studio-range black level to zero.
                int luma = (yuv[py * width + px] & 255) - 16;
                // The interleaved chroma plane starts after width*height luma bytes and holds one
                // pair per 2x2 block, so a chroma row of width bytes serves two luma rows, and px
                // & ~1 lands on the pair's first byte. For width 4 and height 2, pixel (3,1) gives
                // 8 + 0 + 2 = 10.
                int chroma = width * height + (py / 2) * width + (px & ~1);
                // NV21 stores V before U in each pair.
                int v = (yuv[chroma] & 255) - 128, u = (yuv[chroma + 1] & 255) - 128;
                // These are BT.601 factors scaled by 256, and the +128 rounds before the shift.
                // For white, luma 235 becomes 219 and (298*219+128)>>8 = 255.
                int r = clamp((298 * luma + 409 * v + 128) >> 8);
                int g = clamp((298 * luma - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * luma + 516 * u + 128) >> 8);
                rgb.setRGB(x, y, r << 16 | g << 8 | b);
            }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // The 0–100 quality scale maps to ImageIO's 0–1 range, so 90 becomes 0.9f.
            param.setCompressionQuality(quality / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(rgb, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The writer is released on success and failure alike.
            writer.dispose();
        }
    }

    /**
     * Strong chroma can push the fixed-point results below 0 or above 255, which would spill into
     * neighbouring channels when packed.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
