/*
 * Callback through which SearchPharmacyAdapter reports the pharmacy row the user tapped.
 */
package ch.privirix.threesixty.app.adapters.qms

import ch.privirix.threesixty.app.models.plans.CareProvider

interface SearchPharmacyAdapterListener {
    fun onPharmacySelected(pharmacy: CareProvider)
}
