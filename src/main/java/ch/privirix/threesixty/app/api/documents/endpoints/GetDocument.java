/*
 * Downloads the raw bytes of one document for a profile, either from the documents mock when
 * isFixed() is true or over HTTP. On the live path, a Retrofit call is built with the profile id,
 * the document id and the profile's source system, and it is handed to process. The response body
 * is then read into a byte array for the caller's callback. On that path, server errors and
 * body-read failures both reach the callback as a RequestError.
 */
package ch.privirix.threesixty.app.api.documents.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.DocumentsMock;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public class GetDocument extends ApiRequest<GetDocument.Service>
{
    public GetDocument(Service service)
    {
        super(service);
    }

    public void execute(Request request, final Callback callback)
    {
        // In fixed mode no Retrofit call is created at all, and the mock answers the callback
        // directly.
        if (isFixed())
        {
            DocumentsMock.getDocument(callback);
        }
        else
        {
            // The source system is looked up from the profile id when execute runs and is sent as
            // the X-Target-System header.
            Call<ResponseBody> call = service.call(request.profileId, request.documentId, getSourceSystem(request.profileId));

            process(call, new ApiCallback<ResponseBody>()
            {
                @Override
                public void onSuccess(ResponseBody body, Response<ResponseBody> response)
                {
                    try
                    {
                        // bytes() reads the whole body into memory and can throw an IOException;
                        // the catch turns that into a RequestError, and it does the same for an
                        // exception thrown by the success callback itself.
                        callback.success(body.bytes());
                    }
                    catch (Exception e)
                    {
                        callback.error(new RequestError(e));
                    }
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
        /**
         * Asks the server for the document as a PDF.
         */
        @Headers({"Accept: application/pdf"})
        @GET("v1/profiles/{profileId}/documents/{documentId}")
        Call<ResponseBody> call(@Path("profileId") Long profileId, @Path("documentId") String documentId, @Header("X-Target-System") String targetSystem);
    }

    /**
     * Identifies the document: profileId fills the first path segment and also selects the
     * target-system header, and documentId fills the second.
     */
    public static class Request
    {
        public final Long profileId;
        public final String documentId;

        public Request(Long profileId, String documentId)
        {
            this.profileId = profileId;
            this.documentId = documentId;
        }
    }

    public interface Callback extends ClientCallback<byte[], RequestError>
    {
    }
}
