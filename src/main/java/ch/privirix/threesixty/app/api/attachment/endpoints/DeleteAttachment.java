/*
 * Deletes an attachment by id with a DELETE request, answering through the mock in fixed mode and
 * otherwise through ApiRequest.process, with no body expected on success.
 */
package ch.privirix.threesixty.app.api.attachment.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.server.AttachmentMock;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteAttachment extends ApiRequest<DeleteAttachment.Service>
{
    public DeleteAttachment(Service service)
    {
        super(service);
    }

    /**
     * No Call is returned, so the delete cannot be cancelled, and every network error reaches the
     * callback.
     */
    public void execute(Request request, Callback callback)
    {
        if (isFixed())
        {
            AttachmentMock.deleteAttachment(request, callback);
        }
        else
        {
            Call<Void> call = service.call(request.id);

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
        /**
         * Retrofit URL-encodes the id into the path, so an id such as "a/b" is sent as one
         * segment.
         */
        @DELETE("v1/attachments/{id}")
        Call<Void> call(@Path("id") String id);
    }

    public static class Request
    {
        public final String id;

        public Request(String id)
        {
            this.id = id;
        }
    }

    public interface Callback extends ClientCallbackEmpty<RequestError> {}
}
