/*
 * Builds the rows of the identification results screen from an identification session, with every
 * row in the loading state. resolveState is the entry point. Given a session, it maps that
 * session's steps through createLoadingState. Given none, it builds a placeholder passport session
 * with a front step and a face step, and returns its rows wrapped as unavailable results. Each row
 * gets spinner and divider drawables, the LOADING state, and a title from resolveStepTitle. That
 * title is a translated name for additional steps when one exists; otherwise it is a string
 * resource chosen by step name and, for front and back steps, by document type.
 */
package app.gallaza.results

import app.document.StepListMapper
import app.document.model.DocumentTypeData
import app.document.model.IdentificationSession
import app.document.model.IdentificationStep
import app.identity.model.DocumentName
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum
import com.gallazaSdk.R
import identification.results.step.IdentificationResultsStep
import identification.results.ui.IdentificationResultsStepUIViewModel
import identification.results.ui.ResultsTitleViewModel
import java.util.Locale

/**
 * Holds no state, so one instance can map any number of sessions and locales in any order.
 */
internal class ResultStepMapper {

    /**
     * Returns UnavailableResultsStep only when session is null and AvailableResultsStep otherwise;
     * in both branches every row is LOADING, since no other state is set anywhere in this mapper.
     */
    fun resolveState(session: IdentificationSession?, locale: Locale): IdentificationResultsStep {
        if (session == null) {
            // The placeholder session gives the screen a two-row skeleton, front then face, before
            // a real session exists. The combined and original lists are separate mutable list
            // instances, and the upload list is built by StepListMapper from a third copy of the
            // same two steps.
            val fallback = createLoadingState(
                IdentificationSession(
                    documentTypeData = DocumentTypeData(
                        enum = DocumentTypeEnum.PASSPORT,
                        nameUIViewModel = DocumentName.DocumentNameKnown(DocumentTypeEnum.PASSPORT.name),
                    ),
                    combinedStepList = mutableListOf(
                        IdentificationStep.SimpleStep(Step.FRONT.toString()),
                        IdentificationStep.SimpleStep(Step.FACE.toString()),
                    ),
                    originalStepList = mutableListOf(
                        IdentificationStep.SimpleStep(Step.FRONT.toString()),
                        IdentificationStep.SimpleStep(Step.FACE.toString()),
                    ),
                    imageUploadSteps = StepListMapper.toStepListItems(

                        mutableListOf(
                            IdentificationStep.SimpleStep(Step.FRONT.toString()),
                            IdentificationStep.SimpleStep(Step.FACE.toString()),
                        ),
                    ),
                ),
                locale = locale,
            )
            // Only the placeholder's rows are kept; wrapping them in UnavailableResultsStep
            // instead of returning the available form is what marks this case apart from a mapped
            // real session.
            return IdentificationResultsStep.UnavailableResultsStep(fallback.results)

        } else {
            return createLoadingState(session, locale)
        }
    }

    /**
     * Produces exactly one row per entry of session.steps, in the same order; an empty step list
     * yields an AvailableResultsStep with no rows.
     */
    private fun createLoadingState(session: IdentificationSession, locale: Locale): IdentificationResultsStep.AvailableResultsStep {
        // All rows share the same loading spinner and divider drawables; only the title differs
        // from step to step.
        val steps = session.steps.map { step ->
            IdentificationResultsStepUIViewModel(
                step = step,
                stepImageRes = R.drawable.gallaza_ic_results_view_step_spinner_status_loading_v2,
                stepDividerRes = R.drawable.gallaza_ic_results_view_step_divider_status_loading_v2,
                resultsTitleViewModel = resolveStepTitle(step, session.documentTypeData.documentType, locale),
                stepState = IdentificationResultsStepStateEnum.LOADING,
            )
        }
        return IdentificationResultsStep.AvailableResultsStep(steps)
    }

