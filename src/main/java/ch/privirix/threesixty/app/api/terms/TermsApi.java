/*
 * Builds a Retrofit adapter against backendUrl(), creates the GetTerms endpoint from its Service
 * interface, and forwards each getTerms call and its callback to that endpoint.
 */
package ch.privirix.threesixty.app.api.terms;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms;

import retrofit2.Retrofit;

public class TermsApi extends ApiBase
{
    private final GetTerms getTerms;

    public TermsApi()
    {
        Retrofit retrofit = adapter(backendUrl());
        this.getTerms = new GetTerms(retrofit.create(GetTerms.Service.class));
    }

    public void getTerms(GetTerms.Callback callback)
    {
        getTerms.execute(callback);
    }
}
