/*
 * A broadcast receiver that runs the session manager's keep-alive check when it fires, and does
 * nothing while no session manager exists.
 */
package ch.privirix.threesixty.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.app.Privirix;

public class KeepAliveTimeout extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Privirix.sessionManager != null) {
            Privirix.sessionManager.checkKeepAlive();
        }
    }
}
