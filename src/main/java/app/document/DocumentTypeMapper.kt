/*
 * Turns document type DTOs into DocumentType models, with one output entry per input entry in the
 * same order and nothing dropped or merged. Each entry gets its additional step texts and
 * settings, its step list, and a resolved enum with its display item. OTHER is used whenever the
 * type cannot be resolved.
 */
package app.document

import android.content.Context
import app.document.model.DocumentType
import app.document.model.DocumentTypeData
import app.document.model.StepLocalization
import app.identity.model.DocumentName
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeDTO
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

object DocumentTypeMapper {
    
    fun toDocumentTypes(documentTypeDTOList: List<DocumentTypeDTO>, context: Context): List<DocumentType> {
        val documentTypeList = ArrayList<DocumentType>()
        
        for (documentTypeDTO in documentTypeDTOList) {
            val additionalStepDTO = documentTypeDTO.additionalSteps
            // LinkedHashMap keeps the additional steps in the order the DTO map yields them. A
            // null map gives an empty map, and null texts or settings become empty maps.
            val additionalSteps = LinkedHashMap<String, StepLocalization>()
            
            if (additionalStepDTO != null) {
                for ((key, value) in additionalStepDTO) {
                    val stepData = StepLocalization(
                        value.texts ?: emptyMap(),
                        value.settings ?: emptyMap()
                    )
                    additionalSteps[key] = stepData
                }
            }
            
            // Unknown or missing type names fall back to OTHER
            try {
                // A null type throws here. valueOf is case-sensitive, so "passport" fails while
                // "PASSPORT" resolves. Either failure goes to the catch.
                val type = documentTypeDTO.type!!
                val documentTypeEnum = DocumentTypeEnum.valueOf(type)
                
                val documentType = DocumentTypeData(
                    documentTypeEnum,
                    DocumentTypeItemFactory.createDocumentTypeItem(documentTypeEnum, context)
                )
                
                // A null step list defaults to FRONT, BACK, FACE; an empty list is kept as it is.
                documentTypeList.add(
                    DocumentType(
                        documentType,
                        documentTypeDTO.steps ?: arrayListOf(
                            Step.FRONT.jsonName,
                            Step.BACK.jsonName,
                            Step.FACE.jsonName
                        ),
                        additionalSteps
                    )
                )
            } catch (e: Exception) {
                // The catch takes any Exception, so an error from createDocumentTypeItem also
                // produces OTHER, carrying the raw type name, which may be null.
                documentTypeList.add(
                    DocumentType(
                        DocumentTypeData(
                            DocumentTypeEnum.OTHER,
                            DocumentName.DocumentNameUnknown(documentTypeDTO.type)
                        ),
                        documentTypeDTO.steps ?: arrayListOf(
                            Step.FRONT.jsonName,
                            Step.BACK.jsonName,
                            Step.FACE.jsonName
                        ),
                        additionalSteps
                    )
                )
            }
        }
        
        return documentTypeList
    }
}
