/*
 * Wraps a list of profiles as one serializable value, storing and returning the given list
 * reference.
 */
package ch.privirix.threesixty.app.models.barmenia;

import java.io.Serializable;
import java.util.List;

public class CreatedProfiles implements Serializable
{
    private final List<CreatedProfile> profiles;

    public CreatedProfiles(List<CreatedProfile> profiles)
    {
        this.profiles = profiles;
    }

    public List<CreatedProfile> profiles()
    {
        return profiles;
    }
}
