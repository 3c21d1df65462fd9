/* Stand-in for Twilio Video (com.twilio:video-android is served, but its native library and
 * Twilio's cloud cannot be had here): how a video view scales the video. */
package com.twilio.video;

public enum VideoScaleType {
    /** The whole frame shows, centred. */
    ASPECT_FIT,
    /** The frame fills the view, cut at the sides. */
    ASPECT_FILL
}
