/*
 * Keeps a flag that tells whether a video call screen currently exists by listening to the
 * application's activity lifecycle events. The constructor registers the listener and stop()
 * removes it, so the flag is only updated between those two calls. Only the creation and
 * destruction of VideoCallActivity change the flag, and every other callback does nothing.
 */
package ch.privirix.threesixty.app.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ch.privirix.threesixty.app.activities.videocall.VideoCallActivity;

public class ApplicationLifecycle implements Application.ActivityLifecycleCallbacks
{
    private boolean isVideoCallActivated = false;

    public ApplicationLifecycle(Application application)
    {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void stop(Application application)
    {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    public boolean isVideoCallInProgress()
    {
        return isVideoCallActivated;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
        // Compares the exact class, so a subclass of VideoCallActivity would not set the flag.
        if (activity.getClass().equals(VideoCallActivity.class))
        {
            isVideoCallActivated = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Only destruction clears the flag, so it stays true while the call screen is paused or
        // stopped in the background.
        if (activity.getClass().equals(VideoCallActivity.class))
        {
            isVideoCallActivated = false;
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity)
    {
        // nothing to do
    }

    @Override
    public synchronized void onActivityStopped(Activity activity)
    {
        // nothing to do
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        // nothing to do
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
        // nothing to do
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // nothing to do
    }
}
