/*
 * Enumerates three QMS types whose value string matches the constant name.
 */
package ch.privirix.threesixty.app.models.qms

enum class QMSType (val value: String) {
    DRUG_ORDER("DRUG_ORDER"),
    DERMATOLOGY("DERMATOLOGY"),
    TELEMEDICAL_CLASSIFIER("TELEMEDICAL_CLASSIFIER")
}
