/*
 * Checks the content the app reads besides the account, after the host has started once for the
 * class. The first test reads config tool content in English and German and compares the localized
 * values. It also checks terms, availabilities per tenant, insurances and health centres ordered
 * by distance. Finally it switches maintenance on with a POST, checks the service status and the
 * backend's refusal, and switches maintenance off in a finally block. The second test shows that
 * services need an account, then reads tags, primary insurances and the services granted before
 * and after a profile with an insurance number exists. Backend.ok is used for calls expected to
 * succeed and Backend.fail for calls expected to be refused.
 */
package ch.privirix.threesixty.app.api.configtool;

import android.location.Location;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetAidaAvailability;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetAsyncPrescriptionAvailability;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHealthCenters;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHelpSections;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHomeHeaderPages;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHomeInsuranceNews;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetPrescriptionAvailability;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetPrivirixHomeNews;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetServiceStatus;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetStaticData;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetTermsAndConditions;
import ch.privirix.threesixty.app.api.insurances.InsuranceApi;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.service.ServicesApi;
import ch.privirix.threesixty.app.api.service.endpoints.GetAllServices;
import ch.privirix.threesixty.app.api.service.endpoints.GetHomeServices;
import ch.privirix.threesixty.app.api.tag.TagsApi;
import ch.privirix.threesixty.app.api.tag.endpoints.GetTags;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.AidaAvailability;
import ch.privirix.threesixty.app.models.configtool.HelpSection;
import ch.privirix.threesixty.app.models.configtool.Insurance;
import ch.privirix.threesixty.app.models.configtool.PrescriptionServiceAvailable;
import ch.privirix.threesixty.app.models.configtool.ServiceStatus;
import ch.privirix.threesixty.app.models.configtool.StaticData;
import ch.privirix.threesixty.app.models.configtool.TermsAndConditions;
import ch.privirix.threesixty.app.models.services.PrivirixService;
import ch.privirix.threesixty.app.models.mhc.HealthCenter;
import ch.privirix.threesixty.app.views.home.HomePost;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.Backend.fail;
import static ch.privirix.threesixty.app.api.Backend.ok;
import static ch.privirix.threesixty.app.api.Backend.standIn;
import static ch.privirix.threesixty.app.api.Backend.swissAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the app reads besides the account: the config tool's content by language and tenant, maintenance, and the backend's catalogues. */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {

    /**
     * Only the language codes matter for these requests, so the display names are left empty.
     */
    private static final Language EN = new Language("en", ""), DE = new Language("de", "");

    @BeforeClass
    public static void host() {
        // Runs once before both tests; every request needs the host running.
        AppHost.start();
    }

    @Test
    public void configToolByLanguageTenantAndMaintenance() throws Exception {
        // Each test sets the Swiss session itself, so neither test depends on the order in which
        // they run.
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        ConfigToolApi api = new ConfigToolApi();
        // The same request is sent in two languages. Only the localized wording differs, while the
        // amount stays the same.
        StaticData en = ok(GetStaticData.Callback.class, cb -> api.getStaticData(new GetStaticData.Request(EN), cb)),
                de = ok(GetStaticData.Callback.class, cb -> api.getStaticData(new GetStaticData.Request(DE), cb));
        assertEquals("CHF 0.00 per minute", en.getKidsLinePhoneCallCost());
        assertEquals("CHF 0.00 pro Minute", de.getKidsLinePhoneCallCost());
        List<HelpSection> helpEn = ok(GetHelpSections.Callback.class, cb -> api.getHelpSections(new GetHelpSections.Request(EN), cb)),
                helpDe = ok(GetHelpSections.Callback.class, cb -> api.getHelpSections(new GetHelpSections.Request(DE), cb));
        assertEquals("Account", helpEn.get(0).title());
        assertEquals("Konto", helpDe.get(0).title());
        // The three home lists are fetched separately, and their first titles are compared as one
        // list so a mismatch shows all three at once.
        List<HomePost> header = ok(GetHomeHeaderPages.Callback.class, cb -> api.getHomeHeaderPages(new GetHomeHeaderPages.Request(EN), cb)),
                news = ok(GetHomeInsuranceNews.Callback.class, cb -> api.getHomeInsuranceNews(new GetHomeInsuranceNews.Request(EN), cb)),
                ours = ok(GetPrivirixHomeNews.Callback.class, cb -> api.getHomePrivirixNews(new GetPrivirixHomeNews.Request(EN), cb));
        assertEquals(List.of("Welcome", "New: video consultation", "Health data"), List.of(header.get(0).getTitle(), news.get(0).getTitle(), ours.get(0).getTitle()));
        TermsAndConditions tac = ok(GetTermsAndConditions.Callback.class, cb -> api.getTermsAndConditions(new GetTermsAndConditions.Request(EN), cb));
        // fullText joins the terms text and the privacy text directly, with no separator between
        // them. version reports 3, the terms' version, not the privacy notice's 2.
        assertEquals("Terms and conditions, version 3.Privacy notice, version 2.", tac.fullText());
        assertEquals(3L, (long) tac.version());
        AidaAvailability aida = ok(GetAidaAvailability.Callback.class, cb -> api.getAidaAvailability(new GetAidaAvailability.Request(EN), cb));
        assertTrue(aida.enabled());
        // Prescription availability is checked per tenant: the async check and one tenant are
        // enabled, and the other tenant is disabled.
        PrescriptionServiceAvailable async = ok(GetAsyncPrescriptionAvailability.Callback.class,
                cb -> api.getAsyncPrescriptionAvailability(new GetAsyncPrescriptionAvailability.Request(EN), cb)),
                privirix = ok(GetPrescriptionAvailability.Callback.class, cb -> api.getPrescriptionAvailability(new GetPrescriptionAvailability.Request(EN, "PRIVIRIX"), cb)),
                partnerC = ok(GetPrescriptionAvailability.Callback.class, cb -> api.getPrescriptionAvailability(new GetPrescriptionAvailability.Request(EN, "PARTNER-C"), cb));
        assertTrue(async.getEnabled() && privirix.getEnabled());
        assertFalse(partnerC.getEnabled());
        Insurance partner = ok(ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurance.Callback.class, cb -> api.getInsurance(
                new ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurance.Request(EN, "PARTNER-A"), cb));
        // Reads the external id of the first insurance model of the single insurance fetched by
        // id.
        assertEquals("HMO", partner.getInsuranceModel().get(0).getExtId());
        List<Insurance> all = ok(ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurances.Callback.class, cb -> api.getInsurances(
                new ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurances.Request(EN), cb));
        // Insurances with no models map to null, so anyMatch skips them instead of throwing on
        // get(0).
        assertTrue(all.stream().anyMatch(i -> "Statutory".equals(i.getInsuranceModel().isEmpty() ? null : i.getInsuranceModel().get(0).getExtName())));

        // Health centres are measured from where the device is: the Zürich one is near, Solothurn far.
        Location zurich = new Location("");
        zurich.setLatitude(47.3779);
        zurich.setLongitude(8.5403);
        // The device location is passed apart from the request. The centres come back nearest
        // first, with distanceTo given in metres when near and in kilometres when far.
        List<HealthCenter> centers = ok(GetHealthCenters.Callback.class, cb -> api.getHealthCenters(zurich, new GetHealthCenters.Request(EN), cb));
        assertTrue(centers.get(0).isMHC() && centers.get(0).distanceTo().endsWith(" m"));
        assertTrue(centers.get(1).isMNP() && centers.get(1).distanceTo().endsWith(" km"));

        // Maintenance shows in the service status, and the backend refuses with -107 meanwhile.
        String hook = "https://" + api.getHost().getConfigToolUrl() + "standin/maintenance";
        // Before the switch, the status must report that the service is not interrupted.
        ServiceStatus running = ok(GetServiceStatus.Callback.class, cb -> api.getServiceStatus(new GetServiceStatus.Request(EN), cb));
        assertFalse(running.isInterrupted());
        // Switches maintenance on for every later request until the matching reset in the finally
        // block.
        standIn("POST", hook, "{\"isInterrupted\": true}");
        try {
            ServiceStatus interrupted = ok(GetServiceStatus.Callback.class, cb -> api.getServiceStatus(new GetServiceStatus.Request(EN), cb));
            assertTrue(interrupted.isInterrupted());
            // During maintenance an unrelated backend call, reading tags, is refused. The error
            // must carry both SERVICE_UNAVAILABLE and the CF_MAINTENANCE code.
            assertTrue(fail(GetTags.Callback.class, cb -> new TagsApi().getTags(cb)).is(RequestError.Type.SERVICE_UNAVAILABLE, RequestError.ErrorCode.CF_MAINTENANCE));
        } finally {
            // Resets maintenance even when an assertion above throws, so later requests are not
            // left refused.
            standIn("POST", hook, "{\"isInterrupted\": false}");
        }
    }

    /**
     * The flag chooses between the home list and the full list of services.
     */
    private static List<PrivirixService> services(boolean home) {
        return home ? ok(GetHomeServices.Callback.class, cb -> new ServicesApi().getHomeServices(cb))
                : ok(GetAllServices.Callback.class, cb -> new ServicesApi().getAllServices(cb));
    }

    @Test
    public void backendCataloguesAndServicesOfTheProfiles() {
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        // Before swissAccount sets up an account, the service list is refused with UNAUTHORIZED.
        assertTrue(fail(GetAllServices.Callback.class, cb -> new ServicesApi().getAllServices(cb)).is(RequestError.Type.UNAUTHORIZED));
        swissAccount();
        // The array is wrapped in List.of so the comparison checks both content and order.
        String[] tags = ok(GetTags.Callback.class, cb -> new TagsApi().getTags(cb));
        assertEquals(List.of("Allgemeinmedizin", "Pädiatrie", "Dermatologie", "Psychiatrie", "Gynäkologie"), List.of(tags));

        // Active primary insurances only, by language; one by id.
        List<Insurance> primary = ok(ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurances.Callback.class, cb -> new InsuranceApi().getInsurances(
                new ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurances.Request(EN), true, cb));
        // Checked by company id: two expected insurances must be in the list and two others must
        // be absent.
        List<String> ids = primary.stream().map(Insurance::getInsuranceCompanyId).collect(Collectors.toList());
        assertTrue(ids.contains("PRX") && ids.contains("101575519"));
        assertFalse(ids.contains("PARTNER-C") || ids.contains("109519005"));
        // A single insurance is fetched by id, with null as the second argument where the list
        // call passes true.
        Insurance statutory = ok(ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance.Callback.class, cb -> new InsuranceApi().getInsurance(
                new ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance.Request(EN, "101575519"), null, cb));
        assertEquals("Statutory", statutory.getInsuranceModel().get(0).getExtName());

        // Services are what the profiles' insurances grant (without a profile, those that need no grant); home shows the first four.
        assertEquals(List.of(PrivirixService.BOOK_TELECONSULTATION, PrivirixService.BOOK_VIDEO_CONSULTATION, PrivirixService.CALL_EMERGENCY), services(false));
        // Creating a profile with an insurance number changes what is granted: the service list
        // grows from three to nine entries, with CALL_EMERGENCY last both times.
        ok(CreateProfile.Callback.class, cb -> new ProfileApi().createProfile(
                CreateProfile.Request.withInsuranceNumber(new DateTime(1985, 4, 12, 12, 0), "80756526018159083010"), cb));
        assertEquals(List.of(PrivirixService.BOOK_TELECONSULTATION, PrivirixService.BOOK_VIDEO_CONSULTATION, PrivirixService.MEDICAL_CHAT,
                PrivirixService.REQUEST_PRESCRIPTION, PrivirixService.DERMATOLOGY_CHECK, PrivirixService.BOOK_SPECIALIST, PrivirixService.CALL_KIDS_LINE,
                PrivirixService.ADMINISTRATIVE_CHAT, PrivirixService.CALL_EMERGENCY), services(false));
        // Both lists are fetched afresh. The home list must equal the first four entries of the
        // full list.
        assertEquals(services(false).subList(0, 4), services(true));
    }
}
