/*
 * Turns each trigger from ObserveDocumentAnalysisRequest into a fetch of the analysis data and
 * reports whether a front processing id is present yet. Each response is logged, resets
 * ProcessingState, stores its front processing id and sets the shared flag, which
 * DocumentAnalysisPoller reads to decide whether to keep polling. An empty id yields Pending and a
 * set flag; any other id yields Done and a cleared flag.
 */
package app.documentanalysis

import app.core.SchedulerProvider
import app.document.model.DocumentProcessingInfo
import app.logging.InternalLoggingHandler
import app.processing.state.ProcessingState
import app.rx.RxRetry
import app.session.GallazaConfigStore
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import io.reactivex.Observable
import state2.Outcome

class DocumentAnalysisSourceImpl(
  storeUserDetailsDetails: GallazaConfigStore,
  storeDocumentAnalyzationData: ProcessingState,
  getDocumentInformationAfterAnalyzationUseCase: DocumentInformationUseCase,
  observeWhenToCreateDocumentAnalysisRequestUseCase: ObserveDocumentAnalysisRequest,
  internalLoggingHandlerUseCase: InternalLoggingHandler,
  rxJavaUtils: SchedulerProvider
) : DocumentAnalysisSource {

  private val storeUserDetails = storeUserDetailsDetails
  private val storeDocumentAnalyzation = storeDocumentAnalyzationData
  private val getDocumentInfo = getDocumentInformationAfterAnalyzationUseCase
  private val observeWhenToCreate = observeWhenToCreateDocumentAnalysisRequestUseCase
  private val loggingHandler = internalLoggingHandlerUseCase
  private val rxJavaUtils = rxJavaUtils

  private fun handleResponse(documentInfo: DocumentProcessingInfo) {

    loggingHandler.logEvent(
      GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
      "finished - document/get",
      storeUserDetails.settings.authToken
    )

    // The id and flag are written after reset, so reset cannot undo them.
    storeDocumentAnalyzation.reset()
    storeDocumentAnalyzation.setFrontProcessingId(documentInfo.frontProcessingId)
    // DocumentDataMapper never yields null here, so this is effectively a check for an empty id.
    if (documentInfo.frontProcessingId.isNullOrEmpty()) {
      storeDocumentAnalyzation.flag = true
    } else {
      storeDocumentAnalyzation.flag = false
    }
  }

  private fun toStatus(response: DocumentProcessingInfo): Outcome =
    if (response.frontProcessingId.isNullOrEmpty()) Outcome.Pending else Outcome.Done


  /**
   * Each trigger starts a fetch on the IO scheduler through flatMapSingle, so triggers arriving
   * before a fetch finishes run concurrently. Results move to the main scheduler before reaching
   * handleResponse and toStatus.
   */
  override fun observe(): Observable<Outcome> =
    RxRetry.retryObservable(
      observeWhenToCreate.observe()
        .subscribeOn(rxJavaUtils.ioScheduler)
        .flatMapSingle {
          getDocumentInfo.fetchDocumentInfo()
            .map { DocumentDataMapper.mapDocumentData(it) }
            .subscribeOn(rxJavaUtils.ioScheduler)

        }
        .observeOn(rxJavaUtils.mainScheduler),
      5, 5L, false
    )
      .doOnNext { handleResponse(it) }
      .map { toStatus(it) }
}
