/*
 * Mock version of the profile endpoints. Each method builds fixed Profile data and passes it to
 * the caller's callback through Server.call, so the reply arrives after Server.DELAY seconds
 * instead of at once. Request contents are ignored except for the id in getProfile. profiles() is
 * the single source of list data: getProfiles wraps its result in a ProfileList, and getProfile
 * searches it. Each call builds a new list, so callers never share or change one another's
 * instances.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfileGermany;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.models.profiles.ChatAvailabilityType;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.models.profiles.Status;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ProfileMock
{
    /**
     * Ignores the request and, after Server.DELAY, hands the profile created by the no-argument
     * constructor to callback.success.
     */
    public static void createProfile(final CreateProfile.Request request, final CreateProfile.Callback callback)
    {
        Profile profile = new Profile();
        new Profile(1L,"First", "Last", DateTime.now(), Profile.GenderCode.M, "1", "", true, true, false, true, true, "verified", Status.VERIFIED, false, false,"", true, null, "", "", true, null, null, null, "#00FFFF", false,false, false, false,ChatAvailabilityType.AVAILABLE, true, false, false, false, null);

        Server.call(() -> callback.success(profile), Server.DELAY);
    }

    /**
     * Behaves the same as createProfile, but for the Germany request and callback types.
     */
    public static void createProfileGermany(final CreateProfileGermany.Request request, final CreateProfileGermany.Callback callback)
    {
        Profile profile = new Profile();
        new Profile(1L,"First", "Last", DateTime.now(), Profile.GenderCode.M, "1", "", true, true, false, true, true, "verified", Status.VERIFIED, false, false,"", true, null, "", "", true, null, null, null, "#00FFFF", false,false, false, false,ChatAvailabilityType.AVAILABLE, true, false, false, false, null);

        Server.call(() -> callback.success(profile), Server.DELAY);
    }

    public static void getProfile(final GetProfile.Request request, final GetProfile.Callback callback)
    {
        // Returns the first profile in list order whose id equals request.id, or null if none
        // matches, so callback.success can receive null. request.id must not be null, because
        // longValue() is called on it. For example, id 1 matches all four entries, and findFirst
        // picks the VERIFIED one because it is added first.
        Profile profile = Stream.of(profiles()).filter(p -> p.id() == request.id.longValue()).findFirst().orElse(null);

        Server.call(() -> callback.success(profile), Server.DELAY);
    }

    public static void getProfiles(final GetProfiles.Callback callback)
    {
        // A fresh list is built at call time, so each reply carries new DateTime.now() values.
        Server.call(() -> callback.success(new ProfileList(profiles())), Server.DELAY);
    }

    public static void deleteProfile(final DeleteProfile.Request request, final DeleteProfile.Callback callback)
    {
        // No profile is removed. The callback is only told it succeeded after the delay.
        Server.call(callback::success, Server.DELAY);
    }

    /**
     * Returns four profiles that differ only in their status text and Status value. Together they
     * cover VERIFIED, NOTVERIFIED, INPROGRESS and USERINPUTREQUIRED, so each status branch in the
     * UI can be exercised.
     */
    public static List<Profile> profiles()
    {
        List<Profile> profiles = new ArrayList<>();

        profiles.add(new Profile(1L,"First", "Last", DateTime.now(), Profile.GenderCode.M, "1", "", true, true, false, true, true, "verified", Status.VERIFIED, false, false,"", true, null, "", "", true, null, null, null, "#00FFFF", false,false, false, false,ChatAvailabilityType.AVAILABLE, true, false, false, false, null));
        profiles.add(new Profile(1L,"First", "Last", DateTime.now(), Profile.GenderCode.M, "1", "", true, true, false, true, true, "notverified", Status.NOTVERIFIED, false, false,"", true, null, "", "", true, null, null, null, "#00FFFF", false,false, false, false,ChatAvailabilityType.AVAILABLE, true, false, false, false, null));
        profiles.add(new Profile(1L,"First", "Last", DateTime.now(), Profile.GenderCode.M, "1", "", true, true, false, true, true, "inprogress", Status.INPROGRESS, false, false,"", true, null, "", "", true, null, null, null, "#00FFFF", false,false, false, false,ChatAvailabilityType.AVAILABLE, true, false, false, false, null));
        profiles.add(new Profile(1L,"First", "Last", DateTime.now(), Profile.GenderCode.M, "1", "", true, true, false, true, true, "Please upload new pictures", Status.USERINPUTREQUIRED, false, false,"", true, null, "", "", true, null, null, null, "#00FFFF", false,false, false, false,ChatAvailabilityType.AVAILABLE, true, false, false, false, null));

        return profiles;
    }
}
