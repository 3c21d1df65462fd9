/*
 * Picks where back from the confirmation view goes using only session config. It returns the first
 * selection that was not skipped: document, then issuing country, then provider if the partner
 * requires it; otherwise it closes the SDK.
 */
package app.confirmation

import app.flow.GallazaSessionConfig
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum

class UserDetailsBackNavigation(
    private val identificationUserDetails : GallazaSessionConfig
) : BackNavigationResolver {

    override fun resolveBackNavigation(): BackNavigationFromConfirmationViewEnum {
        // Order decides ties: with document skipped, country not skipped and provider required,
        // the result is NavigateToCountrySelection.
        return when {
            //Document selection was not skipped, so return to it.
            identificationUserDetails.isSingleDocumentSkipped().not() -> BackNavigationFromConfirmationViewEnum.NavigateToDocumentSelection
            //Issuing country selection was not skipped, so return to it.
            identificationUserDetails.getIssuingCountrySkippedState() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection
            identificationUserDetails.partnerInfo.providerSelectionRequired -> BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection
            else ->  BackNavigationFromConfirmationViewEnum.CloseSDK
        }
    }
}
