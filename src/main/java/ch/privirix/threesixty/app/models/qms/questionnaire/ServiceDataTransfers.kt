/*
 * Bundles the state of one service booking flow (session id, questionnaire, insurance, pharmacy,
 * booking choices, summary view) into a Parcelable. Read-only properties are derived from the
 * booking data.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import android.os.Parcelable

import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.services.PrivirixService

import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceDataTransfers(
    var appSessionId: String = "",
    var questionnaireBody: QuestionnaireBody? = null,
    var insuranceName: Insurance? = null,
    var pharmacy: CareProvider? = null,
    var bookingData: BookingAppointmentData = BookingAppointmentData(),
    var qmsView: SummaryQmsView? = null
) : Parcelable {
    val service: PrivirixService
        get() = bookingData.service
    /**
     * Empty string when no category has been selected yet.
     */
    val categoryId: String
        get() = bookingData.categorySelected?.id() ?: ""
    val useCaseId: String
        get() = bookingData.usecaseSelected?.id ?: ""
    val profile: Profile?
        get() = bookingData.profileSelected
    /**
     * Creates a new holder, but each field points to the same objects as this one. A change made
     * inside bookingData therefore shows in both copies.
     */
    fun copyData(): ServiceDataTransfers = ServiceDataTransfers(this.appSessionId).also {
        it.questionnaireBody = this.questionnaireBody
        it.insuranceName = this.insuranceName
        it.pharmacy = this.pharmacy
        it.appSessionId = this.appSessionId
        it.bookingData = this.bookingData
        it.qmsView = this.qmsView
    }
}
