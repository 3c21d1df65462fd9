/*
 * Fetches the triage questionnaire for a profile, filtered by a symptom id and a question type
 * sent as query parameters, and passes the deserialized question list straight to the callback.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.chat.QuestionType;
import ch.privirix.threesixty.app.models.chat.TriageQuestion;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetQuestions extends ApiRequest<GetQuestions.Service>
{
    public GetQuestions(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        // The response type is already List<TriageQuestion>, so Retrofit's converter builds the
        // models directly and no JSON-to-model step follows.
        process(service.call(request.profileId, request.symptomId, request.type, getSourceSystem(request.profileId)), new ApiCallback<List<TriageQuestion>>()
        {
            @Override
            public void onSuccess(List<TriageQuestion> questions, Response<List<TriageQuestion>> response)
            {
                callback.success(questions);
            }

            @Override
            public void onError(RequestError e)
            {
                callback.error(e);
            }
        });
    }

    public interface Service
    {
        /**
         * symptomId is declared long here while Request stores an int, so the value widens without
         * loss when it is passed.
         */
        @GET("v1/profiles/{profileId}/questionnaire")
        Call<List<TriageQuestion>> call(@Path("profileId") Long profileId, @Query("symptomId") long symptomId, @Query("type") String type, @Header("X-Target-System") String targetSystem);
    }

    public static class Request
    {
        public final Long profileId;
        public final int symptomId;
        public final String type;

        /**
         * type must not be null: its toString() result becomes the type query value, so a null
         * QuestionType throws NullPointerException at construction.
         */
        public Request(Long profileId, int symptomId, QuestionType type)
        {
            this.profileId = profileId;
            this.symptomId = symptomId;
            this.type = type.toString();
        }
    }

    public interface Callback extends ClientCallback<List<TriageQuestion>, RequestError>
    {
    }
}
