/* Stand-in for WebRTC as bundled with Twilio Video (com.twilio:video-android, whose native
 * library and cloud service cannot be had here): a receiver of video frames. */
package tvi.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
