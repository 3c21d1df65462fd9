/*
 * Maps each document type to a drawable resource id for three screens: the type choice list, the
 * front-side capture step and the back-side capture step. The object holds no state, so its three
 * lookups are pure functions that can be called in any order. Each lookup is a `when` expression
 * over DocumentTypeEnum with no else branch, so it must cover every constant; adding a constant to
 * the enum means adding a branch to all three before the code compiles again. Several types share
 * artwork; for example, OLD_ID_CARD, PAN_CARD and AADHAAR reuse the generic ID card drawables.
 */
package app.document

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallazaSdk.R

object DocumentIconResolver {
    
    /**
     * Returns the icon for the type choice list. It differs from getFrontIcon only for PASSPORT
     * and INTERNATIONAL_PASSPORT, which get the plain passport drawable here instead of the
     * front-specific one.
     */
    fun getSelectionIcon(documentTypeEnum: DocumentTypeEnum): Int {
        return when (documentTypeEnum) {
            DocumentTypeEnum.ID_CARD                  -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
            DocumentTypeEnum.PASSPORT                 -> R.drawable.gallaza_ic_documents_type_selection_passport_v2
            DocumentTypeEnum.OTHER                    -> R.drawable.gallaza_ic_documents_type_selection_other_v2
            DocumentTypeEnum.DRIVER_LICENSE           -> R.drawable.gallaza_ic_documents_type_selection_driver_license_v2
            DocumentTypeEnum.RESIDENCE_PERMIT         -> R.drawable.gallaza_ic_documents_type_selection_residence_permit_v2
            DocumentTypeEnum.VISA                     -> R.drawable.gallaza_ic_documents_type_selection_visa_v2
            DocumentTypeEnum.BORDER_CROSSING          -> R.drawable.gallaza_ic_documents_type_selection_border_crossing_v2
            DocumentTypeEnum.ASYLUM                   -> R.drawable.gallaza_ic_documents_type_selection_asylum_v2
            DocumentTypeEnum.NATIONAL_PASSPORT        -> R.drawable.gallaza_ic_documents_type_selection_national_passport_v2
            // INTERNATIONAL_PASSPORT shares the PASSPORT drawable, so replacing that resource
            // changes both entries.
            DocumentTypeEnum.INTERNATIONAL_PASSPORT   -> R.drawable.gallaza_ic_documents_type_selection_passport_v2
            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.drawable.gallaza_ic_documents_type_selection_provisional_driver_license_v2
            DocumentTypeEnum.VOTER_CARD               -> R.drawable.gallaza_ic_documents_type_selection_voter_card_v2
            // OLD_ID_CARD, PAN_CARD and AADHAAR all resolve to the ID card drawable, as ID_CARD
            // does. In getBackIcon all four move together to the ID card back drawable.
            DocumentTypeEnum.OLD_ID_CARD              -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
            DocumentTypeEnum.TRAVEL_CARD              -> R.drawable.gallaza_ic_documents_type_selection_national_travel_card_v2
            DocumentTypeEnum.PHOTO_CARD               -> R.drawable.gallaza_ic_documents_type_selection_national_photo_card_v2
            DocumentTypeEnum.MILITARY_CARD            -> R.drawable.gallaza_ic_documents_type_selection_military_card_v2
            DocumentTypeEnum.PROOF_OF_AGE_CARD        -> R.drawable.gallaza_ic_documents_type_selection_proof_of_age_document_v2
            // DIPLOMATIC_ID gets the same drawable from all three lookups. Its resource name has
            // no selection segment, so a search by the shared prefix will not find it.
            DocumentTypeEnum.DIPLOMATIC_ID            -> R.drawable.gallaza_ic_documents_type_diplomatic_id_card_v2
            DocumentTypeEnum.PAN_CARD                 -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
            DocumentTypeEnum.AADHAAR                  -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
        }
    }
    
