/*
 * Reports whether an internet connection is available. The flag is fixed when posted and read
 * through isConnectionAvailable().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class InternetConnectionEvent extends BaseEvent
{
    private final boolean isAvailable;

    private InternetConnectionEvent(boolean isAvailable)
    {
        this.isAvailable = isAvailable;
    }

    /**
     * Goes out on FocusBus, so only FocusBus subscribers see it.
     */
    public static void post(boolean isAvailable)
    {
        FocusBus.post(new InternetConnectionEvent(isAvailable));
    }

    public boolean isConnectionAvailable()
    {
        return isAvailable;
    }
}
