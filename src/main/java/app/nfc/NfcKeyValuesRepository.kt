/*
 * Polls the server for NFC reading key values until the server stops reporting them as processing.
 * defer rebuilds the request on every subscription, and each request is itself retried on error
 * through RxRetry. When a poll completes, repeatWhen subscribes again after a 3-second delay.
 * takeUntil ends the stream at the first item whose status is not Processing, and that item is
 * still emitted.
 */
package app.nfc

import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import app.session.GallazaConfigStore
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCKeyValuesResponseStatus
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class NfcKeyValuesRepository(
    private val apiService: APIService,
    private val storeUserDetails: GallazaConfigStore,
    private val loggingHandler: InternalLoggingHandler
) : NfcKeyValuesSource {
    override fun fetchKeyValues(authToken: String): Observable<NFCReadingKeyValuesModelDTO> {
        // The start log uses the stored settings token, not the authToken argument.
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - nfc/init",
            storeUserDetails.settings.authToken
        )

        // Without defer, every repeat would resubscribe to one request object instead of asking
        // requestKeyValues to build a new one.
        return Observable.defer {
            requestKeyValues(authToken)
        }.repeatWhen { delayBeforeRetry(it) }
            .takeUntil(Predicate { isFinished(it) })
    }

    private fun requestKeyValues(authToken: String) =
        RxRetry.retryObservable(
            observable = apiService.getNFCKeyValues(AuthTokenRequest(authToken)),
            maxRetryCount = 5,
            delay = 5L,
            onlyOnConnectionError = false
        )

    private fun <T> delayBeforeRetry(observable: Observable<T>) =
        observable.delay(NFC_INIT_RETRY_DELAY_SECONDS, TimeUnit.SECONDS)

    /**
     * True for any status other than Processing, including unknown or failure values, so polling
     * stops on those as well.
     */
    private fun isFinished(dto: NFCReadingKeyValuesModelDTO) =
        dto.status != NFCKeyValuesResponseStatus.Processing.rawValue

    companion object {
        private const val NFC_INIT_RETRY_DELAY_SECONDS = 3L
    }
}
