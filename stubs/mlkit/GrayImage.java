/*
 * Part of the stand-ins for ML Kit's detectors (stubs/com/google/mlkit/vision/face and .../text):
 * an InputImage's brightness, a byte a pixel, turned upright by the image's rotation, as the
 * detectors they hand on to (OpenCV, Tesseract) read a picture: the Y plane of the camera frame that
 * the callers give (InputImage.fromMediaImage).
 */
package mlkit;

import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;

public final class GrayImage {
    public final int width, height;
    /** Row after row, top to bottom. */
    public final byte[] pixels;

    private GrayImage(int width, int height, byte[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public static GrayImage of(InputImage image) {
        int width = image.getWidth(), height = image.getHeight();
        byte[] gray = new byte[width * height];
        Image.Plane y = image.getMediaImage().getPlanes()[0];
        ByteBuffer buffer = y.getBuffer();
        for (int row = 0; row < height; row++)
            for (int col = 0; col < width; col++)
                gray[row * width + col] = buffer.get(row * y.getRowStride() + col * y.getPixelStride());
        return new GrayImage(width, height, gray).rotated(image.getRotationDegrees());
    }

    /** Turned clockwise by the degrees (0, 90, 180 or 270). */
    private GrayImage rotated(int degrees) {
        if (degrees % 360 == 0)
            return this;
        boolean sideways = degrees % 180 != 0;
        int w = sideways ? height : width, h = sideways ? width : height;
        byte[] turned = new byte[pixels.length];
        for (int row = 0; row < height; row++)
            for (int col = 0; col < width; col++) {
                int x, y;
                if (degrees % 360 == 90) {
                    x = height - 1 - row;
                    y = col;
                } else if (degrees % 360 == 180) {
                    x = width - 1 - col;
                    y = height - 1 - row;
                } else {
                    x = row;
                    y = width - 1 - col;
                }
                turned[y * w + x] = pixels[row * width + col];
            }
        return new GrayImage(w, h, turned);
    }
}
