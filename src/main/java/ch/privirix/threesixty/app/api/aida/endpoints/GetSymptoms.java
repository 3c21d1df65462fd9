/*
 * Searches aida symptoms for a text query with a GET to v1/aida/symptoms. Query and gender go in
 * as URL parameters, and the session id, sequence and target system go in as headers. The JSON
 * array is converted to a Symptom list, and any symptom contained in the caller's excluded list is
 * dropped before the callback. execute returns the Retrofit Call it built.
 */
package ch.privirix.threesixty.app.api.aida.endpoints;

import ch.privirix.threesixty.app.api.aida.json.JsonSymptom;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.aida.Symptom;
import ch.privirix.threesixty.app.server.AidaMock;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class GetSymptoms extends ApiRequest<GetSymptoms.Service>
{
    public GetSymptoms(Service service)
    {
        super(service);
    }

    public Call<JsonSymptom[]> execute(Request request, List<Symptom> excluded, Callback callback)
    {
        // The Call is created before the isFixed() check, so it is returned even in mock mode.
        // There AidaMock answers and this Call is not handed to process.
        Call<JsonSymptom[]> symptoms = service.call(request.query, request.gender, request.sessionId, request.sequence, getSourceSystem(request.profileId));

        if (isFixed())
        {
            AidaMock.getSymptoms(request, callback);
        }
        else
        {
            process(symptoms, new ApiCallback<JsonSymptom[]>()
            {
                @Override
                public void onSuccess(JsonSymptom[] symptoms, Response<JsonSymptom[]> response)
                {
                    // Filtering uses List.contains, so it relies on Symptom.equals and keeps the
                    // server's order. excluded must be non-null whenever the array has elements.
                    // Example: five results, two of them equal to entries in excluded, leave three
                    // for the callback.
                    List<Symptom> symptomList = Stream.of(Json.list(symptoms))
                        .filter(symptom -> !excluded.contains(symptom))
                        .collect(Collectors.toList());

                    callback.success(symptomList);
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }

        return symptoms;
    }

    public static class Request
    {
        public final String query;
        public final String gender;
        public final String sessionId;
        public final Integer sequence;
        public final long profileId;

        public Request(String query, String gender, String sessionId, Integer sequence, long profileId)
        {
            this.query = query;
            this.gender = gender;
            this.sessionId = sessionId;
            this.sequence = sequence;
            this.profileId = profileId;
        }
    }

    public interface Service
    {
        @GET("v1/aida/symptoms")
        Call<JsonSymptom[]> call(@Query("query") String query, @Query("gender") String gender, @Header("AIDA-Session-Id") String sessionId, @Header("AIDA-Sequence") Integer sequence, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ApiRequest.ClientCallback<List<Symptom>, RequestError> {}
}
