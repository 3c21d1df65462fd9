/*
 * Contract for choosing where the back action leads from the identification results.
 */
package identification

import com.gallaza.gallazaSdk.identificationresults.domain.models.HandleBackActionFromIdentificationResultsEnum

interface BackActionProvider {
    fun resolveBackAction(): HandleBackActionFromIdentificationResultsEnum
}
