/*
 * Keeps an android.hardware.Camera refocusing in a loop until stop is called. The constructor
 * posts the first check to the main looper after one second. Each focus result schedules the next
 * attempt on a daemon Timer two seconds later, as long as active is true. The callback, the check
 * and stop are synchronized on this instance. stop cancels the camera focus, the pending task and
 * the timer.
 */
package ch.privirix.threesixty.app.recording.video;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final int AUTO_FOCUS_INTERVAL = 2000;
    private final Camera camera;
    private final Timer timer;
    /**
     * Cleared only by stop. The checks in onAutoFocus and checkAndStart keep a late callback or an
     * already queued task from starting a new round.
     */
    private boolean active = true;
    private TimerTask outstandingTask;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        this.timer = new Timer(true);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::checkAndStart, 1000);
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        if (active) {
            outstandingTask = new TimerTask() {
                @Override
                public void run() {
                    checkAndStart();
                }
            };
            timer.schedule(outstandingTask, AUTO_FOCUS_INTERVAL);
        }
    }

    private synchronized void checkAndStart() {
        if (!active) {
            return;
        }
        // Exceptions from autoFocus are swallowed; with no focus callback, no next attempt gets
        // scheduled.
        try {
            camera.autoFocus(this);
        } catch (Exception ignored) {
        }
    }

    public synchronized void stop() {
        try {
            camera.cancelAutoFocus();
        } catch (Exception ignored) {
        }
        if (outstandingTask != null) {
            outstandingTask.cancel();
            outstandingTask = null;
        }
        // A cancelled Timer accepts no new tasks, so a manager cannot be restarted after stop.
        timer.cancel();
        active = false;
    }

}
