/*
 * Supplies the DE texts behind StringsConfiguration by reading string resources through
 * Privirix.context() on every access, with nothing cached. Unlike the CH variant, the slot cost
 * texts depend on the insurance type, and each type's summary resource has a matching _details
 * resource.
 */
package ch.privirix.threesixty.app.utils.configuration.strings

import android.content.Context
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.profiles.InsuranceType
import ch.privirix.threesixty.app.models.profiles.Status

@Suppress("DEPRECATION")
class StringsConfigurationDe : StringsConfiguration {

    /**
     * Returns the context
     */
    override val context: Context
        get() = Privirix.context()

    /**
     * Returns the not identified title for the DE configuration
     */
    override val documentsNotIdentifiedTitle: String
        get() = context.getString(R.string.documents_notIdentified_title_de)

    /**
     * Returns the not identified description for the DE configuration
     */
    override val documentsNotIdentifiedDescription: String
        get() = context.getString(R.string.documents_notIdentified_description_de)

    /**
     * Returns the verification title for the DE configuration
     */
    override val documentsVerificationTitle: String
        get() = context.getString(R.string.documents_notVerified_title_de)

    override val documentsEmptyContentTitle: String
        get() = context.getString(R.string.documents_title_noResult_de)

    override val documentsEmptyContentDescription: String
        get() = context.getString(R.string.documents_description_noResult_de)

    /**
     * Terms text comes from a different resource than the one the CH variant reads.
     */
    override val tacText: String
        get() = context.getString(R.string.register_newaccount_tac)

    override fun appointmentBookingTermsText(): String = context.getString(R.string.appointment_booking_slots_terms)

    override fun appointmentSlotsCostText(insuranceType: InsuranceType): String {
        // PKV maps to the _goa summary, GKV to _ebm and SUPPLEMENTARY to _fixed; any other type
        // falls to else and yields an empty string rather than an error.
        return when (insuranceType) {
            InsuranceType.PKV -> context.getString(R.string.appointment_booking_slots_summary_price_goa)
            InsuranceType.GKV -> context.getString(R.string.appointment_booking_slots_summary_price_ebm)
            InsuranceType.SUPPLEMENTARY -> context.getString(R.string.appointment_booking_slots_summary_price_fixed)
            else -> ""
        }
    }

    override fun appointmentSlotsDetailsCostText(insuranceType: InsuranceType): String {
        // The same three types map to their _details resources. Every other type falls back to the
        // slot booking terms, the text appointmentBookingTermsText also returns. So this text is
        // never empty, while appointmentSlotsCostText can be.
        return when (insuranceType) {
            InsuranceType.PKV -> context.getString(R.string.appointment_booking_slots_summary_price_goa_details)
            InsuranceType.GKV -> context.getString(R.string.appointment_booking_slots_summary_price_ebm_details)
            InsuranceType.SUPPLEMENTARY -> context.getString(R.string.appointment_booking_slots_summary_price_fixed_details)
            else -> context.getString(R.string.appointment_booking_slots_terms)
        }
    }

    /**
     * Returns the verification description for the DE configuration
     *
     * @param status
     */
    override fun getDocumentsVerificationDescription(status: Status): String {
        // There is no else branch, so every Status value needs a branch. VERIFIED gets the same
        // not-verified DE description as NOTVERIFIED and USERINPUTREQUIRED.
        return when (status) {
            Status.NOTVERIFIED, Status.VERIFIED, Status.USERINPUTREQUIRED -> {
                context.getString(R.string.documents_notVerified_description_de)
            }
            Status.INPROGRESS -> {
                // The in-progress key has no _de suffix and is shared with the CH variant.
                context.getString(R.string.documents_notVerified_inProgress_message)
            }
        }
    }

    /**
     * The button, home card and medical card texts use _de resources, where CH reads the
     * unsuffixed keys.
     */
    override fun bookingConfirmationButtonText(): String = context.getString(R.string.book_de_button)

    override fun homeBookingCardLabelText(): String = context.getString(R.string.home_services_talk_de)

    override fun medicalBookingCardContentText(): String =
        context.getString(R.string.medicalMatters_appointment_de_content)

    override fun legalCeTitle(): String = context.getString(R.string.legal_ce_de_title)

    override fun legalInfoLink(): String = context.getString(R.string.legal_info_link_de)
}
