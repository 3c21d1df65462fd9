/*
 * Holds a treatment contract's id and text, filled from a terms entry.
 */
package ch.privirix.threesixty.app.models.accounts

import ch.privirix.threesixty.app.models.terms.TermsEntry

data class TreatmentContract(
    var id: Int? = null,
    var content: String? = null,
) {
    companion object {
        /**
         * Converts the entry's id to Int, and a null id stays null.
         */
        @JvmStatic
        fun fromTerms(terms: TermsEntry) = TreatmentContract(
            id = terms.id?.toInt(),
            content = terms.text,
        )
    }
}