    /**
     * Title precedence: a translated name for an AdditionalStep wins; otherwise the step name
     * decides; NFC gets a fixed literal; every other known name maps to a string resource.
     */
    private fun resolveStepTitle(step: IdentificationStep, dte: DocumentTypeEnum, locale: Locale): ResultsTitleViewModel {
        // A SimpleStep carries no translations, so it always goes on to the name lookup below.
        if (step is IdentificationStep.SimpleStep) {
            // do nothing, will try to resolve the name
        } else if (step is IdentificationStep.AdditionalStep) {
            // try to get title from translation
            val result = step.texts[locale.language]?.get("name")
            if (result != null) {
                return ResultsTitleViewModel.ResultsTitleStringProvided(result)
            }
        }


        // The when is an expression that yields a resource id, except for NFC, which returns from
        // the method directly. Any unlisted name, including an additional step whose translation
        // was missing, gets the other-document front title.
        val id = when (step.name) {
            // NFC has no resource id here, so the same literal text is shown in every locale.
            Step.NFC.name -> return ResultsTitleViewModel.ResultsTitleStringProvided("NFC")
            Step.PASSPORT_COVER.name -> R.string.gallaza_identification_results_step_passport_cover_title_v2
            Step.FRONT.name -> {
                // This when has no else, so it must cover every DocumentTypeEnum constant; adding
                // a constant to that enum fails compilation until a branch is added here and in
                // the BACK case. For example, FRONT with ID_CARD yields the ID card front title.
                when (dte) {
                    DocumentTypeEnum.PASSPORT -> R.string.gallaza_identification_results_step_front_document_type_passport_title_v2
                    DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_identification_results_step_front_document_type_residence_permit_title_v2
                    DocumentTypeEnum.ID_CARD -> R.string.gallaza_identification_results_step_front_document_type_id_card_title_v2
                    DocumentTypeEnum.OTHER -> R.string.gallaza_identification_results_step_front_document_type_other_title_v2
                    DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_identification_results_step_front_document_type_driver_license_title_v2
                    DocumentTypeEnum.VISA -> R.string.gallaza_identification_results_step_front_document_type_visa_title_v2
                    DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_identification_results_step_front_document_type_border_crossing_title_v2
                    DocumentTypeEnum.ASYLUM -> R.string.gallaza_identification_results_step_front_document_type_asylum_title_v2
                    DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_identification_results_step_front_document_type_national_passport_title_v2
                    DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_identification_results_step_front_document_type_international_passport_title_v2
                    DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_identification_results_step_front_document_type_provisional_driver_license_title_v2
                    DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_identification_results_step_front_document_type_voter_card_title_v2
                    DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_identification_results_step_front_document_type_old_id_card_title_v2
                    DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_identification_results_step_front_document_type_travel_card_title_v2
                    DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_identification_results_step_front_document_type_photo_card_title_v2
                    DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_identification_results_step_front_document_type_military_card_title_v2
                    DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_identification_results_step_front_document_type_proof_of_age_card_title_v2
                    DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_identification_results_step_front_document_type_diplomatic_id_card_title_v2
                    DocumentTypeEnum.PAN_CARD -> R.string.gallaza_identification_results_step_front_document_type_pan_card_title_v2
                    DocumentTypeEnum.AADHAAR -> R.string.gallaza_identification_results_step_front_document_type_aadhaar_card_title_v2
                }
            }
            Step.BACK.name -> {
                when (dte) {
                    DocumentTypeEnum.PASSPORT -> R.string.gallaza_identification_results_step_front_document_type_passport_title_v2
                    DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_identification_results_step_back_document_type_residence_permit_title_v2
                    DocumentTypeEnum.ID_CARD -> R.string.gallaza_identification_results_step_back_document_type_id_card_title_v2
                    DocumentTypeEnum.OTHER -> R.string.gallaza_identification_results_step_back_document_type_other_title_v2
                    DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_identification_results_step_back_document_type_driver_license_title_v2
                    DocumentTypeEnum.VISA -> R.string.gallaza_identification_results_step_back_document_type_visa_title_v2
                    DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_identification_results_step_back_document_type_border_crossing_title_v2
                    DocumentTypeEnum.ASYLUM -> R.string.gallaza_identification_results_step_back_document_type_asylum_title_v2
                    DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_identification_results_step_back_document_type_national_passport_title_v2
                    DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_identification_results_step_back_document_type_international_passport_title_v2
                    DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_identification_results_step_back_document_type_provisional_driver_license_title_v2
                    DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_identification_results_step_back_document_type_voter_card_title_v2
                    DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_identification_results_step_back_document_type_old_id_card_title_v2
                    DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_identification_results_step_back_document_type_travel_card_title_v2
                    DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_identification_results_step_back_document_type_photo_card_title_v2
                    DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_identification_results_step_back_document_type_military_card_title_v2
                    DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_identification_results_step_back_document_type_proof_of_age_card_title_v2
                    DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_identification_results_step_back_document_type_diplomatic_id_card_title_v2
                    DocumentTypeEnum.PAN_CARD -> R.string.gallaza_identification_results_step_back_document_type_pan_card_title_v2
                    DocumentTypeEnum.AADHAAR -> R.string.gallaza_identification_results_step_back_document_type_aadhaar_card_title_v2
                }
            }
            Step.FACE.name -> R.string.gallaza_identification_results_step_face
            Step.UTILITY_BILL.name -> R.string.gallaza_identification_results_step_proof_of_address_title_v2
            Step.SECOND_UTILITY_BILL.jsonName -> R.string.gallaza_identification_results_step_second_proof_of_address_title_v2
            else -> R.string.gallaza_identification_results_step_front_document_type_other_title_v2
        }

        // The title is handed over as a resource id, to be turned into text by whoever renders it;
        // the second argument is null for every step mapped here.
        return ResultsTitleViewModel.ResultsTitleIntProvided(id, null)
    }
}
