/*
 * Facade over the aida endpoints. The constructor builds one Retrofit instance for backendUrl()
 * and creates a service proxy and a wrapper for each of the five endpoints. Each public method
 * only delegates to its wrapper. Everything is set up once per AidaApi, and an instance can then
 * serve any number of calls.
 */
package ch.privirix.threesixty.app.api.aida;

import ch.privirix.threesixty.app.api.aida.endpoints.CaseConversation;
import ch.privirix.threesixty.app.api.aida.endpoints.Converse;
import ch.privirix.threesixty.app.api.aida.endpoints.EventLogging;
import ch.privirix.threesixty.app.api.aida.endpoints.GetSymptoms;
import ch.privirix.threesixty.app.api.aida.endpoints.InitialContext;
import ch.privirix.threesixty.app.api.aida.json.JsonSymptom;
import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.models.profiles.Profile;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AidaApi extends ApiBase
{
    private final InitialContext initialContext;
    private final Converse converse;
    private final GetSymptoms getSymptoms;
    private final CaseConversation caseConversation;
    private final EventLogging eventLogging;

    public AidaApi()
    {
        // adapter and backendUrl come from ApiBase. Every endpoint created below shares this
        // Retrofit instance, so relative paths such as v1/aida/converse resolve against the same
        // base URL.
        Retrofit retrofit = adapter(backendUrl());
        this.initialContext = new InitialContext(retrofit.create(InitialContext.Service.class));
        this.converse = new Converse(retrofit.create(Converse.Service.class));
        this.getSymptoms = new GetSymptoms(retrofit.create(GetSymptoms.Service.class));
        this.caseConversation = new CaseConversation(retrofit.create(CaseConversation.Service.class));
        this.eventLogging = new EventLogging(retrofit.create(EventLogging.Service.class));
    }

    public void startConversation(InitialContext.Request request, InitialContext.Callback callback)
    {
        this.initialContext.execute(request, callback);
    }

    public void converse(Profile profile, Converse.Request request, Converse.Callback callback)
    {
        this.converse.execute(profile, request, callback);
    }

    /**
     * Only this method returns something: the Call built by GetSymptoms, which Retrofit lets a
     * caller cancel. The filtered result still arrives through the callback.
     */
    public Call<JsonSymptom[]> getSymptoms(GetSymptoms.Request request, List<Symptom> excluded, GetSymptoms.Callback callback)
    {
        return this.getSymptoms.execute(request, excluded, callback);
    }

    public void caseConversation(CaseConversation.Request request, CaseConversation.Callback callback)
    {
        this.caseConversation.execute(request, callback);
    }

    public void eventLogging(EventLogging.Request request, EventLogging.Callback callback)
    {
        this.eventLogging.execute(request, callback);
    }
}
