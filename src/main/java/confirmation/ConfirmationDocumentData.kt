/*
 * Holds the steps, current document and zoom flag used in confirmation, with hand-written value
 * equality so two instances holding equal data compare equal.
 */
package confirmation

import app.document.model.DocumentTypeData
import app.document.model.IdentificationStep

/**
 * Wrapper class that groups data about document within confirmation
 */
class ConfirmationDocumentData(val documentSteps: List<IdentificationStep>,
                               val currentDocument: DocumentTypeData,
                               val partnerZoomEnabled: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConfirmationDocumentData) {
            return false
        }
        
        // List equality is element-wise and order-sensitive, so the same steps in a different
        // order make the objects unequal.
        if (documentSteps != other.documentSteps) {
            return false
        }
        if (currentDocument != other.currentDocument) {
            return false
        }
        if (partnerZoomEnabled != other.partnerZoomEnabled) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = documentSteps.hashCode()
        result = 31 * result + currentDocument.hashCode()
        // The hash uses the same three fields as equals, so equal objects hash equally. With zoom
        // on, it is 31 × (31 × steps hash + document hash) + 1.
        result = 31 * result + if (partnerZoomEnabled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ConfirmationDocumentDataViewModel(documentSteps=$documentSteps, " +
                "currentDocument=$currentDocument, " +
                "hasPartnerEnabledZoom=$partnerZoomEnabled)"
    }

}
