/*
 * Backs an appointment info screen: it loads the profile's insurance, fetches the profile's
 * existing-case appointments and keeps the booking data for the flow. Insurance results and
 * failures go to LiveData for observers. Appointments are not stored here; they are passed
 * straight to the caller's lambda. Booking data lives in a StateFlow that initBookingData fills
 * and getDataBookingAppointment reads.
 */
package ch.privirix.threesixty.app.activities.services.appointment.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.appointment.AppointmentApi
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.insurances.InsuranceApi
import ch.privirix.threesixty.app.api.insurances.endpoints.GetInsurance
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.loading.LoadingStatus
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.utils.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AppointmentInfoViewModel : BaseViewModel() {

    /**
     * Only loadInsurance failures land here; getAppointments failures never set it.
     */
    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?>
        get() = _requestError

    private val _insurance = MutableLiveData<Insurance?>(null)
    val insurance: LiveData<Insurance?>
        get() = _insurance

    private val _checkMySymptomsButton = MutableLiveData<Boolean>(false)
    val checkMySymptomsButton: LiveData<Boolean>
        get() = _checkMySymptomsButton

    private val _bookingAppointmentData = MutableStateFlow(BookingAppointmentData())
    val bookingAppointmentData: StateFlow<BookingAppointmentData> = _bookingAppointmentData

    fun initBookingData(profile: Profile, isBookFreeText: Boolean?) {
        // update copies the current value, so other booking fields already set are kept and only
        // the profile and free-text flag change.
        _bookingAppointmentData.update {
            it.copy(profileSelected = profile, isBookFreeText = isBookFreeText)
        }
    }

    fun loadInsurance(profile: Profile) {
        showLoading()

        val request = GetInsurance.Request(
            LocaleHelper.language(),
            profile.insuranceCompany,
        )

        // Both callbacks assign LiveData through value, which LiveData requires on the main
        // thread, and both call hideLoading so the indicator clears on either outcome.
        InsuranceApi().getInsurance(request, profile.sourceSystem(), object : GetInsurance.Callback {
            override fun success(insurance: Insurance) {
                _insurance.value = insurance
                hideLoading()
            }

            override fun error(error: RequestError) {
                _requestError.value = error
                hideLoading()
            }
        })
    }

    fun getAppointments(profile: Profile, result: (List<Appointment>) -> Unit) {
        // When past appointments are disabled, result runs at once with an empty list and no
        // loading state is shown.
        if (!Privirix.appConfiguration.canFetchPastAppointment()) {
            result(ArrayList())
        } else {
            // Uses _customLoading rather than showLoading, so this request drives a separate
            // indicator from the insurance load.
            _customLoading.value = LoadingStatus(true)
            val request = GetAppointments.Request(
                GetAppointments.Request.Filter.EXISTING_CASE,
                profile.id
            )

            AppointmentApi().getAppointments(request, object : GetAppointments.Callback {

                override fun success(appointments: List<Appointment>) {
                    _customLoading.value = LoadingStatus(false)
                    result(if (appointments.isEmpty()) ArrayList() else appointments)
                }

                override fun error(error: RequestError) {
                    _customLoading.value = LoadingStatus(false)
                    // A failure is reported as an empty list, so the caller cannot tell it apart
                    // from having no appointments.
                    result(ArrayList())
                }
            })
        }
    }

    fun onCheckMySymptomsButtonStatus(isCheckSymptoms: Boolean) {
        _checkMySymptomsButton.value = isCheckSymptoms
    }

    /**
     * Returns the value at call time; later updates are not reflected in the returned object.
     */
    fun getDataBookingAppointment(): BookingAppointmentData {
        return _bookingAppointmentData.value
    }

}
