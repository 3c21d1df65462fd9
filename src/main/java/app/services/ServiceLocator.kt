/*
 * Wires the identification result handlers around one shared IdentificationResultStore, which is
 * built on a single ResultAccessorImpl. Each provider is a Kotlin lazy, so nothing is built until
 * its getter is first called, and every later call returns that same instance. All handlers get
 * the store through getIdentificationResultStore, so they share its state within one
 * ServiceLocator; a second locator builds its own store and handlers.
 */
package app.services

import app.identification2.AutoIdentificationListener
import app.identification2.AutoIdentificationStatusHandler
import app.identification2.IdentificationResultSaver
import app.identification2.IdentificationResultSavedState
import app.identification2.ManualIdentificationListener
import app.identification2.ManualIdentificationStatusHandler
import app.identification2.SuspectedIdentificationHandler
import app.identification2.SuspectedIdentificationListener
import app.identity.results.IdentificationResultStore
import app.identity.results.IdentificationResultStoreImpl
import app.state2.ResultAccessor
import app.state2.ResultAccessorImpl
import callbacks.ResultDeliveryImpl
import identification2.FailedStatusMarker

class ServiceLocator {

    /**
     * Declaration order does not matter here: the lambda runs only on the first read of value,
     * after construction, when the store's provider declared below already exists. Kotlin's
     * default lazy is synchronized, so concurrent first calls still build one instance.
     */
    private val identificationResultSaverProvider = lazy {
        IdentificationResultSaver(getIdentificationResultStore())
    }

    private val autoIdentificationProvider = lazy {
        AutoIdentificationStatusHandler(getIdentificationResultStore())
    }

    private val manualIdentificationProvider = lazy {
        ManualIdentificationStatusHandler(getIdentificationResultStore())
    }

    private val failedStatusMarkerProvider = lazy {
        FailedStatusMarker(getIdentificationResultStore())
    }

    private val resultDeliveryProvider = lazy {
        ResultDeliveryImpl(getIdentificationResultStore())
    }

    private val identificationResultSavedStateProvider = lazy {
        IdentificationResultSavedState(getIdentificationResultStore())
    }

    private val resultAccessorProvider = lazy {
        ResultAccessorImpl()
    }

    /**
     * The store is the only object built from the accessor, which is why the accessor's getter
     * stays private.
     */
    private val identificationResultStoreProvider = lazy {
        IdentificationResultStoreImpl(getResultAccessor())
    }

    private val suspectedIdentificationProvider = lazy {
        SuspectedIdentificationHandler(getIdentificationResultStore())
    }

    private fun getResultAccessor(): ResultAccessor = resultAccessorProvider.value

    fun getIdentificationResultStore(): IdentificationResultStore = identificationResultStoreProvider.value

    fun getIdentificationResultSaver(): IdentificationResultSaver = identificationResultSaverProvider.value

    fun getAutoIdentificationListener(): AutoIdentificationListener = autoIdentificationProvider.value

    fun getIdentificationResultSavedState(): IdentificationResultSavedState = identificationResultSavedStateProvider.value

    fun getManualIdentificationListener(): ManualIdentificationListener = manualIdentificationProvider.value

    fun getFailedStatusMarker(): FailedStatusMarker = failedStatusMarkerProvider.value

    fun getSuspectedIdentificationListener(): SuspectedIdentificationListener = suspectedIdentificationProvider.value

    /**
     * Returns the concrete ResultDeliveryImpl type instead of an interface.
     */
    fun getResultDelivery(): ResultDeliveryImpl = resultDeliveryProvider.value

}
