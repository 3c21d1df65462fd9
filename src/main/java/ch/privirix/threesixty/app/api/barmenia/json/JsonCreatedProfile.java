/*
 * Holds one profile parsed from JSON and converts it to a CreatedProfile, passing first and last
 * name on unchanged, including nulls.
 */
package ch.privirix.threesixty.app.api.barmenia.json;

import ch.privirix.threesixty.app.models.barmenia.CreatedProfile;

import com.calvetro.javautils.Json;

public class JsonCreatedProfile implements Json.JsonToObject<CreatedProfile>
{
    public String firstName;
    public String lastName;

    @Override
    public CreatedProfile object()
    {
        return new CreatedProfile(this.firstName, this.lastName);
    }
}
