/*
 * Converts partner settings from the network DTO into the PartnerInfo model used by the SDK,
 * putting fixed defaults in place of some nullable fields.
 */
package gallaza.mapper

import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.IssuingCountryInPartnerInfo
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfoDTO
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.Personalisation

object PartnerInfoMapper {

    /**
     * Arguments are positional and must keep PartnerInfo's constructor order. A null blacklist
     * becomes an empty list, a null residencePermitAndIdCard becomes false, and a missing
     * personalisation is replaced by one built from fixed values. One argument is always false
     * whatever the DTO holds. The two detection flags are true only when detectionTypes holds the
     * exact strings FACE and EYES.
     */
    fun map(partnerInfoDTO: PartnerInfoDTO): PartnerInfo = PartnerInfo(
        partnerInfoDTO.canUpload,
        toIssuingCountry(partnerInfoDTO.country),
        partnerInfoDTO.countriesBlacklist ?: emptyList(),
        partnerInfoDTO.zoomLiveliness,
        partnerInfoDTO.useZoomIdCheck,
        partnerInfoDTO.residencePermitAndIdCard ?: false,
        partnerInfoDTO.recordIdentification,
        partnerInfoDTO.showDocumentSelection,
        partnerInfoDTO.personalisation ?: Personalisation(
            false, // Default value in case we don't have it
            true, // Default value in case we don't have it
            "support@vendor.example" // Default value in case we don't have it
        ),
        partnerInfoDTO.ReviewSuccessful,
        partnerInfoDTO.ReviewFailed,
        partnerInfoDTO.showInstruction,
        partnerInfoDTO.skipCountrySelection,
        partnerInfoDTO.skipDocumentOnboarding,
        partnerInfoDTO.skipDocumentSelection,
        false,
        partnerInfoDTO.nfc_required,
        partnerInfoDTO.checkMiralia,
        partnerInfoDTO.waitForStepUpload,
        partnerInfoDTO.detectionTypes.contains("FACE"),
        partnerInfoDTO.detectionTypes.contains("EYES"),
        partnerInfoDTO.isSdkWhiteLabeled,
        partnerInfoDTO.isSdkFullCustomization
    )

    /**
     * A null country maps to the not-provided object; any non-null string goes into the provided
     * variant unchanged.
     */
    private fun toIssuingCountry(country: String?): IssuingCountryInPartnerInfo =
        if (country != null)
            IssuingCountryInPartnerInfo.IssuingCountryProvided(country)
        else IssuingCountryInPartnerInfo.IssuingCountryNotProvided

}
