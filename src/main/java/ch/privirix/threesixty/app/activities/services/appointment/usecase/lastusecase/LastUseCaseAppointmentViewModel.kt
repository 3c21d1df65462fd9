/*
 * Holds the state for choosing among previous appointments during a booking: the booking data sits
 * in a StateFlow that always has a value, while the appointment list and request error live in
 * LiveData that start as null until set.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.utils.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LastUseCaseAppointmentViewModel : BaseViewModel() {

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _appointments = MutableLiveData<List<Appointment>?>(null)
    val appointments: LiveData<List<Appointment>?> = _appointments

    private val _bookingAppointmentData = MutableStateFlow(BookingAppointmentData())
    val bookingAppointmentData: StateFlow<BookingAppointmentData> = _bookingAppointmentData

    /**
     * Initialise data for an appointment booking
     */
    fun initBookingData(bookingAppointmentData: BookingAppointmentData?) {
        // A null argument is ignored, so the earlier booking data, or the empty default, stays in
        // place.
        bookingAppointmentData?.let {
            _bookingAppointmentData.value = bookingAppointmentData
        }
    }

    fun getDataBookingAppointment() = bookingAppointmentData.value

    fun initLastAppointments(lastAppointments: List<Appointment>?) {
        // Unlike the booking data, null is stored as given; LiveData.setValue must be called on
        // the main thread.
        _appointments.value = lastAppointments
    }
}
