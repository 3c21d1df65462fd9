/*
 * Polls the document-analysis endpoint after an upload and turns the first new analysis result
 * into an IdentificationSession for the caller. requestAnalysis waits on the upload state and
 * starts a repeating fetch loop from createPollingObservable. Each response passes through
 * ProcessingState before dispatchResult builds the step lists and sendToSession delivers Success.
 * ProcessingState is shared with DocumentAnalysisSourceImpl: its flag stops fetching, its stored
 * front processing id suppresses repeated responses, and its counter forces a Loading result once
 * the limit is hit. The subscription lives in the shared CompositeDisposable, so disposing that
 * stops polling.
 */
package app.documentanalysis

import android.content.Context
import app.core.SchedulerProvider
import app.document.DocumentTypeItemFactory
import app.document.StepListMapper
import app.document.model.DocumentProcessingInfo
import app.document.model.DocumentTypeData
import app.document.model.IdentificationSession
import app.document.model.IdentificationStep
import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.processing.state.ProcessingState
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import state2.DocumentUpdateResult

class DocumentAnalysisPoller(
  identificationSessionCompositeDisposable: CompositeDisposable,
  getDocumentInformationAfterAnalyzationUseCase: DocumentInformationUseCase,
  storeDocumentAnalyzationData: ProcessingState,
  storeIdentificationSessionData: GallazaSessionStore,
  userDetails: GallazaSessionConfig?,
  internalLoggingHandlerUseCase: InternalLoggingHandler,
  handleErrorUseCase: IdentificationErrorHandler,
  rxJavaUtils: SchedulerProvider,
  context: Context
) : DocumentAnalysisUseCase {

  private val disposables = identificationSessionCompositeDisposable
  private val getDocumentInfoUseCase = getDocumentInformationAfterAnalyzationUseCase
  private val storeAnalyzationData = storeDocumentAnalyzationData
  private val storeSessionData = storeIdentificationSessionData
  private val userDetails = userDetails
  private val loggingUseCase = internalLoggingHandlerUseCase
  private val handleErrorUseCase = handleErrorUseCase
  private val rxJavaUtils = rxJavaUtils
  private val context = context
  /**
   * Delivers Loading; dispatchResult calls it whenever a response cannot become a session.
   */
  private fun deliverEmpty(callback: DocumentAnalysisCallback) {
    callback.deliver(DocumentUpdateResult.Loading)
  }

  override fun requestAnalysis(
    callback: DocumentAnalysisCallback
  ) {
    // Each upload-state value is held for 3 seconds on the IO scheduler. Polling then starts only
    // if the upload is done and the flag is still false; otherwise that value yields nothing.
    // Every response bumps the ProcessingState counter on the main thread. The filter drops a
    // response whose front processing id equals the stored one unless the limit has been reached,
    // so an unchanged result comes through only once the limit hits, and then as Loading. Errors
    // from any stage go to handleErrorUseCase.
    val polling = storeSessionData.getUploadingState()
      .delay(3, TimeUnit.SECONDS, rxJavaUtils.ioScheduler)
      .subscribeOn(rxJavaUtils.ioScheduler)
      .doOnSubscribe {
        // Runs on the thread that calls requestAnalysis, because it sits below subscribeOn, so
        // Idle reaches the callback before the 3-second delay starts.
        callback.deliver(DocumentUpdateResult.Idle)
      }
      .map { isUploaded -> isUploaded && !storeAnalyzationData.flag }
      .flatMap { shouldPoll ->
        if (shouldPoll) createPollingObservable() else Observable.empty<DocumentProcessingInfo>()
      }
      .observeOn(rxJavaUtils.mainScheduler)
      .doOnNext { storeAnalyzationData.increment() }
      .filter { !storeAnalyzationData.matchesFrontId(it.frontProcessingId) || storeAnalyzationData.hasReachedLimit() }
      .observeOn(rxJavaUtils.mainScheduler)
      .subscribe(
        {
          // Runs on the main scheduler, so every result except the initial Idle reaches the
          // callback on the main thread.
          dispatchResult(it, callback)
        },
        { handleErrorUseCase.onError(it) }
      )

    // Disposing the shared composite cancels the upload wait, any pending fetch and the repeat
    // loop together.
    disposables.add(polling)
  }

  /**
   * Builds one loop: fetch, map, log, wait 3 seconds after completion, then fetch again, stopping
   * after 10 emitted responses. A round that emits nothing because the flag is set does not count
   * toward the 10.
   */
  private fun createPollingObservable(): Observable<DocumentProcessingInfo> {
    // defer makes each resubscription by repeatWhen call fetchDocumentData anew, so the flag is
    // checked again and a fresh request is created every round.
    return Observable.defer {
      fetchDocumentData()
    }.subscribeOn(rxJavaUtils.ioScheduler).map { toResponse(it) }
      .doOnNext {
        // Logged per response, using the auth token from the error handler's settings; the
        // matching start event is logged in DocumentInformationUseCase.fetchDocumentInfo.
        loggingUseCase.logEvent(
          GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
          "finished - document/get",
          handleErrorUseCase.gallazaSettings.authToken
        )
      }
      .repeatWhen { delayPolling(it) }
      .take(10)
  }

  /**
   * Once the flag is set, returns an immediately completing empty stream, which ends that round
   * without a request.
   */
  private fun fetchDocumentData(): Observable<DocumentDataAfterAnalyzationDTO> =
    if (!storeAnalyzationData.flag) {
      getDocumentInfoUseCase.fetchDocumentInfo()
        .toObservable()
    } else {
      Observable.empty()
    }

  private fun toResponse(
    dto: DocumentDataAfterAnalyzationDTO
  ) = DocumentDataMapper.mapDocumentData(dto)

  /**
   * repeatWhen feeds one item per completed round, and delaying each by 3000 ms starts the next
   * fetch 3 seconds after the previous one finished. For example, a response at t=5s leads to the
   * next request at about t=8s.
   */
  private fun delayPolling(observable: Observable<Any>): Observable<Any> {
    return observable.delay(3_000L, TimeUnit.MILLISECONDS)
  }

  private fun dispatchResult(
    response: DocumentProcessingInfo,
    callback: DocumentAnalysisCallback
  ) {
    // Once the counter limit is reached, the response is ignored and Loading is delivered; this is
    // also the only way a repeated front processing id gets past the filter.
    if (storeAnalyzationData.hasReachedLimit()) {
      deliverEmpty(callback)
      return
    } else {
      // Stored before the validity checks below, so even a response that ends in Loading becomes
      // the id the filter compares later responses with.
      storeAnalyzationData.setFrontProcessingId(response.frontProcessingId)

      val steps = response.identificationSteps
      val allSteps = mutableListOf<IdentificationStep>()

      for (step in steps) {
        allSteps.add(IdentificationStep.SimpleStep(step))
      }

      // Only checked for null; the session's own type is not used to build the result.
      val sessionType = storeSessionData.getDocumentType()
      // Matches the server string against each enum constant's toString; an unknown or empty
      // string gives null and leads to Loading.
      val docType =
        DocumentTypeEnum.values().firstOrNull {
          it.toString() == response.documentType
        }

      if (steps.isEmpty() || sessionType == null || docType == null) {
        deliverEmpty(callback)
        return
      }

      // A missing session config or partner info counts as not required.
      val nfcRequired = userDetails?.partnerInfo?.nfcRequired ?: false
      if (nfcRequired) {
        allSteps.add(IdentificationStep.SimpleStep(Step.NFC.jsonName))
      }

      // Appended after the server steps and the NFC step, in the map's iteration order. For
      // example, server steps A and B, NFC required and one additional key X give allSteps A, B,
      // NFC, X.
      if (response.additionalSteps.isNotEmpty()) {
        for (key in response.additionalSteps.keys) {
          allSteps.add(
            IdentificationStep.AdditionalStep(
              key,
              response.additionalSteps.getValue(key).texts,
              response.additionalSteps.getValue(key).settings
            )
          )
        }
      }

      // Excludes any step named after FRONT, while allSteps keeps it; both lists go to the
      // session.
      val filteredSteps = allSteps.filter { it.name != Step.FRONT.toString() }
      sendToSession(filteredSteps, docType, allSteps, callback)
    }
  }

  private fun sendToSession(
    filteredSteps: List<IdentificationStep>,
    docType: DocumentTypeEnum,
    allSteps: List<IdentificationStep>,
    callback: DocumentAnalysisCallback
  ) {
    // The session gets the filtered list, a copy of the full list, and step-list items built from
    // the full list, front step included.
    val identificationSession = IdentificationSession(
      DocumentTypeData(
        docType,
        DocumentTypeItemFactory.createDocumentTypeItem(docType, context)
      ),
      filteredSteps.toMutableList(),
      allSteps.toMutableList(),
      StepListMapper.toStepListItems(allSteps)
    )
    // Overwrites steps with another independent copy of the full list, whatever the constructor
    // assigned to it.
    identificationSession.steps = allSteps.toMutableList()

    callback.deliver(DocumentUpdateResult.Success(identificationSession))
  }
}
