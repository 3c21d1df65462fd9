/*
 * Turns CameraX analysis frames into one-shot captures for a waiting listener. requestBitmap or
 * requestBytes stores the listener and raises a flag, and the next analyze call converts the frame
 * from YUV and answers. Bytes are compressed through BitmapProcessor for the CameraX library path,
 * using the frame's rotation. Frames with no pending request are closed at once, and every return
 * path out of analyze closes the proxy.
 */
package app.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import app.image.BitmapProcessor;

import com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils.BackgroundCameraLibraryEnum;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analyzes frames by using CameraX ImageAnalysis.
 */

public class PhotoAnalyzer implements ImageAnalysis.Analyzer {

    private YuvConverter converter;
    private BitmapListener bitmapListener = null;
    private ByteListener byteListener = null;
    private AtomicBoolean bitmapRequested = new AtomicBoolean(false);
    private AtomicBoolean byteRequested = new AtomicBoolean(false);

    public PhotoAnalyzer(Context context) {
        converter = new YuvConverter(context);
    }


    public interface BitmapListener {
        void onBitmap(Bitmap bitmap, int rotation);
    }

    public interface ByteListener {
        void onBytes(byte[] data, int rotation);

    }

    public void requestBitmap(BitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
        // A bitmap request drops any pending byte request, so that frame produces only the bitmap.
        byteRequested.set(false);
        bitmapRequested.set(true);
    }

    /**
     * Analyzes frames using CameraX's ImageProxy.
     * Checks if bytes or bitmap has been requested (through byteRequested and bitmapRequested flags).
     * If not then simply closes the ImageProxy.
     *
     * @param image CameraX's ImageProxy object
     */
    @Override
    public void analyze(ImageProxy image) {
        if (bitmapRequested.get() || byteRequested.get()) {
            if (bitmapRequested.get()) {
                // A raised flag with no listener skips the frame but leaves the flag up, so the
                // request stays pending.
                if (bitmapListener == null) {
                    image.close();
                    return;
                }
                bitmapRequested.set(false);
                int rotation = image.getImageInfo().getRotationDegrees();
                Image realImage = image.getImage();
                if (realImage == null) {
                    // The flag is raised again so the next frame retries when this proxy has no
                    // underlying Image.
                    bitmapRequested.set(true);
                    image.close();
                    return;
                }
                Bitmap bitmap = converter.convert(realImage);
                // The listener is cleared before it is called, so it is answered once. A request
                // made inside the callback survives for the next frame.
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
                Bitmap bitmap = converter.convert(realImage);
                // The same rotation value feeds the compression step and the callback, so the
                // receiver sees the rotation the bytes were prepared with.
                int rotation=image.getImageInfo().getRotationDegrees();
                byte[] imageData = BitmapProcessor.compressBitmapForLibrary(bitmap,20, 480f, 640f,rotation,
                        BackgroundCameraLibraryEnum.CAMERAX);
                byteListener.onBytes(imageData, rotation);
            }
            image.close();
        } else {
            image.close();
        }
    }

    /**
     * The byte listener is not cleared after delivery; only the flag, lowered in analyze, keeps it
     * to one frame per request.
     */
    public void requestBytes(ByteListener byteListener) {
        this.byteListener = byteListener;
        byteRequested.set(true);
    }
}
