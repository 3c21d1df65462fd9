/*
 * Fetches the document analysis data for the current session's auth token, logging a start event
 * and wrapping the API Single in RxRetry.retrySingle.
 */
package app.documentanalysis

import app.flow.GallazaSessionConfig
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single

class DocumentInformationUseCase(
  apiService: APIService,
  internalLoggingHandlerUseCase: InternalLoggingHandler,
  userDetailsService: GallazaSessionConfig
) {
  private val apiService = apiService
  private val loggingHandler = internalLoggingHandlerUseCase
  private val userDetailsService = userDetailsService

  fun fetchDocumentInfo(): Single<DocumentDataAfterAnalyzationDTO> {
    // The start event is logged when this method is called, not when the returned Single is
    // subscribed, and the token is read at that moment too.
    loggingHandler.logEvent(
      GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
      "started - document/get",
      userDetailsService.gallazaSettings.authToken
    )
    return RxRetry.retrySingle(
      apiService
        .getDocumentDataAfterAnalyzation(userDetailsService.gallazaSettings.authToken),
      5, 5L, false
    )
  }
}
