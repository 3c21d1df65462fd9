/*
 * Wraps a click listener and drops clicks that arrive within 600 ms of the last accepted one; e.g.
 * accepted at 1000 ms, a click at 1400 ms is ignored and one at 1700 ms passes.
 */
package ch.privirix.threesixty.app.utils;

import android.os.SystemClock;
import android.view.View;

public class OnSingleClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private long lastClickTime = 0L;

    public OnSingleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
            return;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            listener.onClick(v);
        }
    }
}
