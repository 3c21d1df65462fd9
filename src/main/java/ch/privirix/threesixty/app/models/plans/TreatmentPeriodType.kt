/*
 * Kind of treatment period, which TreatmentPeriod parses from an uppercase string with USER as the
 * fallback.
 */
package ch.privirix.threesixty.app.models.plans

enum class TreatmentPeriodType {
    LATE, PRIVIRIX, USER, PLAN
}
