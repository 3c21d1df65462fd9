/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): this device's subscription to another
 * participant's video track, which passes its frames on. */
package com.twilio.video;

import tvi.webrtc.VideoSink;

public class RemoteVideoTrack extends VideoTrack {
    private final LocalVideoTrack source;
    private final VideoSink forward = this::deliver;

    RemoteVideoTrack(LocalVideoTrack source) {
        super(source.getName());
        this.source = source;
        source.addSink(forward);
    }

    void detach() {
        source.removeSink(forward);
    }

    public String getSid() {
        return source.sid;
    }

    @Override
    public boolean isEnabled() {
        return source.isEnabled();
    }
}
