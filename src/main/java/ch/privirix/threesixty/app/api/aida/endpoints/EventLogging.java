/*
 * Records audit events from the aida flow by POSTing them to v1/aida/audit. Static helpers fill a
 * Request with the matching LoggingType and only the fields that event uses, leaving the rest
 * null. They then pass it to log, which creates a fresh AidaApi and sends the request with a
 * callback that ignores the outcome. execute is the instance path that AidaApi calls. It defers to
 * AidaMock when isFixed() is true and otherwise goes through process.
 */
package ch.privirix.threesixty.app.api.aida.endpoints;

import ch.privirix.threesixty.app.api.aida.AidaApi;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.attachments.AttachmentCard;
import ch.privirix.threesixty.app.server.AidaMock;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class EventLogging extends ApiRequest<EventLogging.Service>
{
    public EventLogging(Service service)
    {
        super(service);
    }

    public static void symptomSelect(String sessionId, String symptomId, JsonObject metadata)
    {
        // A single symptom id is wrapped in a one-element list because the body field is a list. A
        // null id sends null rather than an empty list.
        Request request = new Request(LoggingType.SYMPTOM_SELECT, sessionId, symptomId != null ? Arrays.asList(symptomId) : null, null, null, null, null, metadata);
        log(request);
    }

    public static void symptomDelete(String sessionId, String symptomId, JsonObject metadata)
    {
        Request request = new Request(LoggingType.SYMPTOM_DELETE, sessionId, symptomId != null ? Arrays.asList(symptomId) : null, null, null, null, null, metadata);
        log(request);
    }

    public static void questionDisplay(String sessionId, String question, String symptomId, List<String> answers, JsonObject metadata)
    {
        Request request = new Request(LoggingType.QUESTION_DISPLAY, sessionId, symptomId != null ? Arrays.asList(symptomId) : null, question, answers, null, null, metadata);
        log(request);
    }

    public static void questionAnswer(String sessionId, String question, String symptomId, String answer, JsonObject metadata)
    {
        // questionDisplay takes the full answer list, but this method wraps the one chosen answer.
        // Arrays.asList with a null answer yields a list holding one null element, not null.
        Request request = new Request(LoggingType.QUESTION_ANSWER, sessionId, symptomId != null ? Arrays.asList(symptomId) : null, question, Arrays.asList(answer), null, null, metadata);
        log(request);
    }

    public static void questionAnswerDelete(String sessionId, String symptomId, JsonObject metadata)
    {
        Request request = new Request(LoggingType.QUESTION_ANSWER_DELETE, sessionId, symptomId != null ? Arrays.asList(symptomId) : null, null, null, null, null, metadata);
        log(request);
    }

    public static void conversationRating(String sessionId, Integer feedback, JsonObject metadata)
    {
        // Only the rating field is filled, from feedback. Symptoms, question and answers stay
        // null.
        log(new Request(LoggingType.CONVERSATION_RATING, sessionId, null, null, null, feedback, null, metadata));
    }

    public static void mediaInput(String sessionId, AttachmentCard.AttachmentType type, JsonObject metadata)
    {
        // The Request constructor stores the attachment type by enum name, so a null type sends no
        // media type.
        log(new Request(LoggingType.MEDIA_INPUT, sessionId, null, null, null, null, type, metadata));
    }

    private static void log(Request request)
    {
        // Each logged event builds its own AidaApi, with its own Retrofit instance and all five
        // endpoint wrappers, before sending.
        AidaApi aidaApi = new AidaApi();

        // Both callback methods are empty, so a failed log is neither retried nor reported to the
        // caller.
        aidaApi.eventLogging(request, new Callback()
        {
            @Override
            public void success()
            {
                // no business logic implemented here
            }

            @Override
            public void error(RequestError error)
            {
                // no business logic implemented here
            }
        });
    }

    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AidaMock.eventLogging(request, callback);
        }
        else
        {
            process(service.call(request), new ApiCallback<Void>()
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

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static class Request
    {
        public final LoggingType eventType;
        public final String sessionId;
        public final String clientTime;
        public final List<String> symptoms;
        public final String question;
        public final List<String> answers;
        public final Integer rating;
        public final String providedMediaType;
        public final JsonObject metadata;

        // Example: questionAnswer("s1", "q", "x", "a", m) yields eventType QUESTION_ANSWER,
        // symptoms [x], question q and answers [a]. Rating and providedMediaType stay null and
        // metadata is m.
        public Request(LoggingType eventType, String sessionId, List<String> symptoms, String question, List<String> answers, Integer rating, AttachmentCard.AttachmentType attachmentType, JsonObject metadata)
        {
            this.eventType = eventType;
            this.sessionId = sessionId;
            // clientTime is stamped when the Request is built, not when it is sent. A Request kept
            // and sent later still carries its creation time.
            this.clientTime = DateFormat.timestampFull(DateTime.now());
            this.symptoms = symptoms;
            this.question = question;
            this.answers = answers;
            this.rating = rating;
            this.providedMediaType = attachmentType != null ? attachmentType.name() : null;
            this.metadata = metadata;
        }
    }

    public interface Service
    {
        @POST("v1/aida/audit")
        Call<Void> call(@Body Request request);
    }

    public interface Callback extends ApiRequest.ClientCallbackEmpty<RequestError> {}

    /**
     * Sent as eventType. The seven constants match the seven static helpers above, one to one.
     */
    public enum LoggingType
    {
        SYMPTOM_SELECT,
        SYMPTOM_DELETE,
        QUESTION_DISPLAY,
        QUESTION_ANSWER,
        QUESTION_ANSWER_DELETE,
        CONVERSATION_RATING,
        MEDIA_INPUT
    }
}
