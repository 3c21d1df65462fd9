/*
 * Chooses the screen to show next from the session's issuing-country skip state and its partner
 * info. The country step is bypassed only when it is marked skipped and partner info already
 * supplies a country. In that case a partner flag decides between document selection and going
 * straight to the camera.
 */
package navigation

import app.flow.GallazaSessionConfig
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.IssuingCountryInPartnerInfo
import com.gallaza.gallazaSdk.navigation.domain.models.CountrySkippingNavigationEnum

class CountrySkippingNavigator(private val identificationUserDetailsService: GallazaSessionConfig) {

    fun resolveNavigation(): CountrySkippingNavigationEnum {
        return when (identificationUserDetailsService.getIssuingCountrySkippedState()) {
            IssuingCountrySkippedEnum.IssuingCountrySkipped -> {
                // A skip counts only when partner info actually carries a country. Without one,
                // the user goes to country selection just as if nothing had been skipped.
                when (identificationUserDetailsService.partnerInfo.country) {
                    is IssuingCountryInPartnerInfo.IssuingCountryProvided -> {
                        if (identificationUserDetailsService.partnerInfo.isShowDocumentSelection)
                            CountrySkippingNavigationEnum.NavigateToDocumentSelection
                        else CountrySkippingNavigationEnum.NavigateToCameraForAnalyzation
                    }
                    IssuingCountryInPartnerInfo.IssuingCountryNotProvided -> CountrySkippingNavigationEnum.NavigateToCountrySelection
                }
            }
            // Both `when` blocks have no else branch, so a new state in either type needs its own
            // branch here.
            IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> CountrySkippingNavigationEnum.NavigateToCountrySelection
        }
    }
}
