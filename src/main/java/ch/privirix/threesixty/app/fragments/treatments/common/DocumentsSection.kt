package ch.privirix.threesixty.app.fragments.treatments.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix

/**
 * The two sections of the documents page, with what each shows while it is empty. The documents
 * texts depend on the country of the session; prescriptions exist in one wording only.
 */
enum class DocumentsSection {
    DOCUMENTS, PRESCRIPTIONS;

    private val isGermany: Boolean
        get() = Privirix.sessionManager?.country?.isGermany() == true

    @get:StringRes
    val emptyTitle: Int
        get() = when (this) {
            DOCUMENTS -> if (isGermany) R.string.documents_title_noResult_de else R.string.documents_title_noResult_ch
            PRESCRIPTIONS -> R.string.prescriptions_title_noResults_de
        }

    @get:StringRes
    val emptyDescription: Int
        get() = when (this) {
            DOCUMENTS -> if (isGermany) R.string.documents_description_noResult_de else R.string.documents_description_noResult_ch
            PRESCRIPTIONS -> R.string.prescriptions_description_noResults_de
        }

    @get:DrawableRes
    val emptyImage: Int
        get() = when (this) {
            DOCUMENTS -> R.drawable.ic_documents_validation
            PRESCRIPTIONS -> R.drawable.ic_prescription_validation
        }
}
