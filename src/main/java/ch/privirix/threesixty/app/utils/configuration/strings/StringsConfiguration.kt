package ch.privirix.threesixty.app.utils.configuration.strings

import android.content.Context
import ch.privirix.threesixty.app.models.profiles.InsuranceType
import ch.privirix.threesixty.app.models.profiles.Status

/**
 * Interface representing String Configuration.
 */
interface StringsConfiguration {
    /**
     * Context that implementations use to resolve their string resources.
     */
    val context: Context
    /**
     * Invoked to get the title for not identified documents
     *
     * @return the title
     */
    val documentsNotIdentifiedTitle: String

    /**
     * Invoked to get the description for not identified documents
     *
     * @return the description
     */
    val documentsNotIdentifiedDescription: String

    /**
     * Invoked to get the title for documents verification
     *
     * @return the title
     */
    val documentsVerificationTitle: String

    /**
     * Invoked to get the documents verification description for the given status
     *
     * @return the description
     */
    fun getDocumentsVerificationDescription(status: Status): String

    /**
     * Invoked to get the title for an empty documents list
     *
     * @return the title
     */
    val documentsEmptyContentTitle: String

    /**
     * Invoked to get the description for an empty documents list
     *
     * @return the description
     */
    val documentsEmptyContentDescription: String

    val tacText: String

    fun appointmentBookingTermsText(): String

    fun bookingConfirmationButtonText(): String

    /**
     * Short cost text for appointment slots for the given insurance type. An implementation may
     * return an empty string when it has no cost text.
     */
    fun appointmentSlotsCostText(insuranceType: InsuranceType): String

    /**
     * Longer cost explanation for the same insurance type as the short cost text.
     */
    fun appointmentSlotsDetailsCostText(insuranceType: InsuranceType): String

    fun homeBookingCardLabelText(): String

    fun medicalBookingCardContentText(): String

    fun legalCeTitle(): String

    /**
     * Returns resource text, not a parsed link.
     */
    fun legalInfoLink(): String
}
