/*
 * Payload-free signal sent on UniversalBus; the private constructor makes post() the only way to
 * raise it.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class AccountVerificationUpdateEvent extends BaseEvent
{
    private AccountVerificationUpdateEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new AccountVerificationUpdateEvent());
    }
}
