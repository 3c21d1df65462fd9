/*
 * Fetches the list of document types from the API under the regular retry policy and maps the DTOs
 * to DocumentType models with the help of the context. A start event is logged as soon as
 * getDocumentsList is called, before anyone subscribes. A finish event is logged only after
 * mapping succeeds. The auth token is read when the request is built, so a token changed later is
 * not used by that Single.
 */
package gallaza.ui.steps

import android.content.Context
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.document.DocumentTypeMapper
import app.document.model.DocumentType
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeDTO
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import app.session.GallazaConfigStore
import io.reactivex.Single

class DocumentListFetcher(
    private val context: Context,
    private val apiService: APIService,
    private var storeUserDetails: GallazaConfigStore,
    private var loggingHandler: InternalLoggingHandler?
) {

    fun getDocumentsList(): Single<List<DocumentType>> {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - document/list-v3",
            storeUserDetails.settings.authToken
        )

        // The retry count and delay come from the regular network constants, and the meaning of
        // the final false flag lies in RxRetry. Mapping runs only on the eventual success. A
        // failure that survives the retries reaches the subscriber as an error, and no finish
        // event is logged.
        return RxRetry.retrySingle(
            apiService.getDocumentsTypes(storeUserDetails.settings.authToken),
            ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK,
            ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK,
            false
        )
            .map { mapDocuments(it) }
            .doOnSuccess { logDocumentsListFinished(it) }
    }

    private fun logDocumentsListFinished(list: List<DocumentType>) {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - document/list-v3",
            storeUserDetails.settings.authToken
        )
    }

    private fun mapDocuments(list: List<DocumentTypeDTO>): List<DocumentType> {
        return DocumentTypeMapper.toDocumentTypes(
            list,
            context
        )

    }
}
