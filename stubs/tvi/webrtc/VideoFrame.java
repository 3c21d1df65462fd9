/* Stand-in for WebRTC as bundled with Twilio Video (com.twilio:video-android, whose native
 * library and cloud service cannot be had here): a video frame, held as a bitmap. */
package tvi.webrtc;

import android.graphics.Bitmap;

public class VideoFrame {
    private final Bitmap bitmap;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Bitmap bitmap, int rotation, long timestampNs) {
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Clockwise rotation in degrees that makes the frame upright. */
    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }
}
