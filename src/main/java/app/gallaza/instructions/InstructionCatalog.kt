/*
 * Builds the ordered lists of instruction pages for each document side and for face capture, one
 * function per case, each page pairing a raw resource ID with a title string and a text string.
 * Every call creates a new list and resolves its strings through the given Context at that moment,
 * so the text follows that context's locale and configuration. Nothing is cached or shared between
 * calls. The object holds no state, so the functions can be called in any order and as often as
 * needed. Only the face list changes with an argument; every other list is fixed.
 */
package app.gallaza.instructions

import android.content.Context
import app.model.PageInfo
import com.gallazaSdk.R

/**
 * A stateless singleton whose results depend only on the Context passed in and the bundled
 * resources.
 */
object InstructionCatalog {

    /**
     * Four pages in a fixed order, keyed by the _correct, _fit_frames, _finger_cover and
     * _light_reflection raw resources. Callers receive them in exactly this list order, so
     * reordering entries here reorders them for every caller.
     */
    fun drivingLicenseFrontInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_driving_license_front_correct,
            context.getString(R.string.gallaza_instructions_driver_license_front_correct_title),
            context.getString(R.string.gallaza_instructions_driver_license_front_correct_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_driving_license_front_fit_frames,
            context.getString(R.string.gallaza_instructions_driver_license_front_fit_frame_title),
            context.getString(R.string.gallaza_instructions_driver_license_front_fit_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_driving_license_front_finger_cover,
            context.getString(R.string.gallaza_instructions_driver_license_front_finger_title),
            context.getString(R.string.gallaza_instructions_driver_license_front_finger_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_driving_license_front_light_reflection,
            context.getString(R.string.gallaza_instructions_driver_license_front_reflection_title),
            context.getString(R.string.gallaza_instructions_driver_license_front_reflection_text)
        )
    )

    /**
     * Four pages in the order _correct, _mrz, _fit_frames, _finger_cover. There is no
     * _light_reflection page. residencePermitBackInstructions reuses these same four raw
     * resources, so replacing one of them here also changes that list's visuals.
     */
    fun idCardBackInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_correct,
            context.getString(R.string.gallaza_instructions_id_back_correct_title),
            context.getString(R.string.gallaza_instructions_id_back_correct_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_mrz,
            context.getString(R.string.gallaza_instructions_id_back_mrz_title),
            context.getString(R.string.gallaza_instructions_id_back_mrz_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_fit_frames,
            context.getString(R.string.gallaza_instructions_id_back_fit_frame_title),
            context.getString(R.string.gallaza_instructions_id_back_fit_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_finger_cover,
            context.getString(R.string.gallaza_instructions_id_back_finger_title),
            context.getString(R.string.gallaza_instructions_id_back_finger_text)
        )
    )

    /**
     * Four pages in the same raw-resource sequence as the driving licence front (_correct,
     * _fit_frames, _finger_cover, _light_reflection), paired with the id_front strings.
     */
    fun idCardFrontInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_id_card_front_correct,
            context.getString(R.string.gallaza_instructions_id_front_correct_title),
            context.getString(R.string.gallaza_instructions_id_front_correct_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_front_fit_frames,
            context.getString(R.string.gallaza_instructions_id_front_fit_frame_title),
            context.getString(R.string.gallaza_instructions_id_front_fit_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_front_finger_cover,
            context.getString(R.string.gallaza_instructions_id_front_finger_title),
            context.getString(R.string.gallaza_instructions_id_front_finger_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_front_light_reflection,
            context.getString(R.string.gallaza_instructions_id_front_reflection_title),
            context.getString(R.string.gallaza_instructions_id_front_reflection_text)
        )
    )

    /**
     * Only two pages, _fit_frames then _finger_cover, making this the shortest fixed list in the
     * catalog. A caller that indexes pages must not assume four entries here.
     */
    fun otherDocumentsBackInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_other_documents_back_fit_frames,
            context.getString(R.string.gallaza_instructions_other_back_fit_frame_title),
            context.getString(R.string.gallaza_instructions_other_back_fit_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_other_documents_back_finger_cover,
            context.getString(R.string.gallaza_instructions_other_back_finger_title),
            context.getString(R.string.gallaza_instructions_other_back_finger_text)
        )
    )

    /**
     * Four pages following the same raw-resource sequence as the ID card front: _correct,
     * _fit_frames, _finger_cover, _light_reflection.
     */
    fun otherDocumentsFrontInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_other_documents_front_correct,
            context.getString(R.string.gallaza_instructions_other_front_mrz_title),
            context.getString(R.string.gallaza_instructions_other_front_mrz_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_other_documents_front_fit_frames,
            context.getString(R.string.gallaza_instructions_other_front_fit_frame_title),
            context.getString(R.string.gallaza_instructions_other_front_fit_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_other_documents_front_finger_cover,
            context.getString(R.string.gallaza_instructions_other_front_finger_title),
            context.getString(R.string.gallaza_instructions_other_front_finger_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_other_documents_front_light_reflection,
            context.getString(R.string.gallaza_instructions_other_front_reflection_title),
            context.getString(R.string.gallaza_instructions_other_front_reflection_text)
        )
    )

    /**
     * The longest fixed list at five pages. It combines the _mrz page also found on the ID card
     * back with the _light_reflection page found on the fronts, ordered _correct, _mrz,
     * _fit_frames, _finger_cover, _light_reflection.
     */
    fun passportInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_passport_correct,
            context.getString(R.string.gallaza_instructions_passport_correct_title),
            context.getString(R.string.gallaza_instructions_passport_correct_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_passport_mrz,
            context.getString(R.string.gallaza_instructions_passport_mrz_title),
            context.getString(R.string.gallaza_instructions_passport_mrz_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_passport_fit_frames,
            context.getString(R.string.gallaza_instructions_passport_fits_frame_title),
            context.getString(R.string.gallaza_instructions_passport_fits_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_passport_finger_cover,
            context.getString(R.string.gallaza_instructions_passport_finger_title),
            context.getString(R.string.gallaza_instructions_passport_finger_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_passport_light_reflection,
            context.getString(R.string.gallaza_instructions_passport_reflection_title),
            context.getString(R.string.gallaza_instructions_passport_reflection_text)
        )
    )

    /**
     * Uses the four id_card_back raw resources in the same order as idCardBackInstructions and
     * swaps in the residence_permit_back strings. Only the text differs between the two lists.
     */
    fun residencePermitBackInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_correct,
            context.getString(R.string.gallaza_instructions_residence_permit_back_correct_title),
            context.getString(R.string.gallaza_instructions_residence_permit_back_correct_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_mrz,
            context.getString(R.string.gallaza_instructions_residence_permit_back_mrz_title),
            context.getString(R.string.gallaza_instructions_residence_permit_back_mrz_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_fit_frames,
            context.getString(R.string.gallaza_instructions_residence_permit_back_fit_frame_title),
            context.getString(R.string.gallaza_instructions_residence_permit_back_fit_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_id_card_back_finger_cover,
            context.getString(R.string.gallaza_instructions_residence_permit_back_finger_title),
            context.getString(R.string.gallaza_instructions_residence_permit_back_finger_text)
        )
    )

    /**
     * Has its own residence_permit_front raw resources but follows the same four-page order as the
     * ID card front.
     */
    fun residencePermitFrontInstructions(context: Context): List<PageInfo> = listOf(
        PageInfo(
            R.raw.gallaza_instructions_residence_permit_front_correct,
            context.getString(R.string.gallaza_instructions_residence_permit_front_correct_title),
            context.getString(R.string.gallaza_instructions_residence_permit_front_correct_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_residence_permit_front_fit_frames,
            context.getString(R.string.gallaza_instructions_residence_permit_front_fit_frame_title),
            context.getString(R.string.gallaza_instructions_residence_permit_front_fit_frame_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_residence_permit_front_finger_cover,
            context.getString(R.string.gallaza_instructions_residence_permit_front_finger_title),
            context.getString(R.string.gallaza_instructions_residence_permit_front_finger_text)
        ),
        PageInfo(
            R.raw.gallaza_instructions_residence_permit_front_light_reflection,
            context.getString(R.string.gallaza_instructions_residence_permit_front_reflection_title),
            context.getString(R.string.gallaza_instructions_residence_permit_front_reflection_text)
        )
    )

    /**
     * Builds the face-capture pages, with includeZoom deciding whether a fourth page is added. For
     * example, includeZoom = false gives three pages (fit frame, one face, shadow), and true gives
     * four with the zoom page last.
     */
    fun faceInstructions(context: Context, includeZoom: Boolean): List<PageInfo> {
        // Built as a MutableList so the optional page can be appended. The three base pages always
        // come first, in this order.
        val instructions = mutableListOf(
            PageInfo(
                R.raw.gallaza_instructions_face_fit_frames,
                context.getString(R.string.gallaza_instructions_face_fit_frame_title),
                context.getString(R.string.gallaza_instructions_face_fit_frame_text)
            ),
            PageInfo(
                R.raw.gallaza_instructions_face_only_one_visible,
                context.getString(R.string.gallaza_instructions_face_one_face_title),
                context.getString(R.string.gallaza_instructions_face_one_face_text)
            ),
            PageInfo(
                R.raw.gallaza_instructions_face_covered_shadow,
                context.getString(R.string.gallaza_instructions_face_shadow_title),
                context.getString(R.string.gallaza_instructions_face_shadow_text)
            )
        )
        // The zoom page is only ever appended at the end, so indices 0 to 2 hold the same pages
        // whether or not it is present.
        if (includeZoom) {
            instructions += PageInfo(
                R.raw.gallaza_instructions_face_zoom,
                context.getString(R.string.gallaza_instructions_face_zoom_title),
                context.getString(R.string.gallaza_instructions_face_zoom_text)
            )
        }
        // Exposed as a read-only List type, but the object is the mutable list built above. A new
        // list is created on every call, so no two callers share it.
        return instructions
    }
}
