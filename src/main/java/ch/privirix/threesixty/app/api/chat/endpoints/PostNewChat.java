/*
 * Starts a new chat for a profile with a multipart POST whose parts come from the optional fields
 * of a Request: text, welcome key, case id, triage answers as JSON, chat type and a file. A
 * missing field becomes a null part, and Retrofit leaves null parts out of the body. A file is
 * streamed through ProgressRequestBody, which counts bytes as OkHttp writes them and reports a
 * percentage. The created chat is converted to a Chat for the callback.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.json.JsonChat;
import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.TriageAnswer;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.chat.WelcomeMessage;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class PostNewChat extends ApiRequest<PostNewChat.Service>
{
    public PostNewChat(Service service)
    {
        super(service);
    }

    public void execute(Long profileId, Request request, Callback callback, ProgressListener progressListener)
    {
        MultipartBody.Part file = null;

        if (request.file != null)
        {
            // A null media type means the file part carries no Content-Type header; only the
            // Content-Disposition built below describes it.
            RequestBody fileBody = RequestBody.create(null, request.file);
            ProgressRequestBody progressBody = new ProgressRequestBody(fileBody, progressListener);
            Headers.Builder headers = new Headers.Builder();
            String headerValue = String.format("form-data; name=\"file\"; filename=\"%s\"", request.file.getName());
            // addUnsafeNonAscii is needed because OkHttp's ordinary add rejects non-ASCII header
            // values, so file names with accented letters would otherwise fail.
            headers.addUnsafeNonAscii("Content-Disposition", headerValue);
            file = MultipartBody.Part.create(headers.build(), progressBody);
        }

        // An empty text or an empty answer list is treated like null and left out, so text ""
        // yields no text part; the welcome key and the case id are sent whenever they are
        // non-null.
        RequestBody text = (request.text != null) && !request.text.isEmpty() ? RequestBody.create(request.text, MediaType.parse("text/plain")) : null;
        RequestBody welcomeKey = request.welcomeKey != null ? RequestBody.create(request.welcomeKey, MediaType.parse("text/plain")) : null;
        RequestBody caseId = request.caseId != null ? RequestBody.create(request.caseId.toString(), MediaType.parse("text/plain")) : null;
        // The answers go as one JSON array serialized by Gson with type application/json, not as
        // separate form fields.
        RequestBody answers = (request.answerList != null) && !request.answerList.isEmpty() ? RequestBody.create(new Gson().toJson(request.answerList), MediaType.parse("application/json")) : null;
        RequestBody type = request.type != null ? RequestBody.create(request.type.toString(), MediaType.parse("text/plain")) : null;

        process(service.call(profileId, text, welcomeKey, caseId, file, answers, type, getSourceSystem(profileId)), new ApiCallback<JsonChat>()
        {
            @Override
            public void onSuccess(JsonChat data, Response<JsonChat> response)
            {
                callback.success(data.object());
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
        @Multipart
        @POST("v1/profiles/{profileId}/chats")
        Call<JsonChat> call(@Path("profileId") Long profileId, @Part("text") RequestBody text, @Part("welcomeKey") RequestBody welcomeKey, @Part("caseId") RequestBody caseId, @Part MultipartBody.Part file, @Part("answers") RequestBody answerList, @Part("type") RequestBody type, @Header("X-Target-System") String targetSystem);
    }

    public static class ProgressRequestBody extends RequestBody
    {
        private final ProgressListener listener;
        private final RequestBody requestBody;
        private final long contentLength;

        private long bytesWritten = 0;

        public ProgressRequestBody(RequestBody requestBody, ProgressListener listener)
        {
            this.requestBody = requestBody;
            this.listener = listener;
            // contentLength() reads requestBody, so requestBody must be assigned first; the length
            // is cached once, and a failure to read it becomes -1.
            this.contentLength = contentLength();
        }

        private class CountingSink extends ForwardingSink
        {
            public CountingSink(Sink delegate)
            {
                super(delegate);
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException
            {
                super.write(source, byteCount);
                onProgress(byteCount);
            }
        }

        private void onProgress(long bytesWrite)
        {
            bytesWritten += bytesWrite;

            // The zero check avoids dividing by zero for an empty file. Example: 500 of 2000 bytes
            // written gives 500 * 100 / 2000 = 25 percent.
            if (listener != null && contentLength != 0)
            {
                listener.onProgress((int) ((bytesWritten * 100) / contentLength));
            }
        }

        @Override
        public MediaType contentType()
        {
            return requestBody.contentType();
        }

        @Override
        public long contentLength()
        {
            try
            {
                return requestBody.contentLength();
            }
            catch (Exception e)
            {
                // Any exception while asking the wrapped body for its length becomes -1, the value
                // OkHttp uses for an unknown length.
                return -1;
            }
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException
        {
            // Resetting the counter lets writeTo run again, for example on a retried request,
            // without the percentage climbing past 100.
            bytesWritten = 0;
            BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
            requestBody.writeTo(bufferedSink);
            // Flushing the buffered wrapper pushes the last buffered bytes through CountingSink,
            // so the final progress update is reported before writeTo returns.
            bufferedSink.flush();
        }
    }

    public static class Request
    {
        public final File file;
        public final String text;
        public final String welcomeKey;
        public final java.util.List<TriageAnswer> answerList;
        public final Type type;
        public final Long caseId;

        public Request(Long caseId, String text)
        {
            // This shortcut passes an empty answer list, which execute leaves out, and marks the
            // chat as MEDICAL with no file and no welcome key.
            this(caseId, text, null, null, Collections.<TriageAnswer>emptyList(), Type.MEDICAL);
        }

        public Request(String text, WelcomeMessage.Key welcomeKey, List<TriageAnswer> answerList, Type type)
        {
            this(null, text, welcomeKey, null, answerList, type);
        }

        public Request(Long caseId, String text, WelcomeMessage.Key welcomeKey, File file, List<TriageAnswer> answerList, Type type)
        {
            this.caseId = caseId;
            this.text = text;
            // The welcome key is stored by its enum name, which is the exact text sent in the
            // welcomeKey part.
            this.welcomeKey = welcomeKey != null ? welcomeKey.name() : null;
            this.file = file;
            this.answerList = answerList;
            this.type = type;
        }
    }

    public interface ProgressListener
    {
        void onProgress(int progress);
    }

    public interface Callback extends ClientCallback<Chat, RequestError>
    {
    }
}
