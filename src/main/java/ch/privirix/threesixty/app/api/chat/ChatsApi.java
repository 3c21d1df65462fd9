/*
 * Facade over the chat endpoints: the constructor builds one Retrofit instance and wraps a typed
 * service for each endpoint, and every public method forwards its arguments unchanged to the
 * matching wrapper's execute. Results and failures come back only through the callbacks that each
 * endpoint defines, so callers never get a return value. The wrappers are final and created once,
 * so one ChatsApi can issue any number of calls.
 */
package ch.privirix.threesixty.app.api.chat;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChatDetails;
import ch.privirix.threesixty.app.api.chat.endpoints.GetChats;
import ch.privirix.threesixty.app.api.chat.endpoints.GetQuestions;
import ch.privirix.threesixty.app.api.chat.endpoints.GetTriageSymptoms;
import ch.privirix.threesixty.app.api.chat.endpoints.GetWelcomeMessage;
import ch.privirix.threesixty.app.api.chat.endpoints.PostNewChat;
import ch.privirix.threesixty.app.api.chat.endpoints.PostNewMessage;
import ch.privirix.threesixty.app.api.chat.endpoints.PutUpdateChatStatus;
import ch.privirix.threesixty.app.models.chat.Chat;

import retrofit2.Retrofit;

public class ChatsApi extends ApiBase
{
    private final GetChats getChats;
    private final GetChatDetails getChatDetails;
    private final PostNewMessage postNewMessage;
    private final PostNewChat postNewChat;
    private final PutUpdateChatStatus putUpdateChatStatus;
    private final GetWelcomeMessage getWelcomeMessage;

    private final GetQuestions getQuestions;
    private final GetTriageSymptoms getTriageSymptoms;

    public ChatsApi()
    {
        // All eight endpoint services are created from this single adapter, so they share the base
        // URL returned by backendUrl and whatever client settings adapter applies.
        Retrofit retrofit = adapter(backendUrl());

        getChats = new GetChats(retrofit.create(GetChats.Service.class));
        getChatDetails = new GetChatDetails(retrofit.create(GetChatDetails.Service.class));
        postNewMessage = new PostNewMessage(retrofit.create(PostNewMessage.Service.class));
        postNewChat = new PostNewChat(retrofit.create(PostNewChat.Service.class));
        putUpdateChatStatus = new PutUpdateChatStatus(retrofit.create(PutUpdateChatStatus.Service.class));
        getWelcomeMessage = new GetWelcomeMessage(retrofit.create(GetWelcomeMessage.Service.class));

        getQuestions = new GetQuestions(retrofit.create(GetQuestions.Service.class));
        getTriageSymptoms = new GetTriageSymptoms(retrofit.create(GetTriageSymptoms.Service.class));
    }

    public void getChats(GetChats.Callback callback)
    {
        getChats.execute(callback);
    }

    public void getChatDetails(GetChatDetails.Request request, GetChatDetails.Callback callback)
    {
        getChatDetails.execute(request, callback);
    }

    /**
     * Sends a text message through the JSON-body overload of PostNewMessage.execute; only
     * postNewAttachment takes the multipart path with a file part and progress reporting.
     */
    public void postNewMessage(Chat chat, PostNewMessage.Request request, PostNewMessage.Callback callback)
    {
        postNewMessage.execute(chat, request, callback);
    }

    /**
     * Uses the multipart overload, which reads request.file to build the upload part, so the
     * request passed here needs a file; progressListener receives percentages as bytes are
     * written.
     */
    public void postNewAttachment(Chat chat, PostNewMessage.Request request, PostNewMessage.Callback callback, PostNewMessage.ProgressListener progressListener)
    {
        postNewMessage.execute(chat, request, callback, progressListener);
    }

    public void postNewChat(Long profileId, PostNewChat.Request request, PostNewChat.Callback callback, PostNewChat.ProgressListener progressListener)
    {
        postNewChat.execute(profileId, request, callback, progressListener);
    }

    public void putUpdateChatStatus(Chat chat, PutUpdateChatStatus.Request request, PutUpdateChatStatus.Callback callback)
    {
        putUpdateChatStatus.execute(chat, request, callback);
    }

    public void getWelcomeMessage(GetWelcomeMessage.Callback callback)
    {
        getWelcomeMessage.execute(callback);
    }

    public void getTriageSymptoms(GetTriageSymptoms.Request request, GetTriageSymptoms.Callback callback)
    {
        getTriageSymptoms.execute(request, callback);
    }

    /**
     * Forwards to GetQuestions, which fetches the questionnaire for the symptom id and question
     * type held in the request.
     */
    public void getTriageQuestions(GetQuestions.Request request, GetQuestions.Callback callback)
    {
        getQuestions.execute(request, callback);
    }
}
