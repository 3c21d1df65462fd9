/*
 * Fetches static configuration in the current language and stores it. Phone numbers, kids-line
 * details and insurances go into NormalPreferences, and three feature flags go into static
 * volatile fields read through the boolean getters. Both the request start and the saving of the
 * response are queued on one shared single-thread executor, so they never run concurrently with
 * each other. Until a successful response arrives, every flag reads false. A failed request leaves
 * all stored values as they were.
 */
package ch.privirix.threesixty.app.utils;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetStaticData;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.configtool.StaticData;
import ch.privirix.threesixty.app.preferences.NormalPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataLoader {

    /**
     * The flags are boxed so nullable values from the response can be assigned. Each getter maps
     * null to false.
     */
    private static volatile Boolean videoCallAvailable = false;
    private static volatile Boolean googleAnalyticsEnabled = false;
    private static volatile Boolean coronaEnabled = false;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static boolean videoCallAvailable() {
        return videoCallAvailable != null && videoCallAvailable;
    }

    public static boolean getGoogleAnalyticsEnabled() {
        return googleAnalyticsEnabled != null && googleAnalyticsEnabled;
    }

    public static boolean coronaEnabled() {
        return coronaEnabled != null && coronaEnabled;
    }

    public void load() {
        // The request starts off the caller's thread; all calls share one single-thread
        // executor.
        EXECUTOR.execute(this::loadStaticData);
    }

    private void loadStaticData() {
        Language language = LocaleHelper.language();

        GetStaticData.Request request = new GetStaticData.Request(language);

        new ConfigToolApi().getStaticData(request, new GetStaticData.Callback() {

            @Override
            public void success(StaticData staticData) {
                // Saving runs on the shared background executor rather than on the thread
                // delivering the callback.
                EXECUTOR.execute(() -> {
                    NormalPreferences normalPreferences = NormalPreferences.instance();
                    normalPreferences.serviceDeskNumber(staticData.getServiceDeskNumber());
                    normalPreferences.emergencyNumber(staticData.getEmergencyNumber());
                    normalPreferences.patientNumber(staticData.getPatientNumber());
                    normalPreferences.tenantNumber(staticData.getTenantNumber());
                    normalPreferences.setKidsLineDefaultNumber(staticData.getKidsLinePhoneNumberDefault());
                    normalPreferences.setKidsLinePartnerNumber(staticData.getKidsLinePhoneNumberPartner());
                    normalPreferences.kidsLineCost(staticData.getKidsLinePhoneCallCost());
                    normalPreferences.swissInsurances(staticData.getSwissInsurances());

                    // The volatile writes make the new flags visible to getters on any thread. A
                    // null value from the response makes the matching getter report false.
                    DataLoader.videoCallAvailable = staticData.getVideoCallAvailable();
                    DataLoader.googleAnalyticsEnabled = staticData.getGoogleAnalyticsEnabled();
                    DataLoader.coronaEnabled = staticData.getCoronaEnabled();
                });
            }

            // Errors are ignored, so numbers and flags keep their previous values (false before
            // any success).
            @Override
            public void error(RequestError error) {}
        });
    }
}
