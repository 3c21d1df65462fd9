/*
 * Holds the choices a booking flow collects and turns them into server requests.
 * getQuestionnaireRequest builds a questionnaire body from the selected category and use case.
 * getCreateAppointmentRequest builds the appointment request from several parts: the group id of
 * the selected appointment, a reason-for-encounter block with attachment ids, and an agent id that
 * depends on app configuration. For Parcelable support, writeToParcel and Creator.createFromParcel
 * must handle fields in exactly the same order. Each nullable field stored as a Parcelable is
 * preceded by an int flag, 0 for null and 1 for present.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import android.os.Parcel
import android.os.Parcelable

import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot
import ch.privirix.threesixty.app.models.appointments.ExistingCase
import ch.privirix.threesixty.app.models.attachments.AttachmentTransfer
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.qms.DrugCategory
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.models.services.PrivirixService

/**
 * Channel and language defaults are read from Privirix.appConfiguration only when a caller omits
 * them; Creator passes every argument explicitly.
 */
data class BookingAppointmentData(
    var service: PrivirixService = PrivirixService.BOOK_TELECONSULTATION,
    var profileSelected: Profile? = null,
    var lastAppointment: Appointment? = null,
    var dategory: DrugCategory? = null,
    var appointmentSelected: Appointment? = null,
    var categorySelected: DrugCategory? = null,
    var usecaseSelected: UseCases? = null,
    var symptoms: String? = null,
    var attachments: List<AttachmentTransfer>? = null,
    var channelSelected: Appointment.Channel = Privirix.appConfiguration.defaultBookingChannel(),
    var languageSelected: Language = Privirix.appConfiguration.defaultBookingLanguage(),
    var doctorSelected: Doctor? = null,
    var slotSelected: AppointmentSlot? = null,
    var isBookFreeText: Boolean? = null,

    ) : Parcelable {

    /**
     * Builds a new ExistingCase from appointmentSelected on every access, and is null while no
     * appointment is selected.
     */
    val existingCase: ExistingCase?
        get() = appointmentSelected?.let { ExistingCase(it) }

    /**
     * Null when no appointment is selected, so a new booking is not attached to an existing case.
     */
    fun groupId(): Long? = existingCase?.id()

    // The selected doctor is only sent when favorite doctors are not handled per account.
    private fun getAgentId(): Long? {
        return if (Privirix.appConfiguration.showFavoriteDoctorsByAccount()) null
        else doctorSelected?.id
    }

    fun selectedCountryCode(): String? = languageSelected.code()

    /**
     * A missing category or use case is sent as an empty string id rather than null.
     */
    fun getQuestionnaireRequest(appSessionId: String): QuestionnaireBody = QuestionnaireBody.newRequestTelemedicine(
        categoryId = categorySelected?.id ?: "",
        useCaseId = usecaseSelected?.id ?: "",
        appSessionId = appSessionId
    )

    /**
     * @param qmsView                  If not null and holding a questionnaire, its raw JSON is sent with the request.
     * @param appSessionId             Sent as free text message when no symptoms are entered.
     * @param treatmentContract
     * @param callAsap                 Whether the patient should be called as soon as possible.
     */
    fun getCreateAppointmentRequest(
        qmsView: SummaryQmsView? = null,
        appSessionId: String,
        treatmentContract: Int?,
        callAsap: Boolean
    ): CreateAppointment.Request {
        // The app session id is only sent when no symptoms were entered.
        val freeTextMessage = if (symptoms.isNullOrEmpty()) appSessionId else null

        // The arguments are positional, so their order must match the CreateAppointment.Request
        // constructor. A questionnaire counts as present only when its raw JSON is non-null and
        // non-empty.
        return CreateAppointment.Request(
            groupId(),
            reasonWithBooking(qmsView?.rawQuestionnaireJson?.isNotEmpty() ?: false),
            slotSelected,
            channelSelected.isVideo(),
            false,
            false,
            false,
            null,
            treatmentContract,
            callAsap,
            getAgentId(),
            null,
            freeTextMessage,
            qmsView?.rawQuestionnaireJson
        )
    }

    /**
     * Decides where the reason text goes. When sendReasonForEncounter() is true, the main reason
     * field is null and the text moves to the last argument. Otherwise an empty string is sent if
     * a questionnaire accompanies the request, else the text itself.
     */
    private fun reasonWithBooking(questionnaireWillBeSend: Boolean): CreateAppointment.ReasonForEncounterRequest {
        val chosenCaseId = usecaseSelected?.name
        // Only a null symptoms value falls back to the use case name; an empty symptoms string is
        // kept as is.
        val reasonForEncounter: String? = symptoms ?: chosenCaseId
        val filterQueryParameter = Privirix.appConfiguration.sendReasonForEncounter()
        val reasonForEncounterRequestToSend = when {
            // Example: config false, no questionnaire, symptoms "fever" gives "fever" as the
            // reason and null as the last argument; config true gives null and "fever".
            filterQueryParameter -> null
            questionnaireWillBeSend -> ""
            else -> reasonForEncounter
        }

        return CreateAppointment.ReasonForEncounterRequest(
            profileSelected?.id(),
            false,
            reasonForEncounterRequestToSend,
            attachmentIds(),
            arrayOf(),
            null,
            if (filterQueryParameter) reasonForEncounter else null
        )
    }

    /**
     * Extract attachment ids to a String array.
     *
     * @return attachment ids as a String array.
     */
    private fun attachmentIds(): Array<String?> = attachments?.let {
        // Attachments whose id is null or empty are dropped; a null attachment list yields an
        // empty array.
        it.filter { attachment -> (attachment.id?.length ?: 0) > 0 }
            .map { attachment -> attachment.id }.toTypedArray()
    } ?: emptyArray()

    /**
     * Treats an unset (null) flag as false.
     */
    fun isBookFreeTextTrue(): Boolean = isBookFreeText == true

    class Creator : Parcelable.Creator<BookingAppointmentData> {
        /**
         * Must read fields in the same sequence writeToParcel writes them. The !! on the enum
         * strings and valueOf throw if a name is missing or unknown.
         */
        override fun createFromParcel(parcel: Parcel): BookingAppointmentData {
            return BookingAppointmentData(
                service = PrivirixService.valueOf(parcel.readString()!!),
                profileSelected = parcel.readSerializable() as Profile?,
                lastAppointment = parcel.readSerializable() as Appointment?,
                dategory = if (parcel.readInt() == 0) null else DrugCategory.CREATOR.createFromParcel(parcel),
                appointmentSelected = parcel.readSerializable() as Appointment?,
                categorySelected = if (parcel.readInt() == 0) null else DrugCategory.CREATOR.createFromParcel(parcel),
                usecaseSelected = if (parcel.readInt() == 0) null else UseCases.CREATOR.createFromParcel(parcel),
                symptoms = parcel.readString(),
                attachments = if (parcel.readInt() == 0) null else {
                    // The element count follows the presence flag, and exactly that many entries
                    // are read back.
                    val size = parcel.readInt()
                    val list = ArrayList<AttachmentTransfer>(size)
                    for (i in 0 until size) {
                        list.add(AttachmentTransfer.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                channelSelected = Appointment.Channel.valueOf(parcel.readString()!!),
                languageSelected = parcel.readSerializable() as Language,
                doctorSelected = if (parcel.readInt() == 0) null else Doctor.CREATOR.createFromParcel(parcel),
                slotSelected = parcel.readSerializable() as AppointmentSlot?,
                isBookFreeText = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BookingAppointmentData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Any change to this order or to the flag layout must be mirrored in Creator.createFromParcel,
     * or later fields will be read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(service.name)
        parcel.writeSerializable(profileSelected)
        parcel.writeSerializable(lastAppointment)
        if (dategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dategory!!.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(appointmentSelected)
        if (categorySelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            categorySelected!!.writeToParcel(parcel, flags)
        }
        if (usecaseSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            usecaseSelected!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(symptoms)

        if (attachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many to read.
            parcel.writeInt(attachments!!.size)
            attachments
                ?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(channelSelected.name)
        parcel.writeSerializable(languageSelected)
        if (doctorSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            doctorSelected!!.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(slotSelected)
        if (isBookFreeText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stores the Boolean as 1 for true and 0 for false, after the presence flag.
            parcel.writeInt(if (isBookFreeText == true) 1 else 0)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingAppointmentData> = Creator()
    }

}
