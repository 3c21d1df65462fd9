/*
 * Sends an insurance card image as a multipart POST together with the birthdate and card number as
 * query parameters, expecting no response body. execute builds the file part the same way as the
 * attachment upload, then routes the call through ApiRequest.process, or to the mock in fixed
 * mode. Its ProgressRequestBody and CountingSink only delegate: each call and write goes to the
 * wrapped body or sink unchanged, and no progress is reported.
 */
package ch.privirix.threesixty.app.api.attachment.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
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
import retrofit2.http.Query;

public class LogInsuranceCard extends ApiRequest<LogInsuranceCard.Service>
{
    public LogInsuranceCard(Service service)
    {
        super(service);
    }

    /**
     * Returns nothing, so the caller cannot cancel the request; errors are always forwarded.
     */
    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AttachmentMock.logInsuranceCard(request, callback);
        }
        else
        {
            // The null media type leaves the part without its own Content-Type header.
            RequestBody requestBody = RequestBody.create(null, request.file);
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody);

            Headers.Builder headersBuilder = new Headers.Builder();
            // addUnsafeNonAscii accepts non-ASCII file names that the checked add would reject.
            headersBuilder.addUnsafeNonAscii("Content-Disposition", String.format("form-data; name=\"file\"; filename=\"%s\"", request.name));

            MultipartBody.Part body = MultipartBody.Part.create(headersBuilder.build(), progressRequestBody);

            // Retrofit skips a null @Query value, so a missing birthdate or card number drops that
            // parameter from the URL.
            Call<Void> call = service.call(body, request.birthdate, request.cardNumber);

            process(call, new ApiCallback<Void>()
            {
                @Override
                public void onSuccess(Void data, Response<Void> response)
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

    public interface Service
    {
        @Multipart
        @POST("v1/log/insurance-card")
        Call<Void> call(@Part MultipartBody.Part file, @Query("birthdate") String birthdate, @Query("cardNumber") String cardNumber);
    }

    public static class Request
    {
        public final File file;
        public final String name;
        public final String birthdate;
        public final String cardNumber;

        public Request(File file, String name, String birthdate, String cardNumber)
        {
            this.file = file;
            this.name = name;
            this.birthdate = birthdate;
            this.cardNumber = cardNumber;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}

    /**
     * Wraps a body and passes type, length and bytes through; this wrapper takes no listener.
     */
    public static class ProgressRequestBody extends RequestBody
    {
        private final RequestBody requestBody;

        public ProgressRequestBody(RequestBody requestBody)
        {
            this.requestBody = requestBody;
        }

        @Override
        public MediaType contentType()
        {
            return requestBody.contentType();
        }

        @Override
        public long contentLength()
        {
            // An exception while reading the length becomes -1, which OkHttp treats as unknown.
            try
            {
                return requestBody.contentLength();
            }
            catch (Exception e)
            {
                // ignore
                return -1;
            }
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException
        {
            // Writes go through a buffer over CountingSink; the flush pushes the buffered tail to
            // the real sink before returning.
            BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        }

        private static class CountingSink extends ForwardingSink
        {
            public CountingSink(Sink delegate)
            {
                super(delegate);
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
            }
        }
    }
}
