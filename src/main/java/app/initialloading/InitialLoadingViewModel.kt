/*
 * Runs the initial data load on the IO scheduler and hands the result to observers through
 * LiveData on the main scheduler, while failures are logged and passed to the error handler. The
 * subscription is held in a composite that is disposed in onCleared, so a load still running then
 * delivers nothing afterwards.
 */
package app.initialloading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.RxJavaUtils
import app.error.IdentificationErrorHandler
import app.events.EventLogger
import gallaza.ui.steps.InitialDataLoader
import io.reactivex.disposables.CompositeDisposable
import livedata.Event
import loading.data.InitialLoadingData

class InitialLoadingViewModel(
    private val initialLoadingUseCase: InitialDataLoader,
    private val handleErrorUseCase: IdentificationErrorHandler,
    private val rxJavaUtils: RxJavaUtils,
) : ViewModel() {

    private val _initialLoadingLiveData = MutableLiveData<Event<InitialLoadingData>>()
    val initialLoadingLiveData: LiveData<Event<InitialLoadingData>>
        get() = _initialLoadingLiveData

    private val compositeDisposable = CompositeDisposable()

    fun postInitialLoadingData(initialLoadingData: InitialLoadingData) {
        // Assigning value instead of calling postValue must happen on the main thread;
        // loadInitialData meets this by observing on the main scheduler.
        _initialLoadingLiveData.value = Event(initialLoadingData)
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun loadInitialData() {
        val disposable = initialLoadingUseCase.loadInitialData()
            .subscribeOn(rxJavaUtils.ioScheduler)
            .observeOn(rxJavaUtils.mainScheduler)
            .subscribe({
                this.postInitialLoadingData(it)
            }, {
                this.handleLoadError(it)
            })
        // Without this add, onCleared could not cancel the pending load.
        compositeDisposable.add(disposable)
    }

    private fun handleLoadError(error: Throwable) {
        EventLogger.onError("onErrorEventTriggered:observeInitialLoading")
        handleErrorUseCase.onError(error)
    }

}
