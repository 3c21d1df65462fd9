/*
 * Supplies the CH texts behind StringsConfiguration by reading string resources through
 * Privirix.context() on every access, with nothing cached. Document texts come from _ch resources,
 * while some booking and status texts use keys shared with the DE variant.
 */
package ch.privirix.threesixty.app.utils.configuration.strings

import android.content.Context
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.profiles.InsuranceType
import ch.privirix.threesixty.app.models.profiles.Status

@Suppress("DEPRECATION")
class StringsConfigurationCh : StringsConfiguration {

    /**
     * Returns the context
     */
    override val context: Context
        get() = Privirix.context()

    /**
     * Returns the not identified title for the CH configuration
     */
    override val documentsNotIdentifiedTitle: String
        get() = context.getString(R.string.documents_notIdentified_title_ch)

    /**
     * Returns the not identified description for the CH configuration
     */
    override val documentsNotIdentifiedDescription: String
        get() = context.getString(R.string.documents_notIdentified_description_ch)

    /**
     * Returns the verification title for the CH configuration
     */
    override val documentsVerificationTitle: String
        get() = context.getString(R.string.documents_notVerified_title_ch)

    override val documentsEmptyContentTitle: String
        get() = context.getString(R.string.documents_title_noResult_ch)

    override val documentsEmptyContentDescription: String
        get() = context.getString(R.string.documents_description_noResult_ch)

    /**
     * Terms text comes from a resource without the _ch suffix, unlike the document texts above.
     */
    override val tacText: String
        get() = context.getString(R.string.registration_account_termsAndConditions)

    override fun appointmentBookingTermsText(): String = context.getString(R.string.appointment_booking_slots_terms)

    /**
     * Always an empty string whatever the insurance type, so CH shows no cost summary; callers get
     * "" rather than null.
     */
    override fun appointmentSlotsCostText(insuranceType: InsuranceType): String = ""

    /**
     * Also always empty; unlike the DE variant, there is no fallback to the booking terms text.
     */
    override fun appointmentSlotsDetailsCostText(insuranceType: InsuranceType): String = ""

    /**
     * Returns the verification description for the CH configuration
     *
     * @param status
     */
    override fun getDocumentsVerificationDescription(status: Status): String {
        // The when has no else branch, so it must name every Status value; a new value stops this
        // compiling until it gets a branch.
        return when (status) {
            // VERIFIED shares the not-verified CH description with NOTVERIFIED and
            // USERINPUTREQUIRED; only INPROGRESS differs.
            Status.NOTVERIFIED, Status.VERIFIED, Status.USERINPUTREQUIRED -> {
                context.getString(R.string.documents_notVerified_description_ch)
            }
            Status.INPROGRESS -> {
                // This in-progress key has no country suffix and is the same one the DE variant
                // reads.
                context.getString(R.string.documents_notVerified_inProgress_message)
            }
        }
    }

    override fun bookingConfirmationButtonText(): String = context.getString(R.string.book_button)

    override fun homeBookingCardLabelText(): String = context.getString(R.string.home_services_talk)

    override fun medicalBookingCardContentText(): String =
        context.getString(R.string.medicalMatters_appointment_content)

    override fun legalCeTitle(): String = context.getString(R.string.legal_ce_ch_title)

    override fun legalInfoLink(): String = context.getString(R.string.legal_info_link_ch)
}
