/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): this device's audio track. The machine
 * has no microphone, so the track carries no sound; it is enabled, muted and released all the same. */
package com.twilio.video;

import android.content.Context;

public class LocalAudioTrack {
    private final String name;
    private volatile boolean enabled;
    private volatile boolean released;

    private LocalAudioTrack(boolean enabled, String name) {
        this.enabled = enabled;
        this.name = name;
    }

    public static LocalAudioTrack create(Context context, boolean enabled) {
        return create(context, enabled, Room.sid("microphone-"));
    }

    public static LocalAudioTrack create(Context context, boolean enabled, String name) {
        return new LocalAudioTrack(enabled, name);
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled && !released;
    }

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
