/*
 * Converts the analysis DTO into DocumentProcessingInfo, replacing every nullable field with a
 * default so downstream code never sees null: strings become empty, and lists and maps become
 * empty.
 */
package app.documentanalysis

import app.document.model.DocumentProcessingInfo
import app.document.model.StepLocalization
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.AdditionalStepDTO
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO

object DocumentDataMapper {

  fun mapDocumentData(
    documentData: DocumentDataAfterAnalyzationDTO
  ): DocumentProcessingInfo {
    return DocumentProcessingInfo(
      documentType = documentData.documentType ?: "",
      identificationSteps = documentData.identificationSteps ?: emptyList(),
      additionalSteps = mapAdditionalSteps(documentData.additionalSteps),
      frontProcessingId = documentData.frontProcessingId ?: "",
      processingId = documentData.processingId ?: "",
      backProcessingId = documentData.backProcessingId ?: ""
    )
  }

  /**
   * A null map gives an empty result. The LinkedHashMap keeps entries in the order the source map
   * iterates, which fixes the order of additional steps in DocumentAnalysisPoller.
   */
  private fun mapAdditionalSteps(
    steps: Map<String, AdditionalStepDTO>?
  ): Map<String, StepLocalization> {
    val result = LinkedHashMap<String, StepLocalization>()

    steps?.forEach { (key, dto) ->
      result[key] = StepLocalization(
        texts = dto.texts ?: emptyMap(),
        settings = dto.settings ?: emptyMap()
      )
    }

    return result
  }
}
