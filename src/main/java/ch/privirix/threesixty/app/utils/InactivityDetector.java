/*
 * Runs a 30-minute TimerAlarm that targets InactivityTimeout and calls timeout when it fires.
 * start, stop, check and touch are synchronized wrappers around the alarm. On timeout, a user
 * without a remember-me cookie is marked as logout-pending and a LOGOUT local broadcast is sent. A
 * remembered user instead has the session level set to 1.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.preferences.SecuredPreferences;
import ch.privirix.threesixty.app.receivers.InactivityTimeout;
import ch.privirix.threesixty.app.utils.configuration.session.SessionManager;
import ch.privirix.threesixty.app.utils.logger.Logger;

import java.util.concurrent.TimeUnit;

public class InactivityDetector {

    /**
     * 30 minutes expressed in seconds (1800), matching the TimeUnit.SECONDS unit passed to
     * TimerAlarm.
     */
    private static final int DEFAULT_TIMEOUT = (int) TimeUnit.MINUTES.toSeconds(30);

    private final TimerAlarm timerAlarm;

    private SecuredPreferences securedPreferences;

    public InactivityDetector(Context context) {
        Intent intent = new Intent(context, InactivityTimeout.class);

        timerAlarm = new TimerAlarm(context, this::timeout, intent, DEFAULT_TIMEOUT, TimeUnit.SECONDS);
    }

    public synchronized void start() {
        timerAlarm.start();
    }

    public synchronized void stop() {
        timerAlarm.stop();
    }

    public synchronized void check() {
        timerAlarm.check();
    }

    /**
     * Fetched on the first timeout and then cached. instance() is declared to throw, and timeout
     * catches that.
     */
    private SecuredPreferences securedPreferences() throws Exception {
        if (securedPreferences == null) {
            securedPreferences = SecuredPreferences.instance();
        }
        return securedPreferences;
    }

    private synchronized void timeout() {
        Logger.debug("INACTIVITY", "TIMEOUT");

        try {
            if (!securedPreferences().hasRememberMeCookie()) {
                // Stored before the broadcast, so the pending state is already saved when any
                // receiver reacts.
                NormalPreferences.instance().logoutPending(true);

                final Intent intent = new Intent("ch.privirix.threesixty.app.LOGOUT");
                LocalBroadcastManager.getInstance(Privirix.context()).sendBroadcast(intent);

                Logger.debug("INACTIVITY", "TIMEOUT: WITHOUT REMEMBER ME");
            } else {
                SessionManager sessionManager = Privirix.sessionManager;

                // sessionManager is a static field that can be null. In that case only the log
                // line runs.
                if (sessionManager != null) {
                    sessionManager.setSessionLevel(1);
                }
                Logger.debug("INACTIVITY", "TIMEOUT: WITH REMEMBER ME");
            }
        } catch (Exception exception) {
            // Any failure, including reading the secured preferences, is logged and swallowed so
            // the alarm callback never throws.
            Logger.error(exception);
        }
    }

    public synchronized void touch() {
        timerAlarm.touch();
    }
}
