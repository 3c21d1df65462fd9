/*
 * Relays in-process identification callbacks from the SDK to a handler the host supplies, and lets
 * the host signal through an Rx BehaviorSubject that the flow may continue.
 * setGallazaCallBackHandlerAfterSDKCloses must run first, because it creates the subject and
 * stores the handler that both overrides dereference with !!.
 */
package com.gallaza.gallazaSdk.CoreSdkInitialization

import com.gallaza.gallazaSdk.api.GallazaInProcessIdentificationResultsHandler
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.api.models.GallazaFlowSettings
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus
import io.reactivex.subjects.BehaviorSubject

object GallazaCallbackController: GallazaInProcessIdentificationResultsHandler {
    /**
     * Initialized only by setGallazaCallBackHandlerAfterSDKCloses, so calling continueFlow before
     * that throws UninitializedPropertyAccessException.
     */
    internal lateinit var continueFlowSubject: BehaviorSubject<Boolean>

    /**
     * Stays null until registration, and until then either override throws NullPointerException
     * instead of dropping the callback.
     */
    internal var gallazaInProcessIdentificationResultsHandler: GallazaInProcessIdentificationResultsHandler? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }

    /**
     * Uzstādīt api lietotājam, lai lietotājs varētu saņemt inProcess funkciju izpildi, parādīt savu custom fragmentu
     * pēc gallaza SDK aizvēršanās
     */
    @JvmStatic
    fun setGallazaCallBackHandlerAfterSDKCloses(gallazaInProcessIdentificationResultsHandler: GallazaInProcessIdentificationResultsHandler) {
        // Each registration replaces the subject, so subscribers of the previous one get no later
        // continueFlow signals.
        continueFlowSubject = BehaviorSubject.create<Boolean>()
        this.gallazaInProcessIdentificationResultsHandler = gallazaInProcessIdentificationResultsHandler
    }

    fun continueFlow() {
        // BehaviorSubject keeps true as its latest value, so a subscriber that arrives after this
        // call still receives it at once.
        continueFlowSubject.onNext(true)
    }

    override fun onIdentificationStatusReceived(gallazaIdentificationResultStatus: GallazaIdentificationResultStatus) {
        gallazaInProcessIdentificationResultsHandler!!.onIdentificationStatusReceived(gallazaIdentificationResultStatus)
    }

    override fun onGallazaFlowFinished(gallazaFlowSettings: GallazaFlowSettings): CustomWaitingFragment? {
        return gallazaInProcessIdentificationResultsHandler!!.onGallazaFlowFinished(gallazaFlowSettings)
    }
}
