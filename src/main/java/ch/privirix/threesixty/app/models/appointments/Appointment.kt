/*
 * Models one appointment as a mutable, serializable record and derives display text and state
 * checks from it. Time ranges are built by adding slotDuration minutes to plannedTime or
 * initialTime, and localized strings come from the passed Context. The companion's
 * convertJsonAppointment fills a fresh instance from raw nullable values: missing flags become
 * false, missing text becomes empty, and status and type names are upper-cased and then matched to
 * the nested enums. withoutChat copies the record with the reason's chat stripped, and compareTo
 * orders appointments by planned time.
 */
package ch.privirix.threesixty.app.models.appointments

import android.content.Context

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.aida.ChatEntry
import ch.privirix.threesixty.app.models.common.AgentSkill
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.models.profiles.Profile

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime

/**
 * slotDuration defaults to the app configuration's slot length, read at the moment each instance
 * is constructed.
 */
data class Appointment(
    var id: Long? = null,
    var groupId: Long? = null,
    var profile: Profile? = null,
    var reason: ReasonForEncounter? = null,
    var language: String? = null,
    var initialTime: DateTime? = null,
    var plannedTime: DateTime? = null,
    var optionReferral: Boolean? = false,
    var optionCertificate: Boolean? = false,
    var optionPrescription: Boolean? = false,
    var isCancellable: Boolean? = false,
    var doctor: Doctor? = null,
    var agentSkill: AgentSkill? = null,
    var doctorPreselectedByPrivirix: Boolean? = false,
    var channel: Channel? = null,
    var status: Status? = Status.PENDING,
    var feedbackMessage: String? = null,
    var type: Type? = Type.STANDARDCONSULTATION,
    var createdByPrivirix: Boolean? = false,
    var hasFeedback: Boolean? = false,
    var callAsap: Boolean? = false,
    var medicalSpeciality: MedicalSpeciality? = null,
    var slotDuration: Int = Privirix.appConfiguration.appointmentSlotDuration()
) : Serializable, Comparable<Appointment> {

    /**
     * Only id, planned time, channel, doctor, language and speciality go into the summary, so
     * profile, reason, status and the request options are not carried over.
     */
    fun info(): AppointmentInfo {
        return AppointmentInfo(
            this.id,
            this.plannedTime,
            this.channel,
            this.doctor,
            this.language,
            this.medicalSpeciality
        )
    }

    /**
     * Returns an empty string both when there is no profile and when the profile's initials()
     * yields null.
     */
    fun initials() = this.profile?.let {
        it.initials() ?: ""
    } ?: ""

    fun profileColor() = this.profile?.hexColorCode()

    fun isVideoChannel() = channel == Channel.VIDEO

    fun language(context: Context): Language = Language.from(context, this.language)

    fun hasDoctor() = doctor != null

    /**
     * Builds a Doctor from only the agent skill's doctorId, with the other constructor arguments
     * fixed as empty strings, null and true. Returns null when no agent skill is set.
     */
    fun agentSkill(): Doctor? = if (this.agentSkill != null) {
        Doctor(this.agentSkill!!.doctorId, "", "", "", null, true, true, "")
    } else null

    /**
     * A null status counts as not cancelled.
     */
    fun isCancelled() = this.status?.isCanceled() ?: false

    fun isNotReached() = this.status == Status.NOTREACHED

    fun isDelayed() = this.status == Status.DELAYED

    fun isForwarded() = this.status == Status.FORWARDED

    fun hasFeedback() = this.hasFeedback ?: false

    fun isCreatorPrivirixFollowUp() = this.type?.isFollowUp() ?: false

    fun isCreatorPrivirixConsultation() = this.type?.isPrivirixConsultation() ?: false

    /**
     * Joins the parts with ", ". For example, a doctor named "A B" with referral and prescription
     * requested gives "A B, <language text>, <referral text>, <prescription text>". Without a
     * doctor, the text starts directly with the language, and null option flags are skipped like
     * false ones.
     */
    fun details(context: Context) = StringBuilder().apply {

        this@Appointment.doctor?.let { append(String.format("%s, ", it.fullName)) }

        append(Language.from(context, language).text())

        optionReferral?.let { if (it) append(String.format(", %s", context.getString(R.string.createAppointment_request_referral))) }
        optionCertificate?.let { if (it) append(String.format(", %s", context.getString(R.string.createAppointment_request_certificate))) }
        optionPrescription?.let { if (it) append(String.format(", %s", context.getString(R.string.createAppointment_request_prescription))) }

    }.toString()

    /**
     * date() and time() accept a missing plannedTime, but time() takes its end from the configured
     * slot length, not this instance's slotDuration.
     */
    fun date() = formatDate(plannedTime)
    /**
     * Needs a non-null plannedTime or it throws. For example, a start of 14:00 with slotDuration
     * 15 gives a range ending at 14:15.
     */
    fun dateFull(): String = plannedTime!!.let { dateTime -> DateFormat.dayMonthDateShortHoursMinutes(dateTime, dateTime.plusMinutes(slotDuration), LocaleHelper.locale()) }
    fun time() = plannedTime?.let { formatTime(it) } ?: ""

    /**
     * Same range as plannedDateFull, but taken from initialTime, which must be non-null.
     */
    fun initialDateFull(): String = initialTime!!.let { dateTime -> DateFormat.dayMonthDateHoursMinutes(dateTime, dateTime.plusMinutes(slotDuration), LocaleHelper.locale()) }
    fun plannedDateFull(): String = plannedTime!!.let { dateTime -> DateFormat.dayMonthDateHoursMinutes(dateTime, dateTime.plusMinutes(slotDuration), LocaleHelper.locale()) }

    /**
     * Returns a new empty list when there is no reason.
     */
    fun chat(): List<ChatEntry> = this.reason?.chat() ?: ArrayList()

    fun hasChat() = this.reason?.hasChat() ?: false

    /**
     * slotDuration is not passed, so the copy takes the configuration default rather than this
     * instance's value.
     */
    fun withoutChat() = Appointment(
        id = this.id,
        groupId = this.groupId,
        profile = this.profile,
        reason = this.reason?.withoutChat(),
        language = this.language,
        initialTime = this.initialTime,
        plannedTime = this.plannedTime,
        optionReferral = this.optionReferral,
        optionCertificate = this.optionCertificate,
        optionPrescription = this.optionPrescription,
        isCancellable = this.isCancellable,
        doctor = this.doctor,
        agentSkill = this.agentSkill,
        doctorPreselectedByPrivirix = this.doctorPreselectedByPrivirix,
        channel = this.channel,
        status = this.status,
        feedbackMessage = this.feedbackMessage,
        type = this.type,
        createdByPrivirix = this.createdByPrivirix,
        hasFeedback = this.hasFeedback,
        callAsap = this.callAsap,
        medicalSpeciality = this.medicalSpeciality,
    )

    /**
     * Returns a result only when both sides have a plannedTime, by comparing epoch millis; for
     * example, 10:00 against 11:00 gives a negative value. If either side lacks a time, the result
     * is -1 whichever way round the call is made.
     */
    override fun compareTo(other: Appointment): Int {
        other.plannedTime?.let { otherPlannedTime -> this.plannedTime?.let { thisPlannedTime -> return thisPlannedTime.millis.compareTo(otherPlannedTime.millis) }
        }
        return -1
    }

    enum class Channel { PHONE, VIDEO;

        fun isVideo() = this == VIDEO

        fun text(context: Context): String = if (this == PHONE) {
            context.getString(R.string.createAppointment_slots_channel_phone)
        } else {
            context.getString(R.string.createAppointment_slots_channel_video)
        }
    }

    enum class Status { PENDING, FORWARDED, DELAYED, CANCELLED, NOTREACHED, FINISHED;

        /**
         * isClosed and isOpen split the six states between them, and isMoved is the subset of open
         * states that were forwarded or delayed.
         */
        fun isClosed() = this == CANCELLED || this == NOTREACHED || this == FINISHED

        fun isOpen() = this == PENDING || this == FORWARDED || this == DELAYED

        fun isMoved() = this == FORWARDED || this == DELAYED

        fun isCanceled() = this == CANCELLED
    }

    enum class Type {
        STANDARDCONSULTATION, FOLLOWUP, STANDARDCONSULTATIONBYMEDGATE, STANDARD;

        fun isFollowUp() = this == FOLLOWUP

        /**
         * STANDARD and STANDARDCONSULTATION count as neither a follow-up nor a Privirix
         * consultation.
         */
        fun isPrivirixConsultation() = this == STANDARDCONSULTATIONBYMEDGATE
    }

    companion object {

        @JvmStatic
        fun formatDate(dateTime: DateTime?): String = DateFormat.relativeDateShort(dateTime, false)

        /**
         * Yields "start-end" in the current locale, with end equal to start plus the configured
         * slot length, or an empty string for a null time.
         */
        @JvmStatic
        fun formatTime(dateTime: DateTime?) = dateTime?.let {
            String.format(
                "%s-%s",
                DateFormat.hoursMinutes(it, LocaleHelper.locale()),
                DateFormat.hoursMinutes(it.plusMinutes(Privirix.appConfiguration.appointmentSlotDuration()), LocaleHelper.locale())
            )
        } ?: ""

        /**
         * The parameters mirror the constructor, but status and type arrive as strings. A null
         * status or type stays null here instead of taking the constructor defaults PENDING and
         * STANDARDCONSULTATION.
         */
        fun convertJsonAppointment(
            id: Long? = null,
            groupId: Long? = null,
            profile: Profile? = null,
            reason: ReasonForEncounter? = null,
            language: String? = null,
            initialTime: DateTime? = null,
            plannedTime: DateTime? = null,
            optionReferral: Boolean? = null,
            optionCertificate: Boolean? = null,
            optionPrescription: Boolean? = null,
            cancellable: Boolean? = null,
            doctor: Doctor? = null,
            doctorPreselectedByPrivirix: Boolean? = null,
            channel: Channel? = null,
            status: String? = null,
            hasFeedback: Boolean? = null,
            feedbackMessage: String? = null,
            type: String? = null,
            createdByPrivirix: Boolean? = null,
            agentSkill: AgentSkill? = null,
            callAsap: Boolean? = null,
            medicalSpeciality: MedicalSpeciality? = null
        ): Appointment = Appointment().apply {
            this.id = id
            this.groupId = groupId
            this.profile = profile
            this.reason = reason
            // A missing language becomes an empty string rather than null.
            this.language = language ?: ""
            this.initialTime = initialTime
            this.plannedTime = plannedTime
            this.optionReferral = optionReferral ?: false
            this.optionCertificate = optionCertificate ?: false
            this.optionPrescription = optionPrescription ?: false
            this.isCancellable = cancellable ?: false
            this.doctor = doctor
            this.doctorPreselectedByPrivirix = doctorPreselectedByPrivirix ?: false
            // Throws if channel is null, so every converted appointment must carry a channel.
            this.channel = channel!!
            // The upper-cased name must match a constant exactly, for example "delayed" becomes
            // DELAYED. Any other text makes valueOf throw IllegalArgumentException.
            this.status = status?.let { Status.valueOf(status.uppercase()) }
            this.hasFeedback = hasFeedback ?: false
            // A missing feedback message is stored as an empty string.
            this.feedbackMessage = feedbackMessage ?: ""
            this.type = type?.let { Type.valueOf(type.uppercase()) }
            this.createdByPrivirix = createdByPrivirix ?: false
            this.agentSkill = agentSkill
            this.callAsap = callAsap ?: false
            this.medicalSpeciality = medicalSpeciality
        }
    }
}
