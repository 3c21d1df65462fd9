/*
 * Posts a newly created profile together with a profile list on UniversalBus.
 */
package ch.privirix.threesixty.app.events;

import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;

import com.calvetro.androidutils.base.BaseEvent;

public class ProfileCreatedEvent extends BaseEvent
{
    private final Profile profile;
    private final ProfileList profiles;

    private ProfileCreatedEvent(Profile profile, ProfileList profiles)
    {
        this.profile = profile;
        this.profiles = profiles;
    }

    /**
     * Both references are kept as passed, without copying or null checks, so subscribers get the
     * very objects the caller handed in.
     */
    public static void post(Profile profile, ProfileList profiles)
    {
        UniversalBus.post(new ProfileCreatedEvent(profile, profiles));
    }

    public Profile profile()
    {
        return profile;
    }

    public ProfileList profiles()
    {
        return profiles;
    }
}
