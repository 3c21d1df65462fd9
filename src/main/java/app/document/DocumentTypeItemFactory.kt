/*
 * Turns a DocumentTypeEnum value into a DocumentName.DocumentNameKnown whose text is a localized
 * document-type title read from the SDK's string resources. It keeps no state; each call reads the
 * string from the given Context and builds a new item. The mapping is a single `when` expression
 * with one branch per enum constant and no `else`, so the compiler requires every DocumentTypeEnum
 * constant to be listed. Adding a constant to the enum therefore fails to compile until a branch
 * and a matching string resource are added here.
 */
package app.document

import android.content.Context
import app.identity.model.DocumentName
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallazaSdk.R

/**
 * Stateless singleton, so it can be called from any screen without setup. Its only input besides
 * the enum is the Context used to resolve strings.
 */
internal object DocumentTypeItemFactory {

    /**
     * Creates new document type list item *(DocumentNameKnown)* by given @param [documentType].
     *
     * @return [DocumentName.DocumentNameKnown]
     */
    fun createDocumentTypeItem(
        documentType: DocumentTypeEnum,
        context: Context
    ): DocumentName.DocumentNameKnown {
        // Used as the return expression, so this `when` must be exhaustive over DocumentTypeEnum.
        // Each branch only differs in the string resource it reads. Titles are resolved through
        // `context.resources` at call time, so they follow that Context's current locale and
        // configuration. A new item is created on every call, and nothing is cached.
        return when (documentType) {
            // Example: ID_CARD with an English-locale Context gives a DocumentNameKnown holding
            // the text of the id_card_title_v2 resource in that locale.
            DocumentTypeEnum.ID_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_id_card_title_v2)
            )
            DocumentTypeEnum.PASSPORT -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_passport_title_v2)
            )
            DocumentTypeEnum.OTHER -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_other_title_v2)
            )
            // The resource name spells "licence" while the enum spells LICENSE, so a search by the
            // enum spelling will not find this string.
            DocumentTypeEnum.DRIVER_LICENSE -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_driver_licence_title_v2)
            )
            // This resource name ends in "titlev2" without the underscore the other keys use; it
            // must be referenced exactly as written.
            DocumentTypeEnum.RESIDENCE_PERMIT -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_residence_permit_titlev2)
            )
            DocumentTypeEnum.VISA -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_visa_title_v2)
            )
            DocumentTypeEnum.BORDER_CROSSING -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_border_crossing_title_v2)
            )
            DocumentTypeEnum.ASYLUM -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_asylum_title_v2)
            )
            DocumentTypeEnum.NATIONAL_PASSPORT -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_national_passport_title_v2)
            )
            DocumentTypeEnum.INTERNATIONAL_PASSPORT -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_international_passport_title_v2)
            )
            // Kept as a separate branch from DRIVER_LICENSE, with its own title resource.
            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_provisional_driver_license_title_v2)
            )
            DocumentTypeEnum.VOTER_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_voter_card_title_v2)
            )
            DocumentTypeEnum.OLD_ID_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_old_id_card_title_v2)
            )
            DocumentTypeEnum.TRAVEL_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_travel_card_title_v2)
            )
            DocumentTypeEnum.PHOTO_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_photo_card_title_v2)
            )
            DocumentTypeEnum.MILITARY_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_military_card_title_v2)
            )
            DocumentTypeEnum.PROOF_OF_AGE_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_proof_of_age_card_title_v2)
            )
            // The enum is DIPLOMATIC_ID, but the resource key says diplomatic_id_card. Renaming
            // one does not rename the other.
            DocumentTypeEnum.DIPLOMATIC_ID -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_diplomatic_id_card_title_v2)
            )
            DocumentTypeEnum.PAN_CARD -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_pan_card_title_v2)
            )
            // The enum is AADHAAR, but the resource key says aadhaar_card. Changing the resource
            // name also means editing this branch.
            DocumentTypeEnum.AADHAAR -> DocumentName.DocumentNameKnown(
                context.resources.getString(R.string.gallaza_documents_selection_view_list_item_document_type_aadhaar_card_title_v2)
            )
        }
    }
}
