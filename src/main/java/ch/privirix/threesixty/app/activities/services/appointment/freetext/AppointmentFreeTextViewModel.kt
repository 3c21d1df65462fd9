/*
 * Holds the free-text screen's booking data as LiveData. initBookingData sets it, and it is then
 * edited in place as the user types.
 */
package ch.privirix.threesixty.app.activities.services.appointment.freetext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.models.qms.questionnaire.BookingAppointmentData
import ch.privirix.threesixty.app.utils.base.BaseViewModel

class AppointmentFreeTextViewModel : BaseViewModel() {

    private val _bookingAppointmentData = MutableLiveData<BookingAppointmentData?>(null)
    val bookingAppointmentData: LiveData<BookingAppointmentData?> = _bookingAppointmentData

    fun initBookingData(appointmentData: BookingAppointmentData) {
        _bookingAppointmentData.value = appointmentData
    }

    /**
     * Does nothing until initBookingData has run. Otherwise it mutates the held object and sets it
     * again so that observers are notified.
     */
    fun updateSymptomsText(symptomsText: String) {
        _bookingAppointmentData.value?.let {
            it.symptoms = symptomsText
            _bookingAppointmentData.value = it
        }
    }

}
