/*
 * Holds the state of a pharmacy search. fetchPharmacies shows loading, asks TreatmentsApi for care
 * providers of type "PHARMACY" that match the query for the given profile, and publishes the
 * matches in pharmacies. On failure it empties the list and publishes the error in requestError.
 * hideLoading runs on both paths. The chosen pharmacy lives apart in selectedPharmacy, and
 * resetPharmacies empties the list without touching the selection or the error.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie.pharmacyselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi
import ch.privirix.threesixty.app.api.treatments.endpoints.SearchCareProviders
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class PharmacySelectionViewModel : BaseViewModel() {

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _selectedPharmacy = MutableLiveData<CareProvider?>(null)
    val selectedPharmacy: LiveData<CareProvider?> = _selectedPharmacy

    /**
     * Starts as an empty list, never null, so observers always receive a list, even before the
     * first search.
     */
    private val _pharmacies = MutableLiveData<List<CareProvider>>(arrayListOf())
    val pharmacies: LiveData<List<CareProvider>> = _pharmacies

    fun fetchPharmacies(query: String, profile: Profile) {
        showLoading()
        TreatmentsApi()
            .searchCareProviders(
                profile.id(),
                SearchCareProviders.Request(query, "PHARMACY"),
                arrayOf(),
                object : SearchCareProviders.Callback {
                    override fun success(result: List<CareProvider>) {
                        _pharmacies.value = result
                        hideLoading()
                    }

                    override fun error(error: RequestError?) {
                        // Clearing here keeps a failed search from leaving an earlier query's
                        // results on screen.
                        _pharmacies.value = arrayListOf()
                        // No success path resets requestError, so it holds the last error until
                        // another failure replaces it.
                        _requestError.value = error
                        hideLoading()
                    }
                }
            )
    }

    fun setSelectPharmacy(pharmacy: CareProvider?) {
        _selectedPharmacy.value = pharmacy
    }

    fun resetPharmacies() {
        _pharmacies.value = arrayListOf()
    }
}
