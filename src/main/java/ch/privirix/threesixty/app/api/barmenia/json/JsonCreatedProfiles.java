/*
 * Parsed body of the sign-up reply: the profiles array goes through Json.list, and the result is
 * wrapped in a CreatedProfiles model.
 */
package ch.privirix.threesixty.app.api.barmenia.json;

import ch.privirix.threesixty.app.models.barmenia.CreatedProfiles;

import com.calvetro.javautils.Json;

public class JsonCreatedProfiles implements Json.JsonToObject<CreatedProfiles>
{
    public JsonCreatedProfile[] profiles;

    @Override
    public CreatedProfiles object()
    {
        return new CreatedProfiles(Json.list(this.profiles));
    }
}
