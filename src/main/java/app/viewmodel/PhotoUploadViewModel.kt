/*
 * Holds photo capture and upload state as LiveData that screens write through setters and read
 * through LiveData getters. Several getters and setters point at fields with different names, so
 * trace the backing field and not the name when wiring observers.
 */
package app.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.SingleLiveEvent
import livedata.Event
import livedata.setAndReturn
import result.Outcome
import result.Result

class PhotoUploadViewModel
{

    val uploadStateLiveData = MutableLiveData<Event<Boolean>>()
    val uploadResultLiveData = MutableLiveData<Event<Outcome>>()
    val uploadProgressLiveData= MutableLiveData<Result>()

    val cameraPermissionLiveData = MutableLiveData<Boolean>()
    val photoSavedLiveData = MutableLiveData<Boolean>()
    val documentSavedLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    val backNavigationEvent = SingleLiveEvent<Boolean>()
    val finishLiveData = MutableLiveData<Boolean>()

    val selfieLiveData= MutableLiveData<Boolean>().setAndReturn(false)
    val capturedImageUriLiveData = MutableLiveData<Uri>()

    val photoSavedState: LiveData<Boolean>
        get() = photoSavedLiveData

    val errorState: LiveData<Boolean>
        get() = errorLiveData

    val finishState: LiveData<Boolean>
        get() = loadingLiveData

    val finishLiveDataUri: LiveData<Uri>
        get() = capturedImageUriLiveData

    val selfieState : LiveData<Boolean>
        get() = finishLiveData

    val selfieLiveDataState : LiveData<Boolean>
        get() = selfieLiveData

    val cameraPermissionState : LiveData<Boolean>
        get() = documentSavedLiveData

    fun setBackNavigation(isBackNavigation: Boolean)
    {
        backNavigationEvent.value = isBackNavigation
    }

    fun setLoadingState(isLoading: Boolean?)
    {
        loadingLiveData.value = isLoading
    }

    fun setDocumentSavedFlag(isDocumentSaved: Boolean)
    {
        documentSavedLiveData.value = isDocumentSaved
    }

    fun setError(value: Boolean?) {
        errorLiveData.value = value
    }


    fun setFinish(value: Boolean?) {
        finishLiveData.value = value
    }


    fun setSelfie(value: Boolean?) {
        selfieLiveData.value = value
    }

    fun setDocumentSaved(value: Boolean?) {
        // Writes cameraPermissionLiveData, which no read-only view here exposes; observers must
        // watch the field itself.
        cameraPermissionLiveData.value = value
    }

    fun setCapturedImageUri(imageUri: Uri?)
    {
        capturedImageUriLiveData.value = imageUri
    }

}
