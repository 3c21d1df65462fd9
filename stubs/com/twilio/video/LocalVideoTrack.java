/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): this device's video track, fed by a
 * camera capturer from creation until release. */
package com.twilio.video;

import android.content.Context;

public class LocalVideoTrack extends VideoTrack {
    final String sid = Room.sid("MT");
    private final CameraCapturer capturer;
    private volatile boolean enabled;
    private volatile boolean released;

    private LocalVideoTrack(boolean enabled, CameraCapturer capturer, String name) {
        super(name);
        this.enabled = enabled;
        this.capturer = capturer;
    }

    public static LocalVideoTrack create(Context context, boolean enabled, CameraCapturer videoCapturer) {
        return create(context, enabled, videoCapturer, Room.sid("camera-"));
    }

    public static LocalVideoTrack create(Context context, boolean enabled, CameraCapturer videoCapturer, String name) {
        LocalVideoTrack track = new LocalVideoTrack(enabled, videoCapturer, name);
        videoCapturer.start(track);
        return track;
    }

    public CameraCapturer getVideoCapturer() {
        return capturer;
    }

    @Override
    public boolean isEnabled() {
        return enabled && !released;
    }

    /** A disabled track sends no frames. */
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        capturer.stop(this);
    }
}
