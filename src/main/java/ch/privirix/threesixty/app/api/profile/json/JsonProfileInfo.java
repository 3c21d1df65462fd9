/*
 * Reads a short profile summary from JSON and builds a ProfileInfo, passing id, names, insurer and
 * colour through unchanged.
 */
package ch.privirix.threesixty.app.api.profile.json;

import ch.privirix.threesixty.app.models.profiles.ProfileInfo;

import com.calvetro.javautils.Json;

public class JsonProfileInfo implements Json.JsonToObject<ProfileInfo>
{
    public Long id;
    public String firstName;
    public String lastName;
    public String insuranceCompanyId;
    public String hexColorCode;

    @Override
    public ProfileInfo object()
    {
        // Null names stay null here, unlike JsonProfile, which substitutes empty strings.
        return new ProfileInfo(id, firstName, lastName, insuranceCompanyId, hexColorCode);
    }
}
