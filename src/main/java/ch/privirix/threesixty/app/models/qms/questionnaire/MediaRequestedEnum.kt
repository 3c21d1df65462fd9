/*
 * Enum of four requested media kinds, with NONE standing for no media.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

enum class MediaRequestedEnum{
    PICTURE,
    VIDEO,
    MEDICAL_RECORD,
    NONE
}
