/*
 * Holds one insurer's configuration and its insurance models, and answers feature checks for the
 * main profile by finding that profile's model among them by external id. The explicit equals,
 * hashCode and toString replace the ones the data class would generate, so two records are equal
 * whenever insuranceCompanyId matches. A companion factory builds the self-pay record that
 * isStatutory recognises.
 */
package ch.privirix.threesixty.app.models.configtool

import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.profiles.InsuranceType
import ch.privirix.threesixty.app.models.profiles.SourceSystem
import java.io.Serializable

data class Insurance(
        var insuranceCompanyId: String? = null,
        var name: String? = null,
        var logoUrl: String? = null,
        var active: Boolean? = null,
        var bannerUrl: String? = null,
        var website: String? = null,
        var address: String? = null,
        var phoneNumber: String? = null,
        var privirixPhoneNumber: String? = null,
        var email: String? = null,
        var insuranceModel: List<InsuranceModel>? = null,
        var source: SourceSystem? = null,
        var type: InsuranceType? = null,
        var primaryInsurance:Boolean = false
) : Serializable {

    fun isKidsLinePartner(): Boolean {
        // Without a main profile there is no model to check, so the answer is false.
        if (Privirix.profilesManager.getProfiles().main() == null) {
            return false
        }
        val profile = Privirix.profilesManager.getProfiles().main()
        val insuranceModel = model(profile!!.insuranceModel) ?: return false
        return insuranceModel.kidsLinePartner!!
    }

    fun isPatientReceptionEnabled(): Boolean {
        if (Privirix.profilesManager.getProfiles().main() == null) {
            // With no main profile, the app configuration decides instead of an insurer model.
            return Privirix.appConfiguration.notIdentifiedPatientReceptionEnabled()
        }
        val profile = Privirix.profilesManager.getProfiles().main()
        val insuranceModel = model(profile!!.insuranceModel) ?: return false
        return insuranceModel.patientReceptionEnabled!!
    }

    /**
     * Returns the first model whose extId equals id; Kotlin equality makes a null id match a model
     * with a null extId.
     */
    fun model(id: String?): InsuranceModel? {
        for (model in insuranceModel!!) {
            if (model.extId == id) {
                return model
            }
        }
        return null
    }
    fun isBarmenia() : Boolean {
        return type == InsuranceType.PKV_BARMENIA
    }

    /**
     * True only for the self-pay id, which statutoryInsurance() sets.
     */
    val isStatutory: Boolean
        get() = "self-pay" == insuranceCompanyId

    companion object {
        fun statutoryInsurance(): Insurance {
            return Insurance().apply {
                insuranceCompanyId = "self-pay"
                active = true
                source = SourceSystem.PMSG
                type = InsuranceType.PKV
                primaryInsurance = true
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class check rejects subclasses as well as other types.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val insurance = other as Insurance
        return insuranceCompanyId == insurance.insuranceCompanyId
    }

    override fun hashCode(): Int {
        // Hashes the same single field as equals, giving 0 for a null id.
        return insuranceCompanyId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return name ?: ""
    }
}
