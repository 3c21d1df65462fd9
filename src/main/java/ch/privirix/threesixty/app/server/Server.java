/*
 * Simulates network latency for the mock endpoints. call waits on a background thread, then runs
 * the reply on the UI thread, which is where AsyncTask's onPostExecute runs.
 */
package ch.privirix.threesixty.app.server;

import android.os.AsyncTask;

public class Server
{
    /**
     * Delay in seconds, so 0.5 gives a 500 ms wait.
     */
    public static final float DELAY = 0.5f;

    public static void call(Runnable runnable, float delay)
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                try
                {
                    // Converts seconds to milliseconds. For example, 0.5f becomes 500.
                    Thread.sleep((int) (1000.0f * delay));
                }
                catch (InterruptedException e)
                {
                    // Restores the interrupt flag. The task still completes, so the runnable runs
                    // early instead of being dropped.
                    Thread.currentThread().interrupt();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                // Runs on the main thread, so callbacks may touch views directly.
                runnable.run();
            }
        }.execute();
    }
}
