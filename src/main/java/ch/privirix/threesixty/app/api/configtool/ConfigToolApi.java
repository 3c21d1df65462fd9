/*
 * Gives the app one entry point to the configuration service. The constructor builds a single
 * Retrofit instance from adapter(configUrl()) and creates each endpoint's Service interface from
 * it, so all thirteen endpoints share that base URL and adapter setup. Each public method returns
 * void and hands its request and callback to the matching endpoint object. Results and errors come
 * back only through that callback.
 */
package ch.privirix.threesixty.app.api.configtool;

import android.location.Location;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetAidaAvailability;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetAsyncPrescriptionAvailability;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHealthCenters;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHelpSections;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHomeHeaderPages;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetHomeInsuranceNews;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurance;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetInsurances;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetPrivirixHomeNews;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetPrescriptionAvailability;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetServiceStatus;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetStaticData;
import ch.privirix.threesixty.app.api.configtool.endpoints.GetTermsAndConditions;

import retrofit2.Retrofit;

public class ConfigToolApi extends ApiBase
{
    /**
     * Each endpoint wrapper is created once in the constructor and reused for every later call, so
     * a wrapper lives as long as this object.
     */
    private final GetStaticData getStaticData;
    private final GetHelpSections getHelpSections;
    private final GetHealthCenters getHealthCenters;
    private final GetHomeHeaderPages getHomeHeaderPages;
    private final GetPrivirixHomeNews getPrivirixHomeNews;
    private final GetHomeInsuranceNews getInsurancesNews;
    private final GetServiceStatus getServiceStatus;
    private final GetAidaAvailability getAidaAvailability;
    private final GetPrescriptionAvailability getPrescriptionAvailability;
    private final GetAsyncPrescriptionAvailability getAsyncPrescriptionAvailability;
    private final GetTermsAndConditions getTermsAndConditions;
    private final GetInsurances getInsurances;
    private final GetInsurance getInsurance;

    public ConfigToolApi()
    {
        // Every service below is created from this one Retrofit, so changing the base URL or
        // adapter settings here affects all endpoints at once.
        Retrofit retrofit = adapter(configUrl());

        getStaticData = new GetStaticData(retrofit.create(GetStaticData.Service.class));
        getHelpSections = new GetHelpSections(retrofit.create(GetHelpSections.Service.class));
        getHealthCenters = new GetHealthCenters(retrofit.create(GetHealthCenters.Service.class));
        getHomeHeaderPages = new GetHomeHeaderPages(retrofit.create(GetHomeHeaderPages.Service.class));
        getPrivirixHomeNews = new GetPrivirixHomeNews(retrofit.create(GetPrivirixHomeNews.Service.class));
        // Stored as getInsurancesNews but exposed as getHomeInsuranceNews. It loads the /news
        // path, not the privirix-news one.
        getInsurancesNews = new GetHomeInsuranceNews(retrofit.create(GetHomeInsuranceNews.Service.class));
        getServiceStatus = new GetServiceStatus(retrofit.create(GetServiceStatus.Service.class));
        getAidaAvailability = new GetAidaAvailability(retrofit.create(GetAidaAvailability.Service.class));
        getPrescriptionAvailability = new GetPrescriptionAvailability(retrofit.create(GetPrescriptionAvailability.Service.class));
        getAsyncPrescriptionAvailability = new GetAsyncPrescriptionAvailability(retrofit.create(GetAsyncPrescriptionAvailability.Service.class));
        getTermsAndConditions = new GetTermsAndConditions(retrofit.create(GetTermsAndConditions.Service.class));
        getInsurances = new GetInsurances(retrofit.create(GetInsurances.Service.class));
        getInsurance = new GetInsurance(retrofit.create(GetInsurance.Service.class));

    }

    public void getStaticData(GetStaticData.Request request, GetStaticData.Callback callback)
    {
        getStaticData.execute(request, callback);
    }

    public void getHelpSections(GetHelpSections.Request request, GetHelpSections.Callback callback)
    {
        getHelpSections.execute(request, callback);
    }

    /**
     * location may be null. GetHealthCenters then skips distance sorting and returns MHC centers
     * before MNP centers in server order. Location is the only extra argument any method here
     * takes.
     */
    public void getHealthCenters(Location location, GetHealthCenters.Request request, GetHealthCenters.Callback callback)
    {
        getHealthCenters.execute(location, request, callback);
    }

    public void getHomeHeaderPages(GetHomeHeaderPages.Request request, GetHomeHeaderPages.Callback callback)
    {
        getHomeHeaderPages.execute(request, callback);
    }

    /**
     * Named getHomePrivirixNews here but backed by GetPrivirixHomeNews.
     */
    public void getHomePrivirixNews(GetPrivirixHomeNews.Request request, GetPrivirixHomeNews.Callback callback)
    {
        getPrivirixHomeNews.execute(request, callback);
    }

    public void getHomeInsuranceNews(GetHomeInsuranceNews.Request request, GetHomeInsuranceNews.Callback callback)
    {
        getInsurancesNews.execute(request, callback);
    }

    public void getServiceStatus(GetServiceStatus.Request request, GetServiceStatus.Callback callback)
    {
        getServiceStatus.execute(request, callback);
    }

    /**
     * Delivers an AidaAvailability converted from the JSON reply. An exception during that
     * conversion arrives as a RequestError through the same callback.
     */
    public void getAidaAvailability(GetAidaAvailability.Request request, GetAidaAvailability.Callback callback) {
        getAidaAvailability.execute(request, callback);
    }

    /**
     * The request must carry a tenant as well as a language, since the tenant fills a second path
     * segment.
     */
    public void getPrescriptionAvailability(GetPrescriptionAvailability.Request request, GetPrescriptionAvailability.Callback callback) {
        getPrescriptionAvailability.execute(request, callback);
    }

    /**
     * The async variant uses a different path and needs only a language. Its decoded result
     * reaches the callback without any conversion step.
     */
    public void getAsyncPrescriptionAvailability(GetAsyncPrescriptionAvailability.Request request, GetAsyncPrescriptionAvailability.Callback callback) {
        this.getAsyncPrescriptionAvailability.execute(request, callback);
    }

    public void getTermsAndConditions(GetTermsAndConditions.Request request, GetTermsAndConditions.Callback callback) {
        getTermsAndConditions.execute(request, callback);
    }

    public void getInsurances(GetInsurances.Request request, GetInsurances.Callback callback) {
        getInsurances.execute(request, callback);
    }

    public void getInsurance(GetInsurance.Request request, GetInsurance.Callback callback) {
        getInsurance.execute(request, callback);
    }
}
