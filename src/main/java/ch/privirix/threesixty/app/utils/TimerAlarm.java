package ch.privirix.threesixty.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Runs the callback once the timeout has passed since the last start or touch. AlarmManager sends
 * the receiver intent at the deadline, and the receiver calls check(): past the deadline the timer
 * stops and the callback runs, otherwise (touched meanwhile) the alarm is set for the new deadline.
 */
public class TimerAlarm {

    private final Context context;
    private final Runnable callback;
    private final Intent intent;
    private final long timeoutMillis;

    /**
     * Elapsed-realtime deadline; 0 while stopped.
     */
    private long deadline = 0;

    public TimerAlarm(Context context, Runnable callback, Intent intent, int timeout, TimeUnit unit) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
        this.intent = intent;
        this.timeoutMillis = unit.toMillis(timeout);
    }

    public synchronized void start() {
        deadline = SystemClock.elapsedRealtime() + timeoutMillis;
        schedule();
    }

    public synchronized void stop() {
        deadline = 0;
        alarmManager().cancel(pendingIntent());
    }

    /**
     * Moves the deadline of a running timer; a stopped timer stays stopped.
     */
    public synchronized void touch() {
        if (deadline != 0) {
            deadline = SystemClock.elapsedRealtime() + timeoutMillis;
        }
    }

    public void check() {
        synchronized (this) {
            if (deadline == 0) {
                return;
            }
            if (SystemClock.elapsedRealtime() < deadline) {
                schedule();
                return;
            }
            deadline = 0;
        }
        callback.run();
    }

    private void schedule() {
        alarmManager().set(AlarmManager.ELAPSED_REALTIME, deadline, pendingIntent());
    }

    private PendingIntent pendingIntent() {
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
