/*
 * Holds a list of services for a screen and fetches it from ServicesApi, publishing the list, the
 * last request error and a loading status through LiveData. loadServices starts the request. On
 * success the callback stores the list; on failure it stores an empty list and the error. Both
 * paths clear the loading flag. Only the first call shows the indicator, because after it every
 * status carries LoadingType.NORMAL.
 */
package ch.privirix.threesixty.app.viewmodels.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.service.ServicesApi
import ch.privirix.threesixty.app.api.service.endpoints.GetAllServices
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.loading.LoadingType
import ch.privirix.threesixty.app.models.services.PrivirixService

class ServicesViewModel: ViewModel() {

    val serviceEntriesLiveData = MutableLiveData<List<PrivirixService>>()

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _loadingIndicator =
        MutableLiveData(LoadingStatus(false, LoadingType.UNKNOWN))
    val loadingIndicator: LiveData<LoadingStatus> = _loadingIndicator

    fun loadServices() {
        // The type is UNKNOWN only before the first load, since the private setter is used only
        // here and always with NORMAL. So later calls refresh without turning the indicator on.
        if (loadingIndicator.value?.loadingType == LoadingType.UNKNOWN)
            _loadingIndicator.value = LoadingStatus(true, LoadingType.NORMAL)

        ServicesApi().getAllServices(object : GetAllServices.Callback {
            override fun success(result: List<PrivirixService>) {
                serviceEntriesLiveData.value = result
                _loadingIndicator.value = LoadingStatus(false, LoadingType.NORMAL)
            }

            override fun error(error: RequestError) {
                // Observers get an empty list instead of the previous one, so a failed reload
                // clears the shown entries.
                serviceEntriesLiveData.value = emptyList()
                _requestError.value = error
                _loadingIndicator.value = LoadingStatus(false, LoadingType.NORMAL)
            }
        })
    }

}
