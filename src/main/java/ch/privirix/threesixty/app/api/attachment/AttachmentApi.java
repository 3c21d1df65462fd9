/*
 * Entry point for attachment calls: the constructor builds two Retrofit adapters for the backend
 * URL and gives each endpoint object its generated service, and each public method forwards to
 * that endpoint's execute. Upload and insurance-card logging share the adapter built with the
 * explicit attachment timeout, while delete uses the default adapter. Endpoints and host are fixed
 * at construction, so an instance keeps using the host ApiBase chose then.
 */
package ch.privirix.threesixty.app.api.attachment;

import ch.privirix.threesixty.app.api.attachment.endpoints.AddAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.DeleteAttachment;
import ch.privirix.threesixty.app.api.attachment.endpoints.LogInsuranceCard;
import ch.privirix.threesixty.app.api.attachment.json.JsonAttachment;
import ch.privirix.threesixty.app.api.base.ApiBase;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AttachmentApi extends ApiBase
{
    /**
     * Seconds, applied separately to connect, read and write by HttpClientFactory.
     */
    private static final int ATTACHMENT_TIMEOUT = 60;

    private final AddAttachment addAttachment;
    private final DeleteAttachment deleteAttachment;
    private final LogInsuranceCard logInsuranceCard;

    public AttachmentApi()
    {
        // Logging is off for this adapter, so upload bodies are not passed through the request
        // logger.
        Retrofit uploadAdapter = adapter(backendUrl(), ATTACHMENT_TIMEOUT, false);

        this.addAttachment = new AddAttachment(uploadAdapter.create(AddAttachment.Service.class));
        this.logInsuranceCard = new LogInsuranceCard(uploadAdapter.create(LogInsuranceCard.Service.class));

        Retrofit adapter = adapter(backendUrl());

        this.deleteAttachment = new DeleteAttachment(adapter.create(DeleteAttachment.Service.class));
    }

    /**
     * Returns null in fixed mode, where the mock answers instead of the network.
     */
    public Call<JsonAttachment> addAttachment(AddAttachment.Request request, AddAttachment.Callback callback, AddAttachment.ProgressListener progressListener)
    {
        return addAttachment.execute(request, callback, progressListener);
    }

    public void deleteAttachment(DeleteAttachment.Request request, DeleteAttachment.Callback callback)
    {
        deleteAttachment.execute(request, callback);
    }

    public void logInsuranceCard(LogInsuranceCard.Request request, LogInsuranceCard.Callback callback)
    {
        logInsuranceCard.execute(request, callback);
    }
}
