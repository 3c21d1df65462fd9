/*
 * Hands the access token from a successful re-login to UniversalBus subscribers;
 * ReloginUnsuccessfulEvent is the payload-free counterpart for failure.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class ReloginSuccessfulEvent extends BaseEvent
{
    private final String accessToken;

    private ReloginSuccessfulEvent(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public static void post(String accessToken)
    {
        UniversalBus.post(new ReloginSuccessfulEvent(accessToken));
    }

    public String accessToken()
    {
        return accessToken;
    }
}
