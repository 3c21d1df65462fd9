/*
 * Holds the state for choosing a use case while booking an appointment: the booking data sits in a
 * StateFlow, while the use-case list, the insurance and the last request error are LiveData.
 * initUseCaseList stores the booking data and then starts two independent requests, for use cases
 * and for insurance, and each one calls showLoading and later hideLoading. updateUseCase writes
 * the chosen use case into the booking data, and startQuestionnaire then posts a questionnaire
 * built from that booking data and passes the response to an optional callback. Failures from all
 * three requests are published to requestError.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.api.qms.QMSApi
import ch.privirix.threesixty.app.api.qms.endpoints.GetUseCases
import ch.privirix.threesixty.app.api.qms.endpoints.PostQuestionnaire
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.utils.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class SelectUseCaseAppointmentViewModel : BaseViewModel() {

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?>
        get() = _requestError

    private val _useCasesFavored = MutableLiveData<List<UseCases>?>(null)
    val useCasesFavored: LiveData<List<UseCases>?>
        get() = _useCasesFavored

    private val _bookingAppointmentData = MutableStateFlow(BookingAppointmentData())
    val bookingAppointmentData: StateFlow<BookingAppointmentData>
        get() = _bookingAppointmentData

    private val _insurance = MutableLiveData<Insurance?>(null)
    val insurance: LiveData<Insurance?>
        get() = _insurance

    /**
     * Returns the current snapshot; updateUseCase replaces it with a copy, so a caller holding
     * this object does not see later selections.
     */
    fun getDataBookingAppointment(): BookingAppointmentData {
        return bookingAppointmentData.value
    }

    /**
     * A null argument is ignored, so the existing booking data stays in place, which at first is a
     * default BookingAppointmentData.
     */
    fun initBookingData(bookingAppointmentData: BookingAppointmentData?) {
        bookingAppointmentData?.apply {
            _bookingAppointmentData.value = this
        }
    }

    /**
     * profileSelected must be non-null, because the !! throws before loadInsurance runs, and by
     * then the use-case request has already started.
     */
    fun initUseCaseList(bookingAppointmentData: BookingAppointmentData) {
        _bookingAppointmentData.value = bookingAppointmentData
        getUseCases(bookingAppointmentData)
        loadInsurance(bookingAppointmentData.profileSelected!!)
    }

    private fun getUseCases(bookingAppointmentData: BookingAppointmentData) {
            // The profile and category ids may be null and are passed on as they are, and the
            // language comes from the current locale.
            val request =
            GetUseCases.Request.getFullRequest(
                bookingAppointmentData.profileSelected?.id(),
                LocaleHelper.language(),
                "TELEMEDICAL_CLASSIFIER",
                bookingAppointmentData.categorySelected?.id
            )
        showLoading()
        QMSApi().getUseCases(request, object : GetUseCases.Callback {
            override fun success(result: List<UseCases>?) {
                // A null result becomes an empty list, so observers see null only before the first
                // response arrives.
                _useCasesFavored.value = result ?: arrayListOf()
                hideLoading()
            }

            override fun error(error: RequestError) {
                // This failure is published to requestError, and the list is set to empty.
                _useCasesFavored.value = arrayListOf()
                _requestError.value = error
                hideLoading()
            }
        })
    }

    fun loadInsurance(profile: Profile) {
        showLoading()
        // The request is built from the current language and the profile's insuranceCompany, and
        // the profile's source system is passed separately to the API call.
        val request = GetInsurance.Request(LocaleHelper.language(), profile.insuranceCompany)
        InsuranceApi().getInsurance(
            request,
            profile.sourceSystem(),
            object : GetInsurance.Callback {
                override fun success(insurance: Insurance) {
                    hideLoading()
                    _insurance.value = insurance
                }

                override fun error(error: RequestError) {
                    hideLoading()
                    _requestError.value = error
                }
            }
        )
    }

    /**
     * response is optional, and it receives the QuestionnaireResponse on success or null on
     * failure.
     */
    fun startQuestionnaire(
        appSessionId: String,
        response: ((QuestionnaireResponse?) -> Unit)? = null
    ) {
        // The booking data is read once here, so an updateUseCase made after this call does not
        // change the request that was sent.
        var bookingData = bookingAppointmentData.value
        // This request toggles customLoading instead of calling showLoading and hideLoading like
        // the other two requests.
        _customLoading.value = LoadingStatus(true)
        QMSApi().postQuestionnaire(
            bookingData.profileSelected?.id(),
            bookingData.getQuestionnaireRequest(appSessionId),
            object : PostQuestionnaire.Callback {
                override fun success(result: QuestionnaireResponse) {
                    response?.invoke(result)
                    _customLoading.value = LoadingStatus(false)
                }

                // The callback gets null before requestError is set, so a caller can tell failure
                // from success by the null alone.
                override fun error(error: RequestError) {
                    _customLoading.value = LoadingStatus(false)
                    response?.invoke(null)
                    _requestError.value = error
                }
            })
    }

    fun updateUseCase(useCase: UseCases) {
        // update swaps in a copy with only usecaseSelected changed, which emits a new value to
        // collectors and keeps every other field.
        _bookingAppointmentData.update {
            it.copy(usecaseSelected = useCase)
        }
    }
}
