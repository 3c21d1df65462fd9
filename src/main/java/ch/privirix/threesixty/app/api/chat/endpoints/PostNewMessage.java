/*
 * Posts a message to an existing chat in one of two ways. A text Request can be sent as a JSON
 * body, or a file can be sent as a multipart upload whose bytes ProgressRequestBody counts to
 * report a percentage. Both paths take the profile id and the chat id from the Chat and return the
 * updated chat converted to a Chat model.
 */
package ch.privirix.threesixty.app.api.chat.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.chat.json.JsonChat;
import ch.privirix.threesixty.app.models.chat.Chat;

import java.io.File;
import java.io.IOException;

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
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class PostNewMessage extends ApiRequest<PostNewMessage.Service>
{
    public PostNewMessage(Service service)
    {
        super(service);
    }

    /**
     * This overload reads request.file without a check, so it needs a request with a file; the
     * request's text is not sent, only the file part.
     */
    public void execute(Chat chat, Request request, Callback callback, ProgressListener progressListener)
    {
        // With a null media type the part has no Content-Type; the Content-Disposition below gives
        // the field name file and the file's own name.
        RequestBody fileBody = RequestBody.create(null, request.file);
        ProgressRequestBody progressBody = new ProgressRequestBody(fileBody, progressListener);
        Headers.Builder headers = new Headers.Builder();
        String headerValue = String.format("form-data; name=\"file\"; filename=\"%s\"", request.file.getName());
        // OkHttp's plain add rejects non-ASCII values, so addUnsafeNonAscii keeps file names with
        // such characters usable.
        headers.addUnsafeNonAscii("Content-Disposition", headerValue);
        MultipartBody.Part file = MultipartBody.Part.create(headers.build(), progressBody);

        process(service.call(chat.getProfile().id(), chat.getId(), file, getSourceSystem(chat.getProfile().id())), new ApiCallback<JsonChat>()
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

    public void execute(Chat chat, Request request, Callback callback)
    {
        // Here the whole Request object becomes the JSON body, so both its text field and its file
        // field are handed to the body converter.
        process(service.call(chat.getProfile().id(), chat.getId(), request, getSourceSystem(chat.getProfile().id())), new ApiCallback<JsonChat>()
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
        @POST("v1/profiles/{profileId}/chats/{chatId}/message")
        Call<JsonChat> call(@Path("profileId") Long profileId, @Path("chatId") Long chatId, @Body Request request, @Header("X-Target-System") String targetSystem);

        @Multipart
        @POST("v1/profiles/{profileId}/chats/{chatId}/message")
        Call<JsonChat> call(@Path("profileId") Long profileId, @Path("chatId") Long chatId, @Part MultipartBody.Part file, @Header("X-Target-System") String targetSystem);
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
            // contentLength() delegates to requestBody, which must already be assigned; the result
            // is cached, and -1 stands for a length that could not be read.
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
                // Progress is counted after the delegate accepts the bytes, so a write that throws
                // is not counted.
                onProgress(byteCount);
            }
        }

        private void onProgress(long bytesWrite)
        {
            bytesWritten += bytesWrite;

            if (listener != null && contentLength != 0)
            {
                // Example: 1500 of 3000 bytes gives 1500 * 100 / 3000 = 50 percent; the zero check
                // skips the division for an empty file.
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
                return -1;
            }
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException
        {
            // Resetting here keeps a repeated writeTo, such as a retry, from adding to the earlier
            // count.
            bytesWritten = 0;
            BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
            requestBody.writeTo(bufferedSink);
            // The flush forces bytes still in the Okio buffer through CountingSink, so the last
            // progress report happens before writeTo returns.
            bufferedSink.flush();
        }
    }

    public static class Request
    {
        public final File file;
        public final String text;

        public Request(String text)
        {
            this(null, text);
        }

        public Request(File file, String text)
        {
            this.file = file;
            this.text = text;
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
