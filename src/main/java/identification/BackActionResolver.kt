/*
 * Picks the back-navigation target from the session config.
 */
package identification

import app.flow.GallazaSessionConfig
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.identificationresults.domain.models.HandleBackActionFromIdentificationResultsEnum

class BackActionResolver(private var identificationConfig: GallazaSessionConfig?) :
    BackActionProvider {

    override fun resolveBackAction(): HandleBackActionFromIdentificationResultsEnum {
        // Checked in order: an issuing country that was not skipped leads to country selection,
        // otherwise a skipped single document leads to the camera session, otherwise document
        // selection. A null config fails both comparisons and yields document selection.
        return if (identificationConfig?.getIssuingCountrySkippedState() ==
            IssuingCountrySkippedEnum.IssuingCountryNotSkipped
        ) HandleBackActionFromIdentificationResultsEnum.NavigateToCountrySelection else if (identificationConfig?.isSingleDocumentSkipped() == true) HandleBackActionFromIdentificationResultsEnum.NavigateToCameraSession else HandleBackActionFromIdentificationResultsEnum.NavigateToDocumentSelection
    }

}
