/*
 * Sends an aida conversation for a case as a POST to v1/cases/conversation. The body pairs an
 * obcId with a ReasonForEncounterRequest holding a profile id, a skipped flag, the chat entries
 * and a user rating. The X-Target-System header is derived from the profile id inside that nested
 * request. Success carries no value. When isFixed() is true, AidaMock handles the request instead.
 */
package ch.privirix.threesixty.app.api.aida.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.server.AidaMock;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class CaseConversation extends ApiRequest<CaseConversation.Service>
{
    public CaseConversation(Service service)
    {
        super(service);
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AidaMock.caseConversation(request, callback);
        }
        else
        {
            // request.reason must be non-null here because its profileId feeds getSourceSystem.
            // Reading that private field works because a nested class shares private access with
            // its enclosing class.
            process(service.call(request, getSourceSystem(request.reason.profileId)), new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void object, Response<Void> response)
                {
                    callback.success();
                }

                @Override
                public void onError(RequestError error)
                {
                    callback.error(error);
                }
            });
        }
    }

    public static class Request
    {
        public final Long obcId;
        public final ReasonForEncounterRequest reason;

        public Request(Long obcId, ReasonForEncounterRequest reason)
        {
            this.obcId = obcId;
            this.reason = reason;
        }
    }

    /**
     * All four fields are boxed or array types, so each may be null. In this code only profileId
     * is read, for the target-system header.
     */
    public static class ReasonForEncounterRequest implements Serializable
    {
        private final Long profileId;
        private final Boolean skipped;
        private final ChatEntry[] aidaChat;
        private final Integer userRating;

        public ReasonForEncounterRequest(Long profileId, Boolean skipped, ChatEntry[] aidaChat, Integer userRating)
        {
            this.profileId = profileId;
            this.skipped = skipped;
            this.aidaChat = aidaChat;
            this.userRating = userRating;
        }
    }

    public interface Service
    {
        @POST("v1/cases/conversation")
        Call<Void> call(@Body Request request, @Header("X-Target-System") String sourceSystem);
    }

    public interface Callback extends ApiRequest.ClientCallbackEmpty<RequestError> {}
}
