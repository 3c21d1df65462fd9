/*
 * A broadcast receiver that, on every broadcast it receives, asks the application's inactivity
 * detector to run its check.
 */
package ch.privirix.threesixty.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.app.Privirix;

public class InactivityTimeout extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Privirix.inactivityDetector().check();
    }
}
