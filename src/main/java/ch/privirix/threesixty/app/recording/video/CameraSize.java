/*
 * Wraps a Camera.Size and adds the checks used to compare sizes: exact match, pixel count and
 * width-to-height ratio.
 */
package ch.privirix.threesixty.app.recording.video;

import android.hardware.Camera;

public class CameraSize {
    private final Camera.Size size;

    public CameraSize(Camera.Size size) {
        this.size = size;
    }

    public int width() {
        return size.width;
    }

    public int height() {
        return size.height;
    }

    public boolean hasSize(int width, int height) {
        return size.width == width && size.height == height;
    }

    public int resolution() {
        return size.width * size.height;
    }

    public float ratio() {
        // Width over height in float, so 1280x720 gives about 1.78.
        return ((float) size.width) / size.height;
    }

    public Camera.Size size() {
        return size;
    }
}
