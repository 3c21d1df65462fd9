/*
 * Runs the lifecycle of Swiss profiles for one account. A profile is created and checked against
 * its card number and birthdate, a second member is added by member number, and both are listed.
 * The test then updates invoice copies and insurance, fills the doctor network up to its limit,
 * and deletes a profile. The helpers wrap single ProfileApi calls through Backend.ok and
 * Backend.fail, which yield either the delivered value or the RequestError. Every change is
 * verified by reading it back from the API, and each later step depends on the profiles created
 * earlier.
 */
package ch.privirix.threesixty.app.api.profile;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.profile.endpoints.AddProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.DeleteProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfile;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.profile.endpoints.GetProfiles;
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInsurance;
import ch.privirix.threesixty.app.api.profile.endpoints.UpdateProfileInvoiceCopies;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.profiles.ProfileDoctorNetwork;
import ch.privirix.threesixty.app.models.profiles.ProfileList;
import ch.privirix.threesixty.app.models.profiles.SourceSystem;
import ch.privirix.threesixty.app.models.profiles.Status;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.Backend.fail;
import static ch.privirix.threesixty.app.api.Backend.ok;
import static ch.privirix.threesixty.app.api.Backend.swissAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Swiss profiles: created from the insurers' registry, listed, changed, their doctor network, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProfileApiTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    private static Profile create(CreateProfile.Request request) {
        return ok(CreateProfile.Callback.class, cb -> new ProfileApi().createProfile(request, cb));
    }

    /**
     * Yields the error of a creation that is expected to fail.
     */
    private static RequestError refused(CreateProfile.Request request) {
        return fail(CreateProfile.Callback.class, cb -> new ProfileApi().createProfile(request, cb));
    }

    private static Profile profile(long id) {
        return ok(GetProfile.Callback.class, cb -> new ProfileApi().getProfile(new GetProfile.Request(id), cb));
    }

    /**
     * Reads the network fresh each time, so canAdd reflects the current number of providers.
     */
    private static ProfileDoctorNetwork network(long id) {
        return ok(GetProfileDoctorNetwork.Callback.class, cb -> new ProfileApi().getProfileDoctorNetwork(new GetProfileDoctorNetwork.Request(id), cb));
    }

    /**
     * Sorts the ids so comparisons ignore the order of adding: added as 9001, 9003, 9002, they
     * compare as 9001, 9002, 9003.
     */
    private static List<String> ids(ProfileDoctorNetwork network) {
        return network.careProviders().stream().map(CareProvider::getId).sorted().collect(Collectors.toList());
    }

    @Test
    public void swissProfilesAndDoctorNetwork() {
        // The session country is set first; swissAccount then creates the account that the
        // profiles below belong to.
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        swissAccount();
        DateTime anna = new DateTime(1985, 4, 12, 12, 0);

        // The card number must be valid and the birthdate must match the insured person's.
        assertTrue(refused(CreateProfile.Request.withInsuranceNumber(anna, "80756526018159083011"))
                .is(RequestError.Type.CONFLICT, RequestError.ErrorCode.INVALID_CARD_NUMBER));
        // The same valid card number with a birthdate one day later is refused as WRONG_BIRTHDATE,
        // so both the number and the birthdate are checked.
        assertTrue(refused(CreateProfile.Request.withInsuranceNumber(anna.plusDays(1), "80756526018159083010"))
                .is(RequestError.Type.CONFLICT, RequestError.ErrorCode.WRONG_BIRTHDATE));
        // With both matching, the server fills the name, insurer and source system from the
        // registry record, and marks this profile as main.
        Profile main = create(CreateProfile.Request.withInsuranceNumber(anna, "80756526018159083010"));
        assertEquals("Anna Muster", main.name());
        assertEquals("PRX", main.getInsuranceCompany());
        assertEquals(SourceSystem.PMS3, main.getSource());
        assertTrue(main.getMain());
        // A profile created by member number starts as NOTVERIFIED, and sending the same data
        // again is refused as DUPLICATE_PROFILE.
        Profile child = create(CreateProfile.Request.withMemberNumber(new DateTime(2015, 9, 30, 12, 0), "100.200.302"));
        assertEquals("Lea", child.getFirstName());
        assertEquals(Status.NOTVERIFIED, child.getStatus());
        assertTrue(refused(CreateProfile.Request.withMemberNumber(new DateTime(2015, 9, 30, 12, 0), "100.200.302"))
                .is(RequestError.Type.CONFLICT, RequestError.ErrorCode.DUPLICATE_PROFILE));

        // Two profiles exist, since none of the refused requests created one.
        ProfileList all = ok(GetProfiles.Callback.class, cb -> new ProfileApi().getProfiles(cb));
        assertEquals(2, all.size());
        assertEquals(main.getId(), all.main().getId());
        // The profiles manager finds the second profile by id and builds its full name from first
        // and last name.
        assertEquals("Lea Muster", Privirix.profilesManager.getProfileById(child.id()).name());

        // Invoice copies and the insurance, each read back.
        ok(UpdateProfileInvoiceCopies.Callback.class, cb -> new ProfileApi().updateProfileInvoiceCopies(child.getId(), new UpdateProfileInvoiceCopies.Request(true), cb));
        // The flag is per profile: set on the second profile, it stays false on the main one.
        assertTrue(profile(child.id()).getSendInvoiceCopy());
        assertFalse(profile(main.id()).getSendInvoiceCopy());
        // The request takes the profile id as an int. The insurance model and the tariff flag read
        // back afterwards are set by the server and are not part of the request.
        ok(UpdateProfileInsurance.Callback.class, cb -> new ProfileApi().updateProfileInsurance(new UpdateProfileInsurance.Request(
                (int) child.id(), "80756960308246281948", "PARTNER-A", null, null, null), cb));
        Profile moved = profile(child.id());
        assertEquals("PARTNER-A", moved.getInsuranceCompany());
        assertEquals("80756960308246281948", moved.getInsuranceNumber());
        assertEquals("HMO", moved.getInsuranceModel());
        assertTrue(moved.isTarmed());

        // The doctor network holds three care providers at most.
        assertTrue(network(main.id()).canAdd());
        // Adds three providers out of order, each one in its own request.
        for (String id : new String[]{"9001", "9003", "9002"})
            ok(AddProfileDoctorNetwork.Callback.class, cb -> new ProfileApi().addProfileDoctorNetwork(main.getId(), new AddProfileDoctorNetwork.Request(id), cb));
        assertEquals(List.of("9001", "9002", "9003"), ids(network(main.id())));
        assertFalse(network(main.id()).canAdd());
        // A fourth provider is refused with FAVORITE_DOCTOR_LIMIT_REACHED.
        assertTrue(fail(AddProfileDoctorNetwork.Callback.class, cb -> new ProfileApi().addProfileDoctorNetwork(main.getId(), new AddProfileDoctorNetwork.Request("9004"), cb))
                .is(RequestError.Type.CONFLICT, RequestError.ErrorCode.FAVORITE_DOCTOR_LIMIT_REACHED));
        // Removing one provider frees a place, so canAdd becomes true again. The network is kept
        // per profile, so the second profile's network stays empty.
        ok(DeleteProfileDoctorNetwork.Callback.class, cb -> new ProfileApi().deleteProfileDoctorNetwork(new DeleteProfileDoctorNetwork.Request(main.getId(), 9001), cb));
        assertEquals(List.of("9002", "9003"), ids(network(main.id())));
        assertTrue(network(main.id()).canAdd());
        assertTrue(network(child.id()).careProviders().isEmpty());

        // After deletion the profile can no longer be fetched, and the list holds only one
        // profile.
        ok(DeleteProfile.Callback.class, cb -> new ProfileApi().deleteProfile(new DeleteProfile.Request(child.getId()), cb));
        assertTrue(fail(GetProfile.Callback.class, cb -> new ProfileApi().getProfile(new GetProfile.Request(child.getId()), cb)).is(RequestError.Type.NOT_FOUND));
        assertEquals(1, ((ProfileList) ok(GetProfiles.Callback.class, cb -> new ProfileApi().getProfiles(cb))).size());
    }
}
