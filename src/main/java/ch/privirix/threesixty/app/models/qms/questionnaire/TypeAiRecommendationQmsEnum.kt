/*
 * Two recommendation values. Parcels store them by name, so renaming a constant breaks reading.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

enum class TypeAiRecommendationQmsEnum {
    TLC,
    GP
}
