/*
 * Uploads one file as a multipart POST and reports the created attachment, with upload percentages
 * along the way. execute wraps the file body in ProgressRequestBody, whose CountingSink sees every
 * byte OkHttp writes for the part and feeds onProgress, which turns the running total into a
 * percentage for the ProgressListener. The response goes through ApiRequest.process, and the
 * JsonAttachment is converted with object() before reaching the Callback. In fixed mode the mock
 * handles the request and nothing is sent.
 */
package ch.privirix.threesixty.app.api.attachment.endpoints;

import ch.privirix.threesixty.app.api.attachment.json.JsonAttachment;
import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.attachments.Attachment;
import ch.privirix.threesixty.app.server.AttachmentMock;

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
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class AddAttachment extends ApiRequest<AddAttachment.Service>
{
    public AddAttachment(Service service)
    {
        super(service);
    }

    public Call<JsonAttachment> execute(Request request, Callback callback, ProgressListener progressListener)
    {
        // Fixed mode answers through the mock and returns null, so callers must allow a null Call.
        if (isFixed())
        {
            AttachmentMock.addAttachment(request, callback);

            return null;
        }

        // A null media type leaves the part without its own Content-Type header.
        RequestBody requestBody = RequestBody.create(null, request.file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, progressListener);

        Headers.Builder headersBuilder = new Headers.Builder();
        // addUnsafeNonAscii lets a file name with non-ASCII characters through, which the checked
        // add would reject.
        headersBuilder.addUnsafeNonAscii("Content-Disposition", String.format("form-data; name=\"file\"; filename=\"%s\"", request.name));

        MultipartBody.Part body = MultipartBody.Part.create(headersBuilder.build(), progressRequestBody);

        Call<JsonAttachment> call = service.call(body);

        process(call, new ApiCallback<JsonAttachment>()
        {
            @Override
            public void onSuccess(JsonAttachment data, Response<JsonAttachment> response)
            {
                callback.success(data.object());
            }

            @Override
            public void onError(RequestError error)
            {
                // Cancelling the returned Call suppresses the error callback, so a user cancel is
                // not reported as a failure.
                if (!call.isCanceled())
                {
                    callback.error(error);
                }
            }
        });

        // Returned so the caller can cancel the upload.
        return call;
    }

    public interface Service
    {
        @Multipart
        @POST("v1/attachments")
        Call<JsonAttachment> call(@Part MultipartBody.Part file);
    }

    public static class Request
    {
        public final File file;
        public final String name;

        public Request(File file, String name)
        {
            this.file = file;
            this.name = name;
        }
    }

    public interface Callback extends ClientCallback<Attachment, RequestError> {}

    public static class ProgressRequestBody extends RequestBody
    {
        private final RequestBody requestBody;
        private final ProgressListener listener;
        private final long contentLength;
        private long bytesWritten = 0;

        public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
            this.requestBody = requestBody;
            this.listener = listener;

            // Read once here; onProgress divides by this value on every write.
            contentLength = contentLength();
        }

        private void onProgress(long increment) {
            bytesWritten += increment;
            // A zero length would divide by zero, and a null listener just means nobody follows
            // progress. Example: 250000 of 1000000 bytes written gives 250000 * 100 / 1000000 =
            // 25.
            if (listener != null && contentLength != 0) {
                listener.onProgress((int) (bytesWritten * 100 / contentLength));
            }
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        /**
         * Any failure reading the wrapped length becomes -1, OkHttp's value for an unknown length.
         */
        @Override
        public long contentLength() {
            try {
                return requestBody.contentLength();
            } catch (Exception e) {
                // ignore
                return -1;
            }
        }

        /**
         * Every byte written through this sink is counted. Each pass starts the count again.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {

            bytesWritten = 0;
            BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        private class CountingSink extends ForwardingSink {

            public CountingSink(Sink delegate) {
                super(delegate);
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // Counted after the delegate accepted the bytes, so progress reflects bytes handed
                // on rather than bytes attempted.
                onProgress(byteCount);
            }
        }
    }

    public interface ProgressListener
    {
        void onProgress(int percentage);
    }
}
