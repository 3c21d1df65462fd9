/*
 * Maps the static-data JSON onto a StaticData model and picks one of two phone numbers according
 * to the app configuration at conversion time.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.configtool.StaticData;

import com.calvetro.javautils.Json;

public class JsonStaticData implements Json.JsonToObject<StaticData>
{
    public String serviceDeskNumber;
    public String tenantNumber;
    public String patientNumber;
    public String emergencyNumber;
    public Boolean videoCallAvailable;
    public Boolean coronaEnabled;
    public String[] swissInsurances;
    public String kidsLinePhoneNumberDefault;
    public String kidsLinePhoneNumberPartner;
    public String kidsLinePhoneCallCost;
    public Boolean googleAnalyticsEnabled;

    @Override
    public StaticData object()
    {
        // The choice reads the global Privirix.appConfiguration when object() runs, so that
        // configuration must be set first. When shouldUseServiceDeskNumber() is true, the service
        // desk number fills this slot; otherwise patientNumber does.
        String number = Privirix.appConfiguration.shouldUseServiceDeskNumber() ? serviceDeskNumber : patientNumber;

        // serviceDeskNumber is also passed first on its own, so it appears twice when the flag is
        // true. emergencyNumber comes before the chosen number, unlike the field order.
        return new StaticData(serviceDeskNumber,
                              tenantNumber,
                              emergencyNumber,
                              number,
                              videoCallAvailable,
                              coronaEnabled,
                              swissInsurances,
                              kidsLinePhoneNumberDefault,
                              kidsLinePhoneNumberPartner,
                              kidsLinePhoneCallCost,
                              googleAnalyticsEnabled);
    }
}
