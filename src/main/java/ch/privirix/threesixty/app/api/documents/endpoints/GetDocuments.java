/*
 * Fetches the list of all documents, from the documents mock when isFixed() is true or from the
 * v1/documents endpoint otherwise. The live response arrives as a JsonDocument array, which
 * Json.list turns into the List<Document> passed to the callback. Transport and server failures
 * are passed through unchanged as RequestError.
 */
package ch.privirix.threesixty.app.api.documents.endpoints;

import ch.privirix.threesixty.app.api.base.ApiRequest;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.documents.json.JsonDocument;
import ch.privirix.threesixty.app.models.documents.Document;
import ch.privirix.threesixty.app.server.DocumentsMock;

import com.calvetro.javautils.Json;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class GetDocuments extends ApiRequest<GetDocuments.Service>
{
    public GetDocuments(Service service)
    {
        super(service);
    }

    public void execute(final Callback callback)
    {
        if (isFixed())
        {
            DocumentsMock.getDocuments(callback);
        }
        else
        {
            // No profile id and no target-system header are sent here, unlike the single-document
            // download.
            process(service.call(), new ApiCallback<JsonDocument[]>()
            {
                @Override
                public void onSuccess(JsonDocument[] data, Response<JsonDocument[]> response)
                {
                    // Unlike GetDocument, no try/catch wraps this step, so an exception from
                    // Json.list or from the callback is not caught here.
                    callback.success(Json.list(data));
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
        @GET("v1/documents")
        Call<JsonDocument[]> call();
    }

    public interface Callback extends ClientCallback<List<Document>, RequestError>
    {
    }
}
