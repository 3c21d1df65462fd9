/*
 * Turns one capture step name plus a document type into the CurrentStepUIViewModel a capture or
 * upload screen renders: frame aspect ratio, instruction label, preview, result and upload titles,
 * result card titles, and upload flags. The public createState stores the document type and
 * delegates to the private createState, which calls each resolver in constructor order. Every
 * resolver branches on the step string, compared with Step names, and on the stored document type.
 * Unknown steps fall back to the raw step text with underscores turned into spaces. Upload flags
 * and custom localized texts come from the session store's current IdentificationStep and from
 * PartnerInfo instead.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.GallazaInstructionsType
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import com.gallazaSdk.R
import app.identification.GallazaSessionStore
import app.document.model.IdentificationStep
import app.core.toDeviceType
import currentstep.CurrentStepUIViewModel
import currentstep.PhotoResultDetailsCardTitlesViewModel
import currentstep.StepTextViewModel
import currentstep.UploadTitle
import java.util.Locale

/**
 * Builds the CurrentStepUIViewModel for one capture step. Output depends on the step string, on
 * the document type kept from earlier calls, and on the session store's current IdentificationStep, so the same
 * step can give different state over time.
 */
class StepUiStateFactory(
    private val settings: GallazaSettingsV2,
    private val partnerInfo: PartnerInfo,
    private val sessionStore: GallazaSessionStore,
    private val locale: Locale
) {
    /**
     * Last step string handed to the public createState. It starts as FRONT's toString(). The
     * resolvers receive the step as a parameter rather than reading this field.
     */
    private var step: String = Step.FRONT.toString()

    /**
     * Document type that every resolver branches on. It starts as PASSPORT and is replaced only
     * when the public createState gets a non-null type, so it keeps the last non-null value across
     * calls.
     */
    private var documentType: DocumentTypeEnum = DocumentTypeEnum.PASSPORT

    /**
     * Ratio returned by resolveAspectRatio only when the document type is ID_CARD and the step is
     * FRONT or BACK.
     */
    private val idCardRatio = 1.5789474f

    /**
     * Ratio returned by resolveAspectRatio for FRONT and BACK of every type other than ID_CARD,
     * and for any step that is not FRONT, BACK or FACE.
     */
    private val defaultRatio = 1.4367816f

    /**
     * Arguments are positional and must stay in CurrentStepUIViewModel's constructor order.
     * isGenericStep and the three upload checks look at the session's current IdentificationStep, not at the
     * step string, so they follow the session even when step names a different step.
     */
    private fun createState(step: String): CurrentStepUIViewModel {
        // Every resolver called here reads the documentType field, so the public overload must
        // update that field before delegating. The step string is passed through unchanged, so the
        // FRONT, BACK and FACE checks need exact, case-sensitive Step names.
        return CurrentStepUIViewModel(
            resolveAspectRatio(step),
            resolveInstruction(step),
            step,
            resolveRemoteInformation(step),
            resolveResultsInformation(step),
            resolveUploadTitle(step),
            createResultTitles(step),
            canUploadAnyDocument(),
            isGenericStep(sessionStore.getDocumentType()?.getCurrentStep()),
            canUploadPdf(),
            canUploadImages()
        )
    }

    /**
     * Replaces only underscores; case is kept. For example, "EXTRA_DOC" becomes "EXTRA DOC". It
     * supplies the fallback label when a step has no matching resource.
     */
    private fun toDisplayName(s: String): String = s.replace("_", " ")

    /**
     * Picks which instruction style resolveInstruction should use. An explicit value in the UI
     * settings wins. NONE there does not mean "no instructions"; it means "use the device-based
     * default" below.
     */
    private fun resolveInstructionsType(): GallazaInstructionsType {
        // Any configured value other than NONE, such as DRAWER or DIALOG, is returned as is, and
        // partnerInfo.showInstruction is then ignored.
        if (settings.gallazaUISettingsV2.gallazaInstructionsType != GallazaInstructionsType.NONE) {
            return settings.gallazaUISettingsV2.gallazaInstructionsType
        }

        // This is a when expression, so it must cover every GallazaDeviceTypeEnum value, and a new
        // constant needs a branch here. MOBILE_APP shows DIALOG only when the partner has
        // showInstruction set. MOBILE_SDK gets NONE from this default path.
        return when (DeviceType.toDeviceType()) {
            GallazaDeviceTypeEnum.MOBILE_APP -> if (partnerInfo.showInstruction) GallazaInstructionsType.DIALOG else GallazaInstructionsType.NONE
            GallazaDeviceTypeEnum.MOBILE_SDK -> GallazaInstructionsType.NONE
        }
    }

    /**
     * Chooses the capture frame ratio from the step and the stored document type. With
     * documentType ID_CARD, both "FRONT" and "BACK" return idCardRatio. With PASSPORT, both return
     * defaultRatio. A step such as "PASSPORT_COVER" matches none of the branches and also gets
     * defaultRatio.
     */
    private fun resolveAspectRatio(step: String): Float {
        if (step == Step.FRONT.name) {
            return when (documentType) {
                DocumentTypeEnum.ID_CARD -> idCardRatio
                else -> defaultRatio
            }
        } else if (step == Step.BACK.name) {
            // The BACK branch gives the same result as FRONT: only ID_CARD differs from the
            // default.
            return when (documentType) {
                DocumentTypeEnum.ID_CARD -> idCardRatio
                else -> defaultRatio
            }
        } else if (step == Step.FACE.name) {
            // FACE returns -1f whatever the document type, unlike the positive ratios returned for
            // every other step.
            return -1f
        }

        return defaultRatio
    }

    /**
     * Reads a custom description for the session's current step, keyed first by the locale's
     * language code and then by "description". Only an AdditionalStep carries such texts. Every
     * other case returns null, and the caller then uses built-in resources.
     */
    private fun getLocalizedDescription(): String? {
        // Returns null when the session has no document type or that document type has no current
        // step.
        val currentStep = sessionStore.getDocumentType()?.getCurrentStep() ?: return null

        when (currentStep) {
            is IdentificationStep.SimpleStep -> {
                return null
            }
            is IdentificationStep.AdditionalStep -> {
                // Locale.getLanguage gives only the language part, such as "en" for an English
                // locale in any region, so all regions share one texts entry.
                val language = locale.language
                // There is no fallback to another language. If texts has no entry for, say, "de",
                // the lookup yields null and so does the whole result.
                val stepTexts = currentStep.texts[language]

                return stepTexts?.get("description")
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Maps the step and document type to an instruction label, based on the resolved instruction
     * style. For example, DRAWER with ID_CARD and "BACK" gives ID_CARD_BACK, while DIALOG with the
     * same inputs gives DOCUMENT_GENERIC. Any pair that no branch handles keeps
     * INSTRUCTION_NOT_NEEDED.
     */
    private fun resolveInstruction(step: String): InstructionEnum {
        // This default is the result for style NONE, for steps other than FRONT, BACK and FACE,
        // and for the per-type gaps described below.
        var label = InstructionEnum.INSTRUCTION_NOT_NEEDED

        // The style is resolved once per call and can change between calls only if the settings or
        // partner info objects change.
        when (resolveInstructionsType()) {
            // DRAWER gives type-specific labels for FRONT and BACK. FACE depends only on
            // partnerInfo.zoomLiveliness, with the same two choices for every document type.
            GallazaInstructionsType.DRAWER -> {
                when (documentType) {
                    DocumentTypeEnum.ID_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.ID_CARD_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.ID_CARD_BACK
                        } else if (step == Step.FACE.name) {
                            // zoomLiveliness decides between the liveness face label and the plain
                            // face label. The same rule repeats in every document-type branch
                            // below.
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    // PASSPORT handles only FRONT and FACE. A "BACK" step for a passport under
                    // DRAWER keeps INSTRUCTION_NOT_NEEDED.
                    DocumentTypeEnum.PASSPORT -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.PASSPORT
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    // Residence permits, like ID cards, have their own FRONT and BACK labels.
                    DocumentTypeEnum.RESIDENCE_PERMIT -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.RESIDENCE_PERMIT_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.RESIDENCE_PERMIT_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    // DRIVER_LICENSE matches PASSPORT: only FRONT and FACE set a label, so "BACK"
                    // keeps INSTRUCTION_NOT_NEEDED.
                    DocumentTypeEnum.DRIVER_LICENSE -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.DRIVER_LICENSE
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    // From OTHER to the end of this when, every document type uses the OTHER_FRONT
                    // and OTHER_BACK labels plus the shared FACE rule. Only ID_CARD, PASSPORT,
                    // RESIDENCE_PERMIT and DRIVER_LICENSE have dedicated document labels.
                    DocumentTypeEnum.OTHER -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    // VISA reuses OTHER's labels, even though it has its own title resources
                    // elsewhere in this class.
                    DocumentTypeEnum.VISA -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.BORDER_CROSSING -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.ASYLUM -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.NATIONAL_PASSPORT -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.INTERNATIONAL_PASSPORT -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.VOTER_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.OLD_ID_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.TRAVEL_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.PHOTO_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.MILITARY_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.PROOF_OF_AGE_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.DIPLOMATIC_ID -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    DocumentTypeEnum.PAN_CARD -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }

                    // AADHAAR is the last listed type and also falls under the OTHER label scheme.
                    DocumentTypeEnum.AADHAAR -> {
                        if (step == Step.FRONT.name) {
                            label = InstructionEnum.OTHER_FRONT
                        } else if (step == Step.BACK.name) {
                            label = InstructionEnum.OTHER_BACK
                        } else if (step == Step.FACE.name) {
                            label = if (partnerInfo.zoomLiveliness) {
                                InstructionEnum.FACE_PHOTO_WITH_LIVENESS
                            } else {
                                InstructionEnum.FACE_PHOTO
                            }
                        }
                    }
                }
            }

            // DIALOG ignores the document type: FACE gets FACE_GENERIC, and FRONT or BACK get
            // DOCUMENT_GENERIC. PASSPORT_COVER, utility bill steps and unknown steps keep
            // INSTRUCTION_NOT_NEEDED.
            GallazaInstructionsType.DIALOG ->
                if (step == Step.FACE.name) {
                    label = InstructionEnum.FACE_GENERIC
                } else if (step == Step.FRONT.name || step == Step.BACK.name) {
                    label = InstructionEnum.DOCUMENT_GENERIC
                }

            else -> {}
        }

        // For style NONE, the empty else branch leaves the label untouched, so the default is
        // returned.
        return label
    }

    /**
     * Picks the resource ids for the photo result details card. FRONT and BACK each get two
     * titles. Every other step, FACE included, gets one default title and null for the second, so
     * the card must handle a missing second title.
     */
    private fun createResultTitles(step: String): PhotoResultDetailsCardTitlesViewModel {
        return if (step == Step.FRONT.name) {
            PhotoResultDetailsCardTitlesViewModel(
                R.string.gallaza_document_camera_results_view_details_first_title_v2_front,
                R.string.gallaza_document_camera_results_view_details_second_title_v2_front
            )
        } else if (step == Step.BACK.name) {
            PhotoResultDetailsCardTitlesViewModel(
                R.string.gallaza_document_camera_results_view_details_first_title_v2_back,
                R.string.gallaza_document_camera_results_view_details_second_title_v2_back
            )
        } else {
            // The null second title is the only case where this view model has no second resource.
            PhotoResultDetailsCardTitlesViewModel(
                R.string.gallaza_document_camera_results_view_details_title_v2_default,
                null
            )
        }
    }

    /**
     * Builds the upload screen title. A known step yields a TitleResource, and anything else
     * yields TitleText from the step name. For example, "FRONT" with ID_CARD gives the front ID
     * card title resource, while "EXTRA_DOC" gives TitleText("EXTRA DOC").
     */
    private fun resolveUploadTitle(step: String): UploadTitle {
        // PASSPORT_COVER is checked first and does not depend on the stored document type.
        val label: Int? = if (step == Step.PASSPORT_COVER.name) {
            R.string.gallaza_upload_results_view_information_step_front_document_type_passport_cover_title_v2
        } else if (step == Step.FRONT.name) {
            // This when is an expression with no else, so it must list every DocumentTypeEnum
            // constant. Adding a constant makes this stop compiling until it gets a branch here,
            // in the BACK branch below, and in the matching whens of the other title resolvers.
            when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_id_card_title_v2

                DocumentTypeEnum.PASSPORT -> R.string.gallaza_upload_results_view_information_step_front_document_type_passport_title_v2

                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_upload_results_view_information_step_front_document_type_residence_permit_title_v2

                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_upload_results_view_information_step_front_document_type_driver_license_title_v2

                DocumentTypeEnum.OTHER -> R.string.gallaza_upload_results_view_information_step_front_document_type_other_title_v2
                DocumentTypeEnum.VISA -> R.string.gallaza_upload_results_view_information_step_front_document_type_visa_title_v2
                DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_upload_results_view_information_step_front_document_type_border_crossing_title_v2
                DocumentTypeEnum.ASYLUM -> R.string.gallaza_upload_results_view_information_step_front_document_type_asylum_title_v2
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_upload_results_view_information_step_front_document_type_national_passport_title_v2
                DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_upload_results_view_information_step_front_document_type_international_passport_title_v2
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_upload_results_view_information_step_front_document_type_provisional_driver_license_title_v2
                DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_voter_card_title_v2
                DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_old_id_card_title_v2
                DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_travel_card_title_v2
                DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_photo_card_title_v2
                DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_military_card_title_v2
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_proof_of_age_card_title_v2
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_upload_results_view_information_step_front_document_type_diplomatic_id_card_title_v2
                DocumentTypeEnum.PAN_CARD -> R.string.gallaza_upload_results_view_information_step_front_document_type_pan_card_title_v2
                DocumentTypeEnum.AADHAAR -> R.string.gallaza_upload_results_view_information_step_front_document_type_aadhaar_card_title_v2
            }
        } else if (step == Step.BACK.name) {
            // The BACK mapping mirrors FRONT, using back-side resources for each type except
            // PASSPORT.
            when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_id_card_title_v2

                // PASSPORT on BACK returns the same front passport title as on FRONT.
                DocumentTypeEnum.PASSPORT -> R.string.gallaza_upload_results_view_information_step_front_document_type_passport_title_v2

                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_upload_results_view_information_step_back_document_type_residence_permit_title_v2

                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_upload_results_view_information_step_back_document_type_driver_license_title_v2

                DocumentTypeEnum.OTHER -> R.string.gallaza_upload_results_view_information_step_back_document_type_other_title_v2
                DocumentTypeEnum.VISA -> R.string.gallaza_upload_results_view_information_step_back_document_type_visa_title_v2
                DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_upload_results_view_information_step_back_document_type_border_crossing_title_v2
                DocumentTypeEnum.ASYLUM -> R.string.gallaza_upload_results_view_information_step_back_document_type_asylum_title_v2
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_upload_results_view_information_step_back_document_type_national_passport_title_v2
                DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_upload_results_view_information_step_back_document_type_international_passport_title_v2
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_upload_results_view_information_step_back_document_type_provisional_driver_license_title_v2
                DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_voter_card_title_v2
                DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_old_id_card_title_v2
                DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_travel_card_title_v2
                DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_photo_card_title_v2
                DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_military_card_title_v2
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_proof_of_age_card_title_v2
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_upload_results_view_information_step_back_document_type_diplomatic_id_card_title_v2
                DocumentTypeEnum.PAN_CARD -> R.string.gallaza_upload_results_view_information_step_back_document_type_pan_card_title_v2
                DocumentTypeEnum.AADHAAR -> R.string.gallaza_upload_results_view_information_step_back_document_type_aadhaar_card_title_v2
            }
        } else if (step == Step.FACE.name) {
            // FACE has one title, whatever the document type.
            R.string.gallaza_upload_results_view_information_step_face_title_v2
        } else if (step == Step.UTILITY_BILL.name) {
            // UTILITY_BILL is matched by its enum name.
            R.string.gallaza_upload_results_view_information_step_front_document_type_proof_of_address_title_v2
        } else if (step == Step.SECOND_UTILITY_BILL.jsonName) {
            // SECOND_UTILITY_BILL is matched by jsonName rather than name, so the caller's step
            // string must equal that jsonName for this branch to apply.
            R.string.gallaza_upload_results_view_information_step_front_document_type_second_proof_of_address_title_v2
        } else {
            null
        }

        // A found resource takes priority, and the raw-name fallback is used only when no branch
        // matched.
        if (label != null) {
            return UploadTitle.TitleResource(label)
        }

        // The raw step name becomes the visible title, so steps without resources still show
        // readable text.
        return UploadTitle.TitleText(toDisplayName(step))
    }

    /**
     * Only an AdditionalStep with both "name" and "description" for the current language produces
     * AdditionalStepDefinedViewModel. A SimpleStep, any other IdentificationStep or no current step falls back
     * to resolvePreviewInformation for the given step string.
     */
    private fun resolveRemoteInformation(step: String): StepTextViewModel {
        // The current step is read from the session, not from the step argument, so custom texts
        // follow the session even when the given step string differs.
        val currentStep = sessionStore.getDocumentType()?.getCurrentStep()

        when (currentStep) {
            is IdentificationStep.SimpleStep -> return resolvePreviewInformation(step)
            is IdentificationStep.AdditionalStep -> {
                // The name uses the same language-code lookup as getLocalizedDescription, so both
                // texts come from one language entry.
                val language = locale.language
                val stepTexts = currentStep.texts[language]

                val name = stepTexts?.get("name")

                // The description is fetched through getLocalizedDescription, which reads the
                // session's current step again instead of reusing currentStep.
                val description = getLocalizedDescription()
                // Both texts must exist. If an AdditionalStep has a name but no description for
                // this language, the code falls through to the built-in preview texts at the end.
                if (name != null && description != null) {
                    return StepTextViewModel.AdditionalStepDefinedViewModel(
                        name,
                        description
                    )
                }
            }
            else -> {
                return resolvePreviewInformation(step)
            }
        }

        // Reached only for an AdditionalStep that lacks the name or the description for the
        // current language.
        return resolvePreviewInformation(step)
    }

    /**
     * Builds the text block shown on the capture results screen. It follows the same step and
     * document-type mapping as resolvePreviewInformation but uses the results-screen resources,
     * and FACE uses its own face results title.
     */
    private fun resolveResultsInformation(step: String): StepTextViewModel {
        val titleRes: Int? = if (step == Step.PASSPORT_COVER.name) {
            R.string.gallaza_document_camera_results_view_information_step_front_document_type_passport_cover_title_v2
        } else if (step == Step.FRONT.name) {
            // Like the upload title mapping, this when has no else and must name every
            // DocumentTypeEnum constant.
            when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_id_card_title_v2
                DocumentTypeEnum.PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_passport_title_v2
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_residence_permit_title_v2
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_driver_license_title_v2
                DocumentTypeEnum.OTHER -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_other_title_v2
                DocumentTypeEnum.VISA -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_visa_title_v2
                DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_border_crossing_title_v2
                DocumentTypeEnum.ASYLUM -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_asylum_title_v2
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_national_passport_title_v2
                DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_international_passport_title_v2
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_provisional_driver_license_title_v2
                DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_voter_card_title_v2
                DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_old_id_card_title_v2
                DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_travel_card_title_v2
                DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_photo_card_title_v2
                DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_military_card_title_v2
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_proof_of_age_card_title_v2
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_diplomatic_id_card_title_v2
                DocumentTypeEnum.PAN_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_pan_card_title_v2
                DocumentTypeEnum.AADHAAR -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_aadhaar_card_title_v2
            }
        } else if (step == Step.BACK.name) {
            when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_id_card_title_v2
                // PASSPORT on BACK returns the front passport results title, as in the upload and
                // preview mappings.
                DocumentTypeEnum.PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_passport_title_v2
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_residence_permit_title_v2
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_driver_license_title_v2
                DocumentTypeEnum.OTHER -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_other_title_v2
                DocumentTypeEnum.VISA -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_visa_title_v2
                DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_border_crossing_title_v2
                DocumentTypeEnum.ASYLUM -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_asylum_title_v2
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_national_passport_title_v2
                DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_international_passport_title_v2
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_provisional_driver_license_title_v2
                DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_voter_card_title_v2
                DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_old_id_card_title_v2
                DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_travel_card_title_v2
                DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_photo_card_title_v2
                DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_military_card_title_v2
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_proof_of_age_card_title_v2
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_diplomatic_id_card_title_v2
                DocumentTypeEnum.PAN_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_pan_card_title_v2
                DocumentTypeEnum.AADHAAR -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_aadhaar_card_title_v2
            }
        } else if (step == Step.FACE.name) {
            R.string.gallaza_face_camera_results_title_v2
        } else if (step == Step.UTILITY_BILL.name) {
            R.string.gallaza_document_camera_results_view_information_step_front_document_type_proof_of_address_title_v2
        } else if (step == Step.SECOND_UTILITY_BILL.jsonName) {
            // As in resolveUploadTitle, the second utility bill is matched by jsonName and the
            // first by name.
            R.string.gallaza_document_camera_results_view_information_step_front_document_type_second_proof_of_address_title_v2
        } else {
            null
        }

        // Known steps pair the title with a description placeholder. getDescriptionPlaceholderRes
        // receives the stored documentType, not a value from the session.
        return if (titleRes != null) {
            StepTextViewModel.StepDefinedViewModel(
                titleRes,
                getDescriptionPlaceholderRes(documentType, step)
            )
        } else {
            // Unknown steps show their name with underscores turned into spaces, the same result
            // toDisplayName gives, together with the generic OTHER description placeholder. For
            // example, "EXTRA_DOC" yields StepNotDefinedViewModel("EXTRA DOC", that placeholder).
            StepTextViewModel.StepNotDefinedViewModel(
                step.replace("_", " "),
                R.string.gallaza_document_camera_results_view_information_step_front_document_type_other_description_placeholder_v2
            )
        }
    }

    /**
     * Built-in preview texts for the camera preview screen. They are used through
     * resolveRemoteInformation whenever the session step has no custom name and description.
     */
    private fun resolvePreviewInformation(step: String): StepTextViewModel {
        // This when has no subject and checks its conditions top to bottom. The first matching
        // step string decides the title.
        val titleRes: Int? = when {
            step == Step.PASSPORT_COVER.name ->
                R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_passport_cover_title_v2

            // The nested whens are expressions without else, so each one must list every document
            // type.
            step == Step.FRONT.name -> when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_id_card_title_v2
                DocumentTypeEnum.PASSPORT -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_passport_title_v2
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_residence_permit_title_v2
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_driver_license_title_v2
                DocumentTypeEnum.OTHER -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_other_title_v2
                DocumentTypeEnum.VISA -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_visa_title_v2
                DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_border_crossing_title_v2
                DocumentTypeEnum.ASYLUM -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_asylum_title_v2
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_national_passport_title_v2
                DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_international_passport_title_v2
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_provisional_driver_license_title_v2
                DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_voter_card_title_v2
                DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_old_id_card_title_v2
                DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_travel_card_title_v2
                DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_photo_card_title_v2
                DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_military_card_title_v2
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_proof_of_age_card_title_v2
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_diplomatic_id_card_title_v2
                DocumentTypeEnum.PAN_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_pan_card_title_v2
                DocumentTypeEnum.AADHAAR -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_aadhaar_card_title_v2
            }

            step == Step.BACK.name -> when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_id_card_title_v2
                DocumentTypeEnum.PASSPORT -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_passport_title_v2
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_residence_permit_title_v2
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_driver_license_title_v2
                DocumentTypeEnum.OTHER -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_other_title_v2
                DocumentTypeEnum.VISA -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_visa_title_v2
                DocumentTypeEnum.BORDER_CROSSING -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_border_crossing_title_v2
                DocumentTypeEnum.ASYLUM -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_asylum_title_v2
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_national_passport_title_v2
                DocumentTypeEnum.INTERNATIONAL_PASSPORT -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_international_passport_title_v2
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_provisional_driver_license_title_v2
                DocumentTypeEnum.VOTER_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_voter_card_title_v2
                DocumentTypeEnum.OLD_ID_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_old_id_card_title_v2
                DocumentTypeEnum.TRAVEL_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_travel_card_title_v2
                DocumentTypeEnum.PHOTO_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_photo_card_title_v2
                DocumentTypeEnum.MILITARY_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_military_card_title_v2
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_proof_of_age_card_title_v2
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_diplomatic_id_card_title_v2
                DocumentTypeEnum.PAN_CARD -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_pan_card_title_v2
                DocumentTypeEnum.AADHAAR -> R.string.gallaza_document_camera_preview_session_view_information_step_back_document_type_aadhaar_card_title_v2
            }

            // FACE uses the face preview title and ignores the document type.
            step == Step.FACE.name -> R.string.gallaza_face_camera_preview_title_v2

            step == Step.SECOND_UTILITY_BILL.jsonName -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_second_proof_of_address_title_v2

            step == Step.UTILITY_BILL.name -> R.string.gallaza_document_camera_preview_session_view_information_step_front_document_type_proof_of_address_title_v2

            else -> null
        }

        // The result shape matches resolveResultsInformation: a resource plus a placeholder when
        // the step is known, and the display name plus the OTHER placeholder otherwise.
        return if (titleRes != null) {
            StepTextViewModel.StepDefinedViewModel(
                titleRes,
                getDescriptionPlaceholderRes(documentType, step)
            )
        } else {
            StepTextViewModel.StepNotDefinedViewModel(
                toDisplayName(step),
                R.string.gallaza_document_camera_results_view_information_step_front_document_type_other_description_placeholder_v2
            )
        }
    }

    /**
     * Decides whether any upload option is offered. A negative document index disables it. An
     * AdditionalStep allows upload if canUpload or canUploadPDF is true. Every other case falls
     * back to partnerInfo.canUpload, including when the session has no document type at all.
     */
    private fun canUploadAnyDocument(): Boolean {
        // A session without a document type skips this check, so here, unlike in canUploadImages
        // and canUploadPdf, a missing document type does not force false.
        if (sessionStore.getDocumentType() != null && sessionStore.getDocumentType()!!.index < 0) {
            return false
        }

        return when (val currentStep = sessionStore.getDocumentType()?.getCurrentStep()) {
            is IdentificationStep.AdditionalStep -> {
                // The settings values are compared with true, so a missing key, null or a
                // non-Boolean value counts as not allowed. For example, settings {"canUploadPDF":
                // true} with no "canUpload" key gives true.
                currentStep.settings["canUpload"] == true || currentStep.settings["canUploadPDF"] == true
            }
            else -> {
                // A SimpleStep, any other step kind, or no current step all use the partner-level
                // flag.
                partnerInfo.canUpload
            }
        }
    }

    /**
     * Image upload is allowed only for an AdditionalStep whose "canUpload" setting is exactly
     * true. A missing document type, a negative index or any other step kind gives false, whatever
     * partnerInfo.canUpload says.
     */
    private fun canUploadImages(): Boolean {
        if (sessionStore.getDocumentType() == null || sessionStore.getDocumentType()!!.index < 0) {
            return false
        }

        return when (val currentStep = sessionStore.getDocumentType()?.getCurrentStep()) {
            is IdentificationStep.AdditionalStep -> {
                currentStep.settings["canUpload"] == true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Public entry point. It records the step and, when given, the document type, then builds the
     * state. For example, createState("FRONT", ID_CARD) followed by createState("BACK", null)
     * still uses ID_CARD, so the second call also returns idCardRatio.
     */
    fun createState(step: String, documentType: DocumentTypeEnum?): CurrentStepUIViewModel {
        this.step = step
        // A null type keeps the previous one. Before any non-null type has been passed, resolvers
        // use the PASSPORT default.
        documentType?.let { this.documentType = it }

        // Calls the private overload. Kotlin picks it by its single String parameter, so this is
        // not a recursive call to this method.
        return createState(step)
    }

    /**
     * A step counts as generic unless it is an AdditionalStep or its name equals the jsonName of
     * UTILITY_BILL or SECOND_UTILITY_BILL. A null step is not an AdditionalStep and its name reads
     * as null, so it passes all three checks. Unlike the title resolvers, UTILITY_BILL is compared
     * here by jsonName.
     */
    fun isGenericStep(step: IdentificationStep?): Boolean {
        return step !is IdentificationStep.AdditionalStep &&
                step?.name != Step.UTILITY_BILL.jsonName &&
                step?.name != Step.SECOND_UTILITY_BILL.jsonName
    }

    /**
     * Returns the description placeholder that goes with a known title. Unlike the title whens,
     * these nested whens have else branches, so a new document type falls back to the OTHER
     * placeholders without a compile error.
     */
    private fun getDescriptionPlaceholderRes(documentType: DocumentTypeEnum, stepName: String): Int {
        return when {
            // PASSPORT_COVER gets its own placeholder, whatever the document type.
            stepName == Step.PASSPORT_COVER.name -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_passport_cover_description_placeholder_v2

            stepName == Step.FRONT.name -> when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_id_card_description_placeholder_v2
                DocumentTypeEnum.PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_passport_description_placeholder_v2
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_residence_permit_description_placeholder_v2
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_driver_license_description_placeholder_v2
                // Only the first four types and OTHER have dedicated front placeholders. Every
                // other type shares OTHER's.
                DocumentTypeEnum.OTHER -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_other_description_placeholder_v2
                else -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_other_description_placeholder_v2
            }

            stepName == Step.BACK.name -> when (documentType) {
                DocumentTypeEnum.ID_CARD -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_id_card_description_placeholder_v2
                // PASSPORT on BACK returns the front passport placeholder, matching the titles
                // chosen for that case.
                DocumentTypeEnum.PASSPORT -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_passport_description_placeholder_v2
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_residence_permit_description_placeholder_v2
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_driver_license_description_placeholder_v2
                DocumentTypeEnum.OTHER -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_other_description_placeholder_v2
                else -> R.string.gallaza_document_camera_results_view_information_step_back_document_type_other_description_placeholder_v2
            }
            stepName == Step.UTILITY_BILL.name -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_proof_of_address_description_placeholder_v2

            // The second utility bill is again matched by jsonName.
            stepName == Step.SECOND_UTILITY_BILL.jsonName -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_second_proof_of_address_description_placeholder_v2

            else -> R.string.gallaza_document_camera_results_view_information_step_front_document_type_id_card_description_placeholder_v2
        }
    }

    /**
     * PDF upload follows the same gate as canUploadImages but reads "canUploadPDF". An
     * AdditionalStep with only canUploadPDF set to true gives canUploadPdf true, canUploadImages
     * false and canUploadAnyDocument true.
     */
    private fun canUploadPdf(): Boolean {
        if (sessionStore.getDocumentType() == null || sessionStore.getDocumentType()!!.index < 0) {
            return false
        }

        return when (val currentStep = sessionStore.getDocumentType()?.getCurrentStep()) {
            is IdentificationStep.AdditionalStep -> {
                // The value must be exactly true. A missing key or any other value disables PDF
                // upload.
                currentStep.settings["canUploadPDF"] == true
            }
            else -> {
                false
            }
        }
    }
}
