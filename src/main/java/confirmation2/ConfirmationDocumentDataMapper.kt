/*
 * Turns an identification session and partner info into the confirmation screen's view model: a
 * document icon, a per-type description string resource and an ordered list of step titles.
 * buildViewModel first stores the session's steps, document type data and the partner's
 * zoomLiveliness flag in the shared data property. It then reads them back through two computed
 * getters and buildStepTitles, so data must be set before any of these run. Each call replaces
 * data, so the mapper holds only the latest session.
 */
package confirmation2

import app.document.DocumentIconResolver
import app.document.model.IdentificationSession
import app.document.model.IdentificationStep
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentDataUIViewModel
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel.TitleIntProvided
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel.TitleStringProvided
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallazaSdk.R
import confirmation.ConfirmationDocumentData
import java.util.Locale

class ConfirmationDocumentDataMapper {

    /**
     * Assigned only in buildViewModel; reading documentTypeId or descriptionPart2Res, or calling
     * buildStepTitles, before the first call throws UninitializedPropertyAccessException, as
     * lateinit requires.
     */
    lateinit var data: ConfirmationDocumentData

    /**
     * Recomputed on every read from the current document's type by delegating to
     * DocumentIconResolver.getSelectionIcon, so it follows whatever data holds at that moment.
     */
    private val documentTypeId: Int
        get() {
            val selectedDocumentTypeEnum = data.currentDocument.documentType
            return DocumentIconResolver.getSelectionIcon(selectedDocumentTypeEnum)
        }

    /**
     * The when is used as an expression and has no else branch, so it must cover every
     * DocumentTypeEnum constant; a new type will not compile until a description resource is
     * mapped here.
     */
    private val descriptionPart2Res: Int
        get() = when (data.currentDocument.documentType) {
            DocumentTypeEnum.ID_CARD -> R.string.gallaza_confirmation_view_information_document_type_id_card_description_part_2_v2
            DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_confirmation_view_information_document_type_driver_licence_description_part_2_v2
            DocumentTypeEnum.OTHER -> R.string.gallaza_confirmation_view_information_document_type_other_description_part_2_v2
            DocumentTypeEnum.PASSPORT -> R.string.gallaza_confirmation_view_information_document_type_passport_description_part_2_v2
            DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_confirmation_view_information_document_type_residence_permit_description_part_2_v2
            DocumentTypeEnum.VISA -> R.string.gallaza_confirmation_view_information_document_type_visa_description_part_2_v2
            DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_confirmation_view_information_document_type_border_crossing_description_part_2_v2
            DocumentTypeEnum.ASYLUM -> R.string.gallaza_confirmation_view_information_document_type_asylum_description_part_2_v2
            DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_confirmation_view_information_document_type_national_passport_description_part_2_v2
            DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_confirmation_view_information_document_type_international_passport_description_part_2_v2
            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_confirmation_view_information_document_type_provisional_driver_license_description_part_2_v2
            DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_confirmation_view_information_document_type_voter_card_description_part_2_v2
            DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_confirmation_view_information_document_old_id_card_description_part_2_v2
            DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_confirmation_view_information_document_travel_card_description_part_2_v2
            DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_confirmation_view_information_document_photo_card_description_part_2_v2
            DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_confirmation_view_information_document_military_card_description_part_2_v2
            DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_confirmation_view_information_proof_of_age_card_description_part_2_v2
            DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_confirmation_view_information_diplomatic_id_card_description_part_2_v2
            DocumentTypeEnum.PAN_CARD -> R.string.gallaza_confirmation_view_information_pan_card_description_part_2_v2
            DocumentTypeEnum.AADHAAR -> R.string.gallaza_confirmation_view_information_aadhaar_card_description_part_2_v2
        }

    fun buildViewModel(
        documentTypeClass: IdentificationSession,
        partnerInfo: PartnerInfo,
        locale: Locale
    ): ConfirmationDocumentDataUIViewModel {
        // Must come first, because the constructor arguments below read documentTypeId and
        // descriptionPart2Res, which dereference data.
        data = ConfirmationDocumentData(
            documentTypeClass.steps,
            documentTypeClass.documentTypeData,
            partnerInfo.zoomLiveliness
        )

        // Arguments are evaluated in order after data is set, so all three parts describe the same
        // session.
        return ConfirmationDocumentDataUIViewModel(
            documentTypeId,
            descriptionPart2Res,
            buildStepTitles(locale)
        )
    }

    /**
     * Walks the session's steps in order and adds at most one title per step, so the result keeps
     * step order but can be shorter than the step list, or empty. Example: steps FRONT, BACK, FACE
     * with partnerZoomEnabled true give the front, back and liveliness title resources.
     */
    private fun buildStepTitles(locale: Locale): List<ConfirmationDocumentStepTitleViewModel> {
        val stepTitles: MutableList<ConfirmationDocumentStepTitleViewModel> = mutableListOf()

        for (step in data.documentSteps) {
            if (step is IdentificationStep.SimpleStep) {
                // Simple steps are recognised by comparing their name with a Step constant's name;
                // SECOND_UTILITY_BILL and NFC below compare with jsonName instead. A simple step
                // that matches none of these adds no title.
                if (step.name == Step.FRONT.name) {
                    stepTitles.add(
                        TitleIntProvided(
                            R.string.gallaza_confirmation_view_document_steps_step_front_title_v2
                        )
                    )
                } else if (step.name == Step.BACK.name) {
                    stepTitles.add(
                        TitleIntProvided(
                            R.string.gallaza_confirmation_view_document_steps_step_back_title_v2
                        )
                    )
                } else if (step.name == Step.FACE.name) {
                    // The face step shows the liveliness title when the partner's zoomLiveliness
                    // flag was true, and the plain face title otherwise.
                    if (data.partnerZoomEnabled) {
                        stepTitles.add(
                            TitleIntProvided(
                                R.string.gallaza_confirmation_view_document_steps_step_liveliness_title_v2
                            )
                        )
                    } else {
                        stepTitles.add(
                            TitleIntProvided(
                                R.string.gallaza_confirmation_view_document_steps_step_face_title_v2
                            )
                        )
                    }
                } else if (step.name == Step.PASSPORT_COVER.name) {
                    stepTitles.add(
                        TitleIntProvided(
                            R.string.gallaza_confirmation_view_document_steps_step_passport_cover_title_v2
                        )
                    )
                } else if (step.name == Step.UTILITY_BILL.name) {
                    stepTitles.add(
                        TitleIntProvided(
                            R.string.gallaza_confirmation_view_document_steps_step_proof_of_address_title_v2
                        )
                    )
                } else if (step.name == Step.SECOND_UTILITY_BILL.jsonName) {
                    stepTitles.add(
                        TitleIntProvided(
                            R.string.gallaza_confirmation_view_document_steps_step_second_proof_of_address_title_v2
                        )
                    )
                } else if (step.name == Step.NFC.jsonName) {
                    // NFC is the only simple step given a literal string rather than a string
                    // resource.
                    stepTitles.add(TitleStringProvided("NFC"))
                } //else skip

            } else if (step is IdentificationStep.AdditionalStep) {
                // Additional steps carry their own texts keyed by language code; Locale.language
                // yields a code such as "en", so a step with no texts for that language gives null
                // here.
                val curLanguageTexts = step.texts[locale.language]

                val stepName = curLanguageTexts?.get("name")

                // An additional step is skipped when either its language entry or its "name" text
                // is missing, so no blank title is added.
                if (stepName != null) {
                    stepTitles.add(TitleStringProvided(stepName))
                }

            }
        }

        return stepTitles
    }
}
