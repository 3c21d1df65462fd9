package app.detect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.fragment.app.FragmentActivity;

import app.image.BitmapProcessor;

import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Fotoapparat's FrameProcessor, allows to retrieve bitmaps and byte arrays
 * from frames by using asynchronous callback.
 */
public class FrameDetector implements FrameProcessor {

    /**
     * Static, so every new instance replaces the activity seen by all instances. The weak
     * reference lets the activity be collected while frames still arrive.
     */
    private static WeakReference<FragmentActivity> activityRef;

    public interface BitmapResultListener {
        void onBitmap(Bitmap bitmap, int rotation, String source);
    }

    public interface ByteResultListener {
        void onBytes(byte[] data, int rotation, String source);
    }

    private BitmapResultListener bitmapListener = null;
    private ByteResultListener byteListener = null;

    private AtomicBoolean bitmapRequested = new AtomicBoolean(false);
    private AtomicBoolean byteRequested = new AtomicBoolean(false);
    private AtomicBoolean busy = new AtomicBoolean(false);

    public FrameDetector(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Arguments are height then width. CENTER keeps the aspect ratio. For example, 1920x1080 into
     * a 640 wide, 960 high box scales by min(640/1920, 960/1080) = 1/3, giving 640x360. A bitmap
     * with either side already within the target is returned unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        if(bitmap.getWidth() > wantedWidth && bitmap.getHeight() > wantedHeight) {
            Matrix m = new Matrix();
            m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, wantedWidth, wantedHeight), Matrix.ScaleToFit.CENTER);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }else{
            return bitmap;
        }
    }



    /**
     * Handles received frames. Depending on what was requested,
     * processes frames to either Bitmap or byte array.
     *
     * @param frame Fotoapparat's frame object
     */
    @Override
    public void process(Frame frame) {
        // Once the activity has been collected, frames are skipped and a pending bitmap request
        // waits for a later frame.
        if (activityRef.get() != null) {
            // handles frame parsing at byte array
            if (byteRequested.get()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapProcessor.decodeYuvToBitmap(frame.getImage(), frame.getSize().width, frame.getSize().height, 10);
                byte[] imageData = BitmapProcessor.encodeRotatedMirroredJpeg(frame.getRotation(), bitmap, 20, 480f, 640f);
                // The byte flag stays set, so every frame is still encoded. Only the first result
                // is delivered, because the listener is cleared. The flag is cleared only when a
                // bitmap is delivered.
                if (byteListener != null) {
                    byteListener.onBytes(imageData, frame.getRotation(), "");
                    byteListener = null;
                }
            }
            // handles frame parsing at Bitmap
            if (bitmapRequested.getAndSet(false)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapProcessor.decodeYuvToBitmap(frame.getImage(), frame.getSize().width, frame.getSize().height, 90);
                bitmap = scaleBitmap(bitmap,960,640);

                if (bitmapListener != null) {
                    // A delivered bitmap also ends the byte request.
                    byteRequested.set(false);
                    bitmapListener.onBitmap(bitmap, frame.getRotation(), "");
                    bitmapListener = null;
                }
            }
        }
        // The bitmap request is taken by the frame that handles it, so one made while a frame is
        // running is served by the next frame.
        busy.set(false);
    }

    /**
     *
     * Accepts the requests for bitmap frames.
     *
     * @param bitmapListener listener, which contains onBitmap method
     */
    public void requestBitmap(BitmapResultListener bitmapListener) {
        if (!busy.get()) {
            this.bitmapListener = bitmapListener;
            bitmapRequested.set(true);
        }
    }

    /**
     *
     * Accepts the requests for byte array frames.
     *
     * @param byteListener listener, which contains onBytes method
     */
    public void requestBytes(ByteResultListener byteListener) {
        // The flag is raised even while busy, but the listener is replaced only when not busy.
        this.byteRequested.set(true);
        if (!busy.get()) {
            this.byteListener = byteListener;
        }
    }

}
