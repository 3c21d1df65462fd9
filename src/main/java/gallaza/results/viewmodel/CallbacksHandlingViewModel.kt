/*
 * Gives the screen one entry point that asks the injected ResultDelivery to deliver its pending
 * result.
 */
package gallaza.results.viewmodel

import androidx.lifecycle.ViewModel

import callbacks.ResultDelivery

class CallbacksHandlingViewModel(
    private val callbacksHandlingUseCase: ResultDelivery,
) : ViewModel() {
    fun processCallbacks() {
        callbacksHandlingUseCase.deliverPendingResult()
    }
}
