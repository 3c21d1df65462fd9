/*
 * Gives callers a single entry point for listing documents and fetching one document. The
 * constructor creates one Retrofit instance from backendUrl() and builds each endpoint's Service
 * from it. The two public methods forward straight to the matching execute, and results come back
 * through the given callback.
 */
package ch.privirix.threesixty.app.api.documents;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocument;
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocuments;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public class DocumentsApi extends ApiBase
{
    private final GetDocuments getDocuments;
    private final GetDocument getDocument;

    public DocumentsApi()
    {
        Retrofit retrofit = adapter(backendUrl());
        getDocuments = new GetDocuments(retrofit.create(GetDocuments.Service.class));
        getDocument = new GetDocument(retrofit.create(GetDocument.Service.class));
    }

    public void getDocuments(GetDocuments.Callback callback)
    {
        getDocuments.execute(callback);
    }

    public void getDocument(GetDocument.Request request, GetDocument.Callback callback)
    {
        getDocument.execute(request, callback);
    }
}
