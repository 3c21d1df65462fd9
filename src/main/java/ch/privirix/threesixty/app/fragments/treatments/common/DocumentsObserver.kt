/*
 * Lets row and card views report taps without knowing the page. Callbacks tied to an item pass it
 * as a nullable argument, which an implementation must check for null. The dialog, booking and
 * profile callbacks carry nothing.
 */
package ch.privirix.threesixty.app.fragments.treatments.common

import ch.privirix.threesixty.app.models.documents.Document
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy
import ch.privirix.threesixty.app.models.prescriptions.Prescription

/**
 * The taps of the document rows and prescription cards, handled by the documents page.
 */
interface DocumentsObserver {
    fun onBookAppointment()

    fun onDocumentSelected(document: Document?)

    fun onPickUpPharmacy(prescription: Prescription?)

    fun onCallPharmacy(pharmacy: Pharmacy?)

    fun onOpenCancelPickupInfoDialog()

    fun onOpenCancelDeliveryInfoDialog()

    fun onOpenMap(prescription: Prescription?)

    fun onOpenPrescriptionContent(prescription: Prescription?)

    fun onVerifyProfile()

    fun onCreateProfile()
}
