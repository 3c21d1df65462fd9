package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.ErrorFactory
import app.error.ErrorStoreHolder
import app.events.EventLogger
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import errormessages.ErrorMessages
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Encapsulates UI error selection for the flow. */
class GallazaErrorViewModel(
    private val application: Application,
) {
    /**
     * Must be assigned before observeErrors, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gallazaErrorUiUseCase: ErrorStoreHolder
    val disposables = CompositeDisposable()

    /** Errors set or posted by this view model. */
    val syncErrorLiveData = MutableLiveData<GallazaError>()

    /** Error LiveData returned to observers; it passes on each error of syncErrorLiveData. */
    val errorLiveData = MediatorLiveData<GallazaError>().apply { addSource(syncErrorLiveData) { value = it } }

    /**
     * Each call adds another subscription to disposables, so calling it twice handles each error
     * twice.
     */
    fun observeErrors(): LiveData<GallazaError> {
        // Work runs on io, but results are handled on the main thread because setSyncError uses
        // setValue.
        disposables.add(gallazaErrorUiUseCase.errorMessages
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleErrorIdentifier(it) }, { handleThrowable(it) })
        )
        return errorLiveData
    }

    /** Sets the error immediately; must be called on the main thread. */
    fun setSyncError(gallazaError: GallazaError) {
        EventLogger.onError("setGallazaErrorSyncViewModel")
        syncErrorLiveData.value = gallazaError
    }

    /** Posts the error to be delivered on the main thread. */
    fun postAsyncError(gallazaError: GallazaError) {
        EventLogger.onError("setGallazaErrorAsyncViewModel")
        // postValue works from any thread; if several errors are posted before the main thread
        // runs, only the last is delivered.
        syncErrorLiveData.postValue(gallazaError)
    }

    private fun handleErrorIdentifier(errorIdentifier: String) {
        val context = application.applicationContext
        setSyncError(ErrorFactory.createError(errorIdentifier, context))
    }

    /**
     * Any stream failure becomes the generic unexpected error, and the stream ends after it.
     */
    private fun handleThrowable(throwable: Throwable) {
        val context = application.applicationContext
        setSyncError(ErrorFactory.createError(
            ErrorMessages.unexpectedError,
            context
        ))
    }
}
