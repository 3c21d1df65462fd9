/*
 * Builds a fixed identification session for the OTHER document type, with front, back and face
 * capture steps in that order. The same three steps are created as three separate mutable lists,
 * and the last one is turned into step list items by StepListMapper, so changing one list leaves
 * the others as they are.
 */
package documents

import android.content.Context
import app.document.model.DocumentTypeData
import app.document.model.IdentificationSession
import app.document.model.IdentificationStep.SimpleStep
import app.document.DocumentTypeItemFactory
import app.document.StepListMapper
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

class DocumentConfigProvider {

    fun createDocumentConfig(context: Context): IdentificationSession {

        // The document type is fixed here, and the context passed in is used only to build the
        // document type item for this type.
        val documentTypeEnum = DocumentTypeEnum.OTHER
        val frontStep = Step.FRONT.toString()
        val backStep = Step.BACK.toString()
        val faceStep = Step.FACE.toString()

        return IdentificationSession(
            DocumentTypeData(
                documentTypeEnum,
                DocumentTypeItemFactory.createDocumentTypeItem(
                    documentTypeEnum,
                    context
                )
            ),
            mutableListOf(
                SimpleStep(frontStep),
                SimpleStep(backStep),
                SimpleStep(faceStep)
            ),
            mutableListOf(
                SimpleStep(frontStep),
                SimpleStep(backStep),
                SimpleStep(faceStep)
            ),
            StepListMapper.toStepListItems(
                mutableListOf(
                    SimpleStep(frontStep),
                    SimpleStep(backStep),
                    SimpleStep(faceStep)
                )
            )
        )
    }
}
