/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): a video track, which hands its frames to
 * its sinks while it is enabled. */
package com.twilio.video;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tvi.webrtc.VideoFrame;
import tvi.webrtc.VideoSink;

public abstract class VideoTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private final String name;

    VideoTrack(String name) {
        this.name = name;
    }

    public void addSink(VideoSink sink) {
        if (!sinks.contains(sink)) sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public String getName() {
        return name;
    }

    public abstract boolean isEnabled();

    void deliver(VideoFrame frame) {
        if (isEnabled()) for (VideoSink sink : sinks) sink.onFrame(frame);
    }
}
