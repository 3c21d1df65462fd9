/*
 * Gives callers one entry point for the two insurance requests. Both endpoint objects are built
 * once in the constructor from a single Retrofit adapter on the backend URL. Each public method
 * simply forwards to its endpoint's execute.
 */
package ch.privirix.threesixty.app.api.insurances;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.configtool.json.insurance.JsonInsurance;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance;
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurances;

import retrofit2.Call;
import retrofit2.Retrofit;

public class InsuranceApi extends ApiBase
{
    private final GetInsurance getInsurance;
    private final GetInsurances getInsurances;

    public InsuranceApi()
    {
        Retrofit retrofit = adapter(backendUrl());

        getInsurance = new GetInsurance(retrofit.create(GetInsurance.Service.class));
        getInsurances = new GetInsurances(retrofit.create(GetInsurances.Service.class));
    }

    public void getInsurances(GetInsurances.Request request, boolean primaryInsurance, GetInsurances.Callback callback)
    {
        getInsurances.execute(request, primaryInsurance, callback);
    }

    /**
     * Returns the Retrofit call that GetInsurance built, whereas the list method drops the call
     * its endpoint returns.
     */
    public Call<JsonInsurance> getInsurance(GetInsurance.Request request, String insuranceModelId, GetInsurance.Callback callback)
    {
        return getInsurance.execute(request, insuranceModelId, callback);
    }
}
