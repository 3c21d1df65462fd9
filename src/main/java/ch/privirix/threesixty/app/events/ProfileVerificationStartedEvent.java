/*
 * Hands a profile whose verification has started to UniversalBus subscribers.
 */
package ch.privirix.threesixty.app.events;

import ch.privirix.threesixty.app.models.profiles.Profile;

import com.calvetro.androidutils.base.BaseEvent;

public class ProfileVerificationStartedEvent extends BaseEvent
{
    private final Profile profile;

    private ProfileVerificationStartedEvent(Profile profile)
    {
        this.profile = profile;
    }

    /**
     * The profile reference is stored as passed, with no null check, and returned unchanged by
     * profile().
     */
    public static void post(Profile profile)
    {
        UniversalBus.post(new ProfileVerificationStartedEvent(profile));
    }

    public Profile profile()
    {
        return profile;
    }
}
