/*
 * Callback through which TreatmentRowViewHolder reports the row whose card was tapped.
 */
package ch.privirix.threesixty.app.adapters.treatment

import ch.privirix.threesixty.app.models.treatments.TreatmentRow

interface TreatmentRowListener {
    fun onSelectRow(data: TreatmentRow)
}
