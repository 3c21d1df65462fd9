package ch.privirix.threesixty.app.fragments.treatments.common

import ch.privirix.threesixty.app.models.profiles.Profile
import ch.privirix.threesixty.app.models.treatments.TreatmentRow

/**
 * What the treatments tab's pages (treatment list, documents) hand up to the tab that holds them.
 */
interface TreatmentsObserver {
    fun onTreatmentRowSelected(treatmentRow: TreatmentRow?)

    /**
     * Shows (badgeCount > 0) or hides the badge of the tab at position.
     */
    fun onShowTabBadge(position: Int, badgeCount: Int)

    fun onVerifyProfile(profile: Profile?)

    fun onBookAppointment()

    fun onCreateProfile()
}
