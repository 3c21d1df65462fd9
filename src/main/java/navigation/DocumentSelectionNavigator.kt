/*
 * Chooses the step after document selection, reading the same skip state and partner info as the
 * country-skipping navigator. When the country step is skipped and a country is supplied, the flow
 * goes to provider selection if the partner requires it and otherwise closes the SDK. Every other
 * case sends the user back to country selection.
 */
package navigation

import app.flow.GallazaSessionConfig
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.IssuingCountryInPartnerInfo
import com.gallaza.gallazaSdk.navigation.domain.models.NavigationFromDocumentSelectionEnum

class DocumentSelectionNavigator(private val identificationUserDetailsService: GallazaSessionConfig) {

    fun resolveNavigation(): NavigationFromDocumentSelectionEnum {
        return when (identificationUserDetailsService.getIssuingCountrySkippedState()) {
            IssuingCountrySkippedEnum.IssuingCountrySkipped -> {
                when (identificationUserDetailsService.partnerInfo.country) {
                    is IssuingCountryInPartnerInfo.IssuingCountryProvided -> {
                        // Example: skipped, country provided and providerSelectionRequired false
                        // gives CloseSDK, so no provider step is offered.
                        if (identificationUserDetailsService.partnerInfo.providerSelectionRequired)
                            NavigationFromDocumentSelectionEnum.NavigateToProviderSelection
                        else NavigationFromDocumentSelectionEnum.CloseSDK
                    }
                    IssuingCountryInPartnerInfo.IssuingCountryNotProvided -> NavigationFromDocumentSelectionEnum.NavigateToCountrySelection
                }
            }
            IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> NavigationFromDocumentSelectionEnum.NavigateToCountrySelection
        }
    }
}
