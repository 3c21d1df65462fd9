package app.confirmation

import app.flow.GallazaSessionConfig
import app.processing.state.ProcessingState
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum

class DocumentBackNavigation(
    private val identificationUserDetails : GallazaSessionConfig,
    private val storeDocumentAnalyzationData : ProcessingState
) : DocumentBackNavigationResolver {

    override fun resolveBackNavigation(): BackNavigationFromConfirmationViewEnum {
        // The first matching branch wins. Document selection is only offered when it was shown or
        // the flag is set.
        return when {
            //Document selection was shown or the analyzation flag is set, so document selection may be returned to.
            identificationUserDetails.isDocumentSelectionShown() || storeDocumentAnalyzationData.flag -> when {
                // Document selection was not skipped, so return to it.
                identificationUserDetails.isSingleDocumentSkipped().not() -> BackNavigationFromConfirmationViewEnum.NavigateToDocumentSelection
                // Issuing country selection was not skipped, so return to it.
                identificationUserDetails.getIssuingCountrySkippedState() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection
                // This is only reached when both document and country selection were skipped.
                identificationUserDetails.partnerInfo.providerSelectionRequired -> BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection
                else ->  BackNavigationFromConfirmationViewEnum.CloseSDK
            }
            // Here document selection was not shown and the flag is unset, so going back never
            // targets document selection. Only country and then provider selection are checked.
            identificationUserDetails.getIssuingCountrySkippedState() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped -> BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection
            identificationUserDetails.partnerInfo.providerSelectionRequired -> BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection
            else ->  BackNavigationFromConfirmationViewEnum.CloseSDK
        }
    }
}
