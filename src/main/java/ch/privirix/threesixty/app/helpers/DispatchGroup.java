package ch.privirix.threesixty.app.helpers;

/*
 * This class serves as a comparable of the DispatchGroup from iOS. It is possible to assign asyn
 * operations to the Dispatch group and once all are executed, the dispatch group will be
 * notified.
 */
public class DispatchGroup
{
    // Default is 0
    private int count = 0;

    // Run will be executed
    private Runnable runnable;

    /*
     * Adds one to the number of Async tasks
     */
    public synchronized void enter()
    {
        count++;
    }

    /*
     * Reduces the number of Async tasks by one. If this number reaches 0
     * the notification will be triggered
     */
    public synchronized void leave()
    {
        count--;
        // The runnable stays set, so it runs again each time count drops to zero or below.
        notifyGroup();
    }

    /*
     * Sets an executor which will be executed once its ready
     */
    public synchronized void notify(Runnable executor)
    {
        // With no pending tasks the runnable runs at once, on the calling thread.
        this.runnable = executor;
        notifyGroup();
    }

    /*
     * Triggers the notification
     */
    private void notifyGroup()
    {
        if (count <= 0 && runnable != null)
        {
            runnable.run();
        }
    }
}
