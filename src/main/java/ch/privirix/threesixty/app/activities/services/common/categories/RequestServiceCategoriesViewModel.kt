/*
 * Backs the service-category selection step. It holds booking data handed in by the caller and
 * loads drug categories for a chosen service from the QMS API. getCategoriesByService maps the
 * service to a category service type and shows loading. Its callback then publishes either the
 * returned list to categories or the error to requestError, and hides loading in both branches.
 * Observers read only through the read-only LiveData and StateFlow getters.
 */
package ch.privirix.threesixty.app.activities.services.common.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.GetDrugCategories
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.DrugCategory
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RequestServiceCategoriesViewModel : BaseViewModel() {

    private val _requestError: MutableLiveData<RequestError?> = MutableLiveData(null)
    val requestError: LiveData<RequestError?> get() = _requestError
    /**
     * Starts as an empty list rather than null, so observers see a list before any request
     * finishes; a successful request replaces it wholesale.
     */
    private val _categories: MutableLiveData<List<DrugCategory>?> = MutableLiveData(mutableListOf())
    val categories: LiveData<List<DrugCategory>?> get() = _categories

    /**
     * to keep booking (from qms) information
     */
    private val _bookingAppointmentData: MutableStateFlow<BookingAppointmentData> = MutableStateFlow(BookingAppointmentData())
    val bookingAppointmentData: StateFlow<BookingAppointmentData> get() = _bookingAppointmentData

    /**
     * A null argument is ignored, so the flow keeps its previous value, which is a default
     * BookingAppointmentData() until something is set.
     */
    fun initBookingData(bookingAppointmentData: BookingAppointmentData?) {
        if (bookingAppointmentData != null) {
            _bookingAppointmentData.value = bookingAppointmentData
        }
    }

    fun getCategoriesByService(profile: Profile, privirixService: PrivirixService) {
        showLoading()
        val serviceType = getServiceType(privirixService)
        // The request sends the profile id, the current app language, a null third argument and
        // the enum name of the mapped type, e.g. DRUG_ORDER for REQUEST_PRESCRIPTION.
        QMSApi().getDrugCategories(
            GetDrugCategories.Request(
                profile.id(),
                LocaleHelper.language(),
                null,
                serviceType.name
            ), object : GetDrugCategories.Callback {

                override fun success(result: MutableList<DrugCategory>) {
                    _categories.value = result
                    hideLoading()
                }

                override fun error(error: RequestError) {
                    _requestError.value = error
                    hideLoading()
                }
            })
    }

    /**
     * Only three services have a specific type; every other PrivirixService maps to UNKNOWN, and
     * that name is still sent with the request.
     */
    private fun getServiceType(service: PrivirixService): DrugCategory.ServiceType {
        return when (service) {
            PrivirixService.DERMATOLOGY_CHECK -> DrugCategory.ServiceType.DERMATOLOGY
            PrivirixService.REQUEST_PRESCRIPTION -> DrugCategory.ServiceType.DRUG_ORDER
            PrivirixService.BOOK_TELECONSULTATION -> DrugCategory.ServiceType.TELEMEDICAL_CLASSIFIER
            else -> DrugCategory.ServiceType.UNKNOWN
        }
    }

}