    /**
     * Returns the icon for the front-side step. Only the two passport types differ from
     * getSelectionIcon and switch to passport_front_v2; every other type reuses its selection
     * drawable.
     */
    fun getFrontIcon(documentTypeEnum: DocumentTypeEnum): Int {
        return when (documentTypeEnum) {
            DocumentTypeEnum.ID_CARD                  -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
            // PASSPORT and INTERNATIONAL_PASSPORT are the only entries whose drawable is specific
            // to this method.
            DocumentTypeEnum.PASSPORT                 -> R.drawable.gallaza_ic_documents_type_selection_passport_front_v2
            DocumentTypeEnum.OTHER                    -> R.drawable.gallaza_ic_documents_type_selection_other_v2
            DocumentTypeEnum.DRIVER_LICENSE           -> R.drawable.gallaza_ic_documents_type_selection_driver_license_v2
            DocumentTypeEnum.RESIDENCE_PERMIT         -> R.drawable.gallaza_ic_documents_type_selection_residence_permit_v2
            DocumentTypeEnum.VISA                     -> R.drawable.gallaza_ic_documents_type_selection_visa_v2
            DocumentTypeEnum.BORDER_CROSSING          -> R.drawable.gallaza_ic_documents_type_selection_border_crossing_v2
            DocumentTypeEnum.ASYLUM                   -> R.drawable.gallaza_ic_documents_type_selection_asylum_v2
            DocumentTypeEnum.NATIONAL_PASSPORT        -> R.drawable.gallaza_ic_documents_type_selection_national_passport_v2
            DocumentTypeEnum.INTERNATIONAL_PASSPORT   -> R.drawable.gallaza_ic_documents_type_selection_passport_front_v2
            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.drawable.gallaza_ic_documents_type_selection_provisional_driver_license_v2
            DocumentTypeEnum.VOTER_CARD               -> R.drawable.gallaza_ic_documents_type_selection_voter_card_v2
            DocumentTypeEnum.OLD_ID_CARD              -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
            DocumentTypeEnum.TRAVEL_CARD              -> R.drawable.gallaza_ic_documents_type_selection_national_travel_card_v2
            DocumentTypeEnum.PHOTO_CARD               -> R.drawable.gallaza_ic_documents_type_selection_national_photo_card_v2
            DocumentTypeEnum.MILITARY_CARD            -> R.drawable.gallaza_ic_documents_type_selection_military_card_v2
            DocumentTypeEnum.PROOF_OF_AGE_CARD        -> R.drawable.gallaza_ic_documents_type_selection_proof_of_age_document_v2
            DocumentTypeEnum.DIPLOMATIC_ID            -> R.drawable.gallaza_ic_documents_type_diplomatic_id_card_v2
            DocumentTypeEnum.PAN_CARD                 -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
            DocumentTypeEnum.AADHAAR                  -> R.drawable.gallaza_ic_documents_type_selection_id_card_v2
        }
    }
    
    /**
     * Returns the icon for the back-side step. ID_CARD, OLD_ID_CARD, PAN_CARD, AADHAAR,
     * DRIVER_LICENSE and RESIDENCE_PERMIT switch to back-specific drawables. The rest, passports
     * included, keep their selection drawable. For example, PAN_CARD gives id_card_back_v2 here
     * but id_card_v2 from the other two lookups.
     */
    fun getBackIcon(documentTypeEnum: DocumentTypeEnum): Int {
        return when (documentTypeEnum) {
            DocumentTypeEnum.ID_CARD                  -> R.drawable.gallaza_ic_documents_type_selection_id_card_back_v2
            // Passports go back to the plain passport drawable here, not the front variant that
            // getFrontIcon returns.
            DocumentTypeEnum.PASSPORT                 -> R.drawable.gallaza_ic_documents_type_selection_passport_v2
            DocumentTypeEnum.OTHER                    -> R.drawable.gallaza_ic_documents_type_selection_other_v2
            DocumentTypeEnum.DRIVER_LICENSE           -> R.drawable.gallaza_ic_documents_type_selection_driver_license_back_v2
            DocumentTypeEnum.RESIDENCE_PERMIT         -> R.drawable.gallaza_ic_documents_type_selection_residence_permit_back_v2
            DocumentTypeEnum.VISA                     -> R.drawable.gallaza_ic_documents_type_selection_visa_v2
            DocumentTypeEnum.BORDER_CROSSING          -> R.drawable.gallaza_ic_documents_type_selection_border_crossing_v2
            DocumentTypeEnum.ASYLUM                   -> R.drawable.gallaza_ic_documents_type_selection_asylum_v2
            DocumentTypeEnum.NATIONAL_PASSPORT        -> R.drawable.gallaza_ic_documents_type_selection_national_passport_v2
            DocumentTypeEnum.INTERNATIONAL_PASSPORT   -> R.drawable.gallaza_ic_documents_type_selection_passport_v2
            // PROVISIONAL_DRIVER_LICENSE keeps a single drawable on every step, unlike
            // DRIVER_LICENSE above, which has a back variant.
            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.drawable.gallaza_ic_documents_type_selection_provisional_driver_license_v2
            DocumentTypeEnum.VOTER_CARD               -> R.drawable.gallaza_ic_documents_type_selection_voter_card_v2
            DocumentTypeEnum.OLD_ID_CARD              -> R.drawable.gallaza_ic_documents_type_selection_id_card_back_v2
            DocumentTypeEnum.TRAVEL_CARD              -> R.drawable.gallaza_ic_documents_type_selection_national_travel_card_v2
            DocumentTypeEnum.PHOTO_CARD               -> R.drawable.gallaza_ic_documents_type_selection_national_photo_card_v2
            DocumentTypeEnum.MILITARY_CARD            -> R.drawable.gallaza_ic_documents_type_selection_military_card_v2
            DocumentTypeEnum.PROOF_OF_AGE_CARD        -> R.drawable.gallaza_ic_documents_type_selection_proof_of_age_document_v2
            DocumentTypeEnum.DIPLOMATIC_ID            -> R.drawable.gallaza_ic_documents_type_diplomatic_id_card_v2
            // PAN_CARD and AADHAAR follow ID_CARD onto the ID card back drawable, so all four
            // ID-card-like types show the same icon on this step.
            DocumentTypeEnum.PAN_CARD                 -> R.drawable.gallaza_ic_documents_type_selection_id_card_back_v2
            DocumentTypeEnum.AADHAAR                  -> R.drawable.gallaza_ic_documents_type_selection_id_card_back_v2
        }
    }
}
