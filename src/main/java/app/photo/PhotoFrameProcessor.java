/*
 * Serves one-shot capture requests from Fotoapparat preview frames. requestBitmap and requestBytes
 * store a listener and raise a flag, and process answers them from the next frame while the
 * activity given to the constructor is still reachable. A byte request gets the frame decoded from
 * YUV and compressed for the Fotoapparat library path. A bitmap request gets the decoded frame
 * without scaling. The bitmap listener is read and replaced under this object's lock.
 */
package app.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import app.events.EventLogger;
import app.image.BitmapProcessor;

import com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils.BackgroundCameraLibraryEnum;

import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Fotoapparat's FrameProcessor, allows to retrieve bitmaps and byte arrays
 * from frames by using asynchronous callback.
 */
public class PhotoFrameProcessor implements FrameProcessor {

    /**
     * Static, so each new instance replaces the activity that every instance checks. process skips
     * work once that activity has been collected.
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

    public PhotoFrameProcessor(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }


    /**
     * Accepts the requests for bitmap frames.
     *
     * @param bitmapListener listener, which contains onBitmap method
     */
    public void requestBitmap(BitmapResultListener bitmapListener) {
        // The listener and flag are set together under the same lock that process uses to read and
        // clear the listener.
        synchronized (this) {
            this.bitmapListener = bitmapListener;
            this.bitmapRequested.set(true);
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
        // The bitmap flag is taken here, before the activity check. A frame that arrives after the
        // activity is gone still consumes the request.
        boolean bitmapWanted = bitmapRequested.getAndSet(false);
        if (activityRef.get() != null) {
            // handles frame parsing at byte array
            if (byteRequested.get()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // byteRequested stays raised until a bitmap is delivered, so each later frame is
                // decoded and compressed again. byteListener is nulled after its first call, so
                // only the first result reaches it.
                byte[] imageData = BitmapProcessor.compressBitmapForLibrary(
                        BitmapProcessor.decodeYuvToBitmap(frame.getImage(),
                                frame.getSize().width,
                                frame.getSize().height,10),
                        20,480f,640f,90,
                        BackgroundCameraLibraryEnum.FOTOAPPARAT);
                if (byteListener != null) {
                    byteListener.onBytes(imageData, frame.getRotation(), "");
                    byteListener = null;
                }
            }
            // handles frame parsing at Bitmap
            if (bitmapWanted) {
                EventLogger eventLogger = EventLogger.INSTANCE;
                eventLogger.onEvent("takePhoto event received");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapProcessor.decodeYuvToBitmap(frame.getImage(), frame.getSize().width, frame.getSize().height, 90);

                BitmapResultListener listener;
                synchronized (this) {
                    listener = bitmapListener;
                }
                if (listener != null) {
                    eventLogger.onEvent("takePhoto listener passed");
                    // Delivering a bitmap ends any byte request, so later frames stop producing
                    // bytes.
                    byteRequested.set(false);
                    listener.onBitmap(bitmap, frame.getRotation(), "");
                    synchronized (this) {
                        // The listener is cleared only if it is still the one just called. If
                        // requestBitmap installed a new listener during the callback, that
                        // listener and its raised flag are kept for the next frame.
                        if (bitmapListener == listener) {
                            bitmapListener = null;
                        }
                    }
                }
            }
        }
        busy.set(false);
    }

    /**
     *
     * Accepts the requests for byte array frames.
     *
     * @param byteListener listener, which contains onBytes method
     */
    public void requestBytes(ByteResultListener byteListener) {
        // A second call before a frame arrives replaces the listener, so only the latest one is
        // answered.
        this.byteListener = byteListener;
        this.byteRequested.set(true);
    }
}
