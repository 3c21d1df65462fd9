/*
 * Maps one insurance model from JSON. Its service entries become InsuranceService objects through
 * Json.list, and the three feature flags are copied as they are.
 */
package ch.privirix.threesixty.app.api.configtool.json.insurance;

import ch.privirix.threesixty.app.models.configtool.InsuranceModel;

import com.calvetro.javautils.Json;

public class JsonInsuranceModel implements Json.JsonToObject<InsuranceModel>
{
    public String extId;
    public String extName;
    public JsonInsuranceService insuranceService[];
    /**
     * These flags are primitive booleans, so fields missing from the JSON become false rather than
     * null.
     */
    public boolean chatEnable;
    public boolean kidsLinePartner;
    public boolean patientReceptionEnabled;

    @Override
    public InsuranceModel object()
    {
        return new InsuranceModel(extId,
                                  extName,
                                  Json.list(insuranceService),
                                  chatEnable,
                                  kidsLinePartner,
                                  patientReceptionEnabled);
    }
}
