/*
 * Builds one identification session per document type, in input order. Each session's steps are
 * the type's step names as simple steps, then an NFC step when required, then one additional step
 * per entry of the type's additional step map. An empty input gives an empty list.
 */
package gallaza.mapper

import app.document.StepListMapper
import app.document.model.DocumentType
import app.document.model.IdentificationSession
import app.document.model.IdentificationStep
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

object DocumentStepsMapper {

  /**
   * Maps each [DocumentType] to an [IdentificationSession].
   * The NFC step is appended when required, followed by the additional steps.
   * */
  fun toSessions(
    documentsList: List<DocumentType>,
    isNfcRequired: Boolean
  ): List<IdentificationSession> = ArrayList<IdentificationSession>().apply {
    if (documentsList.isNotEmpty()) {
      documentsList.forEach { documentType ->
        val steps: MutableList<IdentificationStep> = mutableListOf()
        documentType.steps.forEach { step ->
          steps.add(IdentificationStep.SimpleStep(step))
        }

        if (isNfcRequired) {
          steps.add(IdentificationStep.SimpleStep(Step.NFC.name))
        }

        val additionalSteps = documentType.additionalSteps
        // Follows the map's iteration order; getValue(it.key) yields the same StepLocalization as
        // it.value, so it never throws here.
        additionalSteps.forEach {
          steps.add(
            IdentificationStep.AdditionalStep(
              name = it.key,
              texts = additionalSteps.getValue(it.key).texts,
              settings = additionalSteps.getValue(it.key).settings
            )
          )
        }

        // The same list instance is passed as both combined and original steps, and the session
        // starts at its default index of -1.
        add(

          IdentificationSession(
            documentType.type,
            steps,
            steps,
            StepListMapper.toStepListItems(steps)
          )
        )
      }
    }
  }

}
