/*
 * Groups the case endpoints behind one entry point. A single Retrofit adapter built from the
 * backend URL creates both services, and each public method passes its request and callback to the
 * matching endpoint wrapper.
 */
package ch.privirix.threesixty.app.api.cases;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.cases.endpoints.GetCase;
import ch.privirix.threesixty.app.api.cases.endpoints.GetCases;

import retrofit2.Retrofit;

public class CasesApi extends ApiBase
{
    private final GetCase getCase;
    private final GetCases getCases;

    public CasesApi()
    {
        Retrofit retrofit = adapter(backendUrl());
        getCase = new GetCase(retrofit.create(GetCase.Service.class));
        getCases = new GetCases(retrofit.create(GetCases.Service.class));
    }

    public void getCase(GetCase.Request params, GetCase.Callback callback)
    {
        getCase.execute(params, callback);
    }

    public void getCases(GetCases.Request params, GetCases.Callback callback)
    {
        getCases.execute(params, callback);
    }
}
