/*
 * Bridges CameraX analysis frames to one-shot capture requests. requestBitmap and requestBytes
 * store a listener and raise a flag, and analyze serves the raised request from the next frame it
 * receives. A bitmap is converted from YUV and scaled to fit 640 wide by 960 high when it is
 * larger on both sides. Bytes are converted and encoded as a mirrored JPEG. With nothing
 * requested, frames go to the image listener when the partner settings ask for face detection, and
 * are closed otherwise.
 */
package app.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import app.flow.GallazaSessionConfig;
import app.image.BitmapProcessor;
import app.photo.YuvConverter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analyzes frames by using CameraX ImageAnalysis.
 */

public class DetectionAnalyzer implements ImageAnalysis.Analyzer {

    private YuvConverter yuvConverter;
    private GallazaSessionConfig settings;
    private BitmapListener bitmapListener = null;
    private ImageListener imageListener = null;
    private ByteListener byteListener = null;
    /**
     * Each flag marks one pending request. analyze lowers a flag before doing the work and raises
     * it again if the frame has no backing image, so the request carries over to a later frame.
     */
    private AtomicBoolean bitmapRequested = new AtomicBoolean(false);
    private AtomicBoolean byteRequested = new AtomicBoolean(false);

    public DetectionAnalyzer(Context context, ImageListener imageListener, GallazaSessionConfig configuration) {
        yuvConverter = new YuvConverter(context);
        this.imageListener = imageListener;
        this.settings = configuration;
    }


    public interface BitmapListener {
        void onBitmap(Bitmap bitmap, int rotation);
    }

    public interface ImageListener {
        void onImage(ImageProxy imageProxy);
    }

    public interface ByteListener {
        void onBytes(byte[] data, int rotation);

    }


    public void requestBitmap(BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
        // A bitmap request cancels any pending byte request, so the frame that serves it yields
        // only the bitmap.
        byteRequested.set(false);
        bitmapRequested.set(true);
    }

    /**
     * Analyzes frames using CameraX's ImageProxy.
     * Checks if bytes or bitmap has been requested (through byteRequested and bitmapRequested flags).
     * If not then passes the ImageProxy to the image listener when face detection is enabled,
     * otherwise closes it.
     *
     * @param image CameraX's ImageProxy object
     */
    @Override
    public void analyze(ImageProxy image) {
        if (bitmapRequested.get() || byteRequested.get()) {
            if (bitmapRequested.get()) {
                if (bitmapListener == null) return;
                bitmapRequested.set(false);
                int rotation = image.getImageInfo().getRotationDegrees();
                Image realImage = image.getImage();
                if (realImage == null) {
                    // Restoring the flag lets the next frame retry. The proxy is still closed so
                    // that CameraX keeps delivering frames.
                    bitmapRequested.set(true);
                    image.close();
                    return;
                }
                Bitmap bitmap = yuvConverter.convert(realImage);
                bitmap = FrameDetector.scaleBitmap(bitmap, 960, 640);
                // The field is cleared before the callback, so each request is answered once. A
                // new requestBitmap made inside the callback keeps its listener for a later frame.
                BitmapListener listener = bitmapListener;
                bitmapListener = null;
                listener.onBitmap(bitmap, rotation);
            }
            if (byteRequested.get()) {
                byteRequested.set(false);
                Image realImage = image.getImage();
                if (realImage == null) {
                    byteRequested.set(true);
                    image.close();
                    return;
                }
                Bitmap bitmap = yuvConverter.convert(realImage);
                byte[] imageData = BitmapProcessor.encodeMirroredJpeg(
                        image.getImageInfo().getRotationDegrees(),
                        bitmap,
                        20,
                        480f,
                        640f);
                // The byte listener is kept after this call; only the lowered flag limits delivery
                // to one frame.
                byteListener.onBytes(imageData, image.getImageInfo().getRotationDegrees());
            }
            // Both request branches share this close. On the face-detection path the proxy is
            // handed to the image listener without being closed.
            image.close();
        } else if (settings.getPartnerInfo().getShouldDetectFace()) {
            imageListener.onImage(image);
        } else image.close();
    }

    /**
     * Unlike requestBitmap, this leaves a pending bitmap request in place, so one frame can answer
     * both, with the bitmap first.
     */
    public void requestBytes(ByteListener byteListener) {
        this.byteListener = byteListener;
        byteRequested.set(true);
    }
}
