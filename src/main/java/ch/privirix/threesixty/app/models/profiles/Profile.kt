/*
 * Holds one user's profile as a mutable, serializable set of nullable fields and derives display
 * text, age groups, insurance type and feature-access answers from them. Most Boolean flags count
 * only when explicitly true, so null behaves like false. The age checks take whole years from
 * birthdate to now: ageGroup drives moreThan18 and ageWithTelemedicineGroup drives moreThan16, and
 * those two gate the prescription, derma check and classifier checks. The insurance type is
 * resolved from the primary type, with a source-based fallback, then from the supplementary type.
 */
package ch.privirix.threesixty.app.models.profiles

import android.content.Context
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.accounts.ContractType
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation
import ch.privirix.threesixty.app.utils.Constants
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.Period

data class Profile(
    var id: Long? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var birthdate: DateTime? = null,
    var gender: GenderCode? = null,
    var insuranceCompany: String? = null,
    var insuranceModel: String? = null,
    var main: Boolean? = null,
    var bookingPermitted: Boolean? = null,
    var aidaAvailable: Boolean? = null,
    var aidaGpRecommendations: Boolean? = null,
    var aidaUrgent: Boolean? = null,
    var verificationDetails: String? = null,
    var status: Status? = null,
    var isTarmed: Boolean? = null,
    var sendInvoiceCopy: Boolean? = null,
    var insuranceNumber: String? = null,
    var hasCoverage: Boolean? = null,
    var insuranceType: InsuranceType? = null,
    var supplementaryInsuranceCompanyId: String? = null,
    var supplementaryInsuranceNumber: String? = null,
    var supplementaryInsuranceHasCoverage: Boolean? = null,
    var supplementaryInsuranceType: InsuranceType? = null,
    var source: SourceSystem? = null,
    var location: PrivirixLocation? = null,
    var hexColorCode: String? = null,
    var referralServiceAvailable: Boolean? = null,
    var prescriptionFeatureEnabled: Boolean? = null,
    var sickleaveServiceAvailable: Boolean? = null,
    var kidslineServiceAvailable: Boolean? = null,
    var chatFeatureStatus: ChatAvailabilityType? = null,
    var privirixPartnerNetwork: Boolean? = null,
    var asyncPrescriptionFeatureEnabled: Boolean? = null,
    var dermaCheckFeatureEnabled: Boolean? = null,
    var telemedicineClassifierFeatureEnabled: Boolean? = null,
    var cost: CostCheck? = null
) : Serializable {

    enum class GenderCode {
        M, W, O;

        fun aidaCode(): String = when (this) {
            M -> "MALE"
            W -> "FEMALE"
            O -> "OTHER"
        }
    }

    // A null id is reported as 0.
    fun id(): Long = id ?: 0

    // Throws if insuranceCompany is null, because of the non-null assertion.
    fun info(): ProfileInfo = ProfileInfo(id, firstName, lastName, insuranceCompany!!, hexColorCode)

    // When main is true, the check stops there and isAdult, which needs a birthdate, is never
    // called.
    fun isMain(): Boolean = main == true || isAdult()

    // Missing parts become empty before trimming, so a profile with only a first name gets no
    // trailing space, and one with neither name gets an empty string.
    fun name(): String = String.format("%s %s", firstName ?: "", lastName ?: "").trim { it <= ' ' }

    fun birthdate(): String = birthdate?.let {
        DateFormat.dateMonthYearDot(it, LocaleHelper.locale())
    } ?: "-"

    // True only for the exact lowercase literal; any other value, including null, gives false.
    fun isInsuranceStatutory(): Boolean = "self-pay" == insuranceCompany

    fun isAidaAvailable(): Boolean = aidaAvailable ?: false

    fun isAidaGpRecommendations(): Boolean = aidaGpRecommendations ?: false
   
    fun sourceSystem(): String? = source?.name

    fun isAidaUrgent(): Boolean = aidaUrgent ?: false

    // Both O and a null gender show "-".
    fun gender(context: Context): String = when (gender) {
        GenderCode.M -> context.getString(R.string.registration_account_gender_male)
        GenderCode.W -> context.getString(R.string.registration_account_gender_female)
        else -> "-"
    }

    // Unlike gender(), O and null both map to the "other" pronoun rather than "-".
    fun genderInAIDA(context: Context): String = when (gender) {
        GenderCode.M -> context.getString(R.string.aida_pronoun_male)
        GenderCode.W -> context.getString(R.string.aida_pronoun_female)
        else -> context.getString(R.string.aida_pronoun_other)
    }
    
    // Only the 0-16 band differs from ageGroup: someone aged 17 gets "0-17" from ageGroup, and so
    // does everyone older go through ageGroup's bands.
    fun ageWithTelemedicineGroup(): String =
        if (Period(birthdate, DateTime()).years <= 16) "0-16" else ageGroup()

    // Uses completed years, so the band changes on a birthday: 24 gives "18-24" and 25 gives
    // "25-34".
    fun ageGroup(): String {
        val years = Period(birthdate, DateTime()).years
        return when {
            years <= 17 -> "0-17"
            years <= 24 -> "18-24"
            years <= 34 -> "25-34"
            years <= 44 -> "35-44"
            years <= 54 -> "45-54"
            years <= 64 -> "55-64"
            else -> "65+"
        }
    }
    
    fun isCSSDEM(): Boolean = insuranceCompany != null && insuranceModel != null
        && insuranceCompany == INSURANCE_COMPANY_CSS && insuranceModel == INSURANCE_MODEL_DEM
        

    // Any non-null insuranceModel counts as coverage, even when both coverage flags are false or
    // null.
    fun hasCoverage(): Boolean = hasCoverage == true || supplementaryInsuranceHasCoverage == true || insuranceModel != null

    private fun generateInsuranceTypeForSource(): InsuranceType? = when (source) {
        SourceSystem.PMSG -> InsuranceType.PKV
        SourceSystem.DOC_CIRRUS -> InsuranceType.GKV
        else -> null
    }

    // The fallback applies only to PMSG with no stored type; DOC_CIRRUS keeps its stored value,
    // even when that value is null.
    private fun insuranceType(): InsuranceType? = if (source == SourceSystem.PMSG && insuranceType == null) {
        generateInsuranceTypeForSource()
    } else {
        insuranceType
    }

    // The primary resolved type wins, and the supplementary type is used only when the primary
    // type is null.
    fun sortedInsuranceType(): InsuranceType? = if (insuranceType() == null) {
        supplementaryInsuranceType?.mapInstances()
    } else {
        insuranceType()!!.mapInstances()
    }

    // Any resolved type, whatever its value, gives PRIVATE; with no type the result is null.
    fun getTreatmentContractType(): ContractType? {
        val insurance = sortedInsuranceType()
        return if (insurance != null) {
            ContractType.PRIVATE
        } else null
    }

    // Throws when birthdate is null. The comparison is strict, so a birthdate exactly at the
    // cut-off instant does not count as adult.
    fun isAdult(): Boolean = birthdate!!.isBefore(DateTime.now().minusYears(Constants.MAX_AGE_CHILD_PROFILE))

    fun canBookAppointment(): Boolean = hasCoverage() && bookingPermitted == true

    fun isNotVerified(): Boolean = status == Status.NOTVERIFIED

    fun isInProgress(): Boolean = status == Status.INPROGRESS

    fun requiresUserInput(): Boolean = status == Status.USERINPUTREQUIRED

    fun isVerified(): Boolean = status == Status.VERIFIED

    // INPROGRESS, VERIFIED and a null status all give false.
    fun requiresVerification(): Boolean = isNotVerified() || requiresUserInput()

    fun hexColorCode(): String? = hexColorCode

    fun location(): PrivirixLocation? = location

    fun chatFeatureStatus(): ChatAvailabilityType? = chatFeatureStatus

    // True for every value except NO_COVERAGE, including null and DISABLED.
    fun isChatEnabled(): Boolean = chatFeatureStatus != ChatAvailabilityType.NO_COVERAGE

    fun isChatDisabled(): Boolean = chatFeatureStatus == ChatAvailabilityType.DISABLED

    fun isChatFeatureAvailable(): Boolean = chatFeatureStatus == ChatAvailabilityType.AVAILABLE

    // True from 18 completed years, because "0-17" covers every age up to 17.
    private fun moreThan18(): Boolean = ageGroup() != "0-17"

    // True from 17 completed years.
    private fun moreThan16(): Boolean = ageWithTelemedicineGroup() != "0-16"

    fun canAccessAsyncPrescriptionRequest(): Boolean = asyncPrescriptionFeatureEnabled == true && moreThan18()

    // With coverage, the caller's two arguments are ignored and the profile's own flags decide.
    // Without coverage, adults pass if either argument is true and minors only if
    // prescriptionActive is true.
    fun canAccessPrescriptionFeature(prescriptionActive: Boolean, asyncPrescriptionActive: Boolean): Boolean =
        when {
            hasCoverage() -> canAccessPrescriptionService()
            moreThan18() -> prescriptionActive || asyncPrescriptionActive
            else -> prescriptionActive
        }

    fun canAccessPrescriptionService(): Boolean = when {
        moreThan18() -> asyncPrescriptionFeatureEnabled == true || prescriptionFeatureEnabled == true
        else -> prescriptionFeatureEnabled == true
    }

    fun canAccessDermaCheckService(): Boolean = dermaCheckFeatureEnabled == true && moreThan18()

    fun canAccessTelemedicineClassifierService(): Boolean = telemedicineClassifierFeatureEnabled == true && moreThan16()

    fun initials(): String = initials("${firstName ?: ""} ${lastName ?: ""}")

    // A per-service cost view, when present, decides. Only when it is missing does the code fall
    // back to isTarmed, where null counts as false.
    fun isDermatologyCheckTarmed(): Boolean = cost?.dermatologyCheckCost?.let {
        it == CostViewType.TARMED
    } ?: (isTarmed == true)

    fun isMedicalCheckTarmed(): Boolean = cost?.medicalChatCost?.let {
        it == CostViewType.TARMED
    } ?: (isTarmed == true)

    fun isPrescriptionCheckTarmed(): Boolean = cost?.prescriptionCheckCost?.let {
        it == CostViewType.TARMED
    } ?: (isTarmed == true)

    fun getIsTarmed(): Boolean = isTarmed == true

    companion object {
        private const val FORCE_AIDA_GP_RECOMMENDATION = true

        private const val INSURANCE_COMPANY_CSS = "8"
        private const val INSURANCE_MODEL_DEM = "DEM"

        /**
         * Joins the two names with a single space and passes the result to the one-argument
         * version.
         */
        @kotlin.jvm.JvmStatic
        fun initials(firstname: String, lastname: String): String = initials("$firstname $lastname")

        fun initials(fullName: String): String {
            // The patterns are anchored and run in the order Dr, Prof, Med, so "Dr. Prof. X Y"
            // loses both titles, while "Prof. Dr. X Y" keeps "Dr." and yields "DY".
            val noIntitles =
                fullName.replace("^(Dr. )".toRegex(), "")
                    .replace("^(Prof. )".toRegex(), "")
                    .replace("^(Med. )".toRegex(), "")

            val split = noIntitles.trim { it <= ' ' }.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.size >= 2) {
                // Middle words are ignored: for "A B C" the result is "AC".
                return split[0].substring(0, 1) + split[split.size - 1].substring(0, 1)
            }
            // A blank input trims to "", splits to a single empty token and that token is dropped,
            // leaving size 0 and returning "". This is what initials() returns when both names are
            // null.
            return if (split.size == 1) {
                split[0].substring(0, 1)
            } else ""

        }

    }

}
