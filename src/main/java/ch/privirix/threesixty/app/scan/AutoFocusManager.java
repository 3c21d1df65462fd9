/*
 * Keeps the camera refocusing in a loop: one second after construction a focus request goes out on
 * the main thread, and each finished focus schedules the next request two seconds later on a
 * daemon timer. The active and stopped flags, guarded by the object's monitor, let stop end the
 * loop for good.
 */
package ch.privirix.threesixty.app.scan;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class AutoFocusManager implements Camera.AutoFocusCallback
{
    private static final int AUTO_FOCUS_INTERVAL = 2000;

    private final Camera camera;
    private final Timer timer;
    private TimerTask outstandingTask;
    private boolean active;
    private boolean stopped;

    public AutoFocusManager(Camera camera)
    {
        this.camera = camera;
        this.timer = new Timer(true);

        // The first request goes through the main looper, not the timer.
        new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndStart(), 1000);
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera)
    {
        // After stop, active is false, so nothing is scheduled on the timer that stop cancelled,
        // where Timer.schedule would throw.
        if (active)
        {
            outstandingTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    checkAndStart();
                }
            };
            timer.schedule(outstandingTask, AUTO_FOCUS_INTERVAL);
        }
    }

    private synchronized void checkAndStart()
    {
        if (stopped)
        {
            return;
        }
        active = true;

        try
        {
            camera.autoFocus(this);
        }
        catch(Exception e)
        {
            // nothing
        }
    }

    public synchronized void stop()
    {
        try
        {
            camera.cancelAutoFocus();
        }
        catch(Exception e)
        {
            // nothing
        }

        if (outstandingTask != null)
        {
            outstandingTask.cancel();
            outstandingTask = null;
        }
        timer.cancel();

        stopped = true;
        active = false;
    }
}
