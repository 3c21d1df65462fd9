/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): a video track another participant
 * published, with this device's subscription to it. */
package com.twilio.video;

public class RemoteVideoTrackPublication {
    final LocalVideoTrack source;
    final RemoteVideoTrack track;
    private volatile boolean subscribed = true;

    RemoteVideoTrackPublication(LocalVideoTrack source) {
        this.source = source;
        this.track = new RemoteVideoTrack(source);
    }

    void unsubscribe() {
        subscribed = false;
        track.detach();
    }

    public String getTrackSid() {
        return source.sid;
    }

    public String getTrackName() {
        return source.getName();
    }

    public boolean isTrackEnabled() {
        return source.isEnabled();
    }

    public boolean isTrackSubscribed() {
        return subscribed;
    }

    /** Null once unsubscribed. */
    public RemoteVideoTrack getRemoteVideoTrack() {
        return subscribed ? track : null;
    }
}
