/*
 * Every 10 minutes, through a TimerAlarm targeting KeepAliveTimeout, refreshes the stored account
 * while the app is in the foreground with a logged-in session, then rearms the alarm. An
 * UNAUTHORIZED reply stops the alarm.
 */
package ch.privirix.threesixty.app.utils;

import android.content.Context;
import android.content.Intent;

import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.receivers.KeepAliveTimeout;

import java.util.concurrent.TimeUnit;

public class KeepAlive {

    private static final int DEFAULT_TIMEOUT = (int) TimeUnit.MINUTES.toSeconds(10);

    private final TimerAlarm timerAlarm;

    public KeepAlive(Context context) {
        Intent intent = new Intent(context, KeepAliveTimeout.class);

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

    private synchronized void timeout() {
        // Skipped in the background or when logged out, but start() below still rearms the alarm
        // so checks continue.
        if (Privirix.isApplicationOnForeground() && Privirix.sessionManager.isLoggedIn()) {

            new AccountApi().getAccount(new GetAccount.Callback() {

                @Override
                public void success(Account account) {
                    Privirix.account(account);
                }

                @Override
                public void error(RequestError error) {
                    if (error.is(RequestError.Type.UNAUTHORIZED)) {
                        // An unauthorized reply stops the alarm, so no further refreshes run until
                        // start is called again.
                        KeepAlive.this.stop();
                    }
                }
            });
        }

        // Rearms the alarm whether or not the request was sent.
        start();
    }

    public synchronized void touch() {
        timerAlarm.touch();
    }
}
