package identification

import app.flow.GallazaSessionConfig
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import io.reactivex.subjects.BehaviorSubject

/**
 * Polls /identification/get/result for the manual-review snapshot and forwards
 * live timer ticks.
 */
interface ManualIdentificationFlow {

    /**
     * Emits a WaitingForResults value on each timer tick, then a failed, suspected or success
     * result.
     */
    val results: BehaviorSubject<ManualIdentificationMappedResult>

    /** Kick off the wait: flip status to WAITING, start polling + timer. */
    fun startWaiting()

    /** Pause polling. */
    fun pause()

    /** Resume after [pause]; restarts polling with fresh subscriptions. */
    fun resume()

    /** Attach the [GallazaSessionConfig] used to fetch results. */
    fun attachUserDetails(userDetails: GallazaSessionConfig)
}
