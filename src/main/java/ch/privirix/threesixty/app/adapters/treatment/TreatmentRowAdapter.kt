/*
 * Binds a mutable list of TreatmentRow items to TreatmentRowViewHolder cards, and every holder
 * shares the one listener. updateItem swaps in a new version of a row by matching its id, so only
 * that card is redrawn.
 */
package ch.privirix.threesixty.app.adapters.treatment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.databinding.ViewTreatmentRowBinding
import ch.privirix.threesixty.app.models.treatments.TreatmentRow

class TreatmentRowAdapter(
    context: Context,
    private val treatmentRows: MutableList<TreatmentRow>,
    private val listener: TreatmentRowListener
) : RecyclerView.Adapter<TreatmentRowViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreatmentRowViewHolder {
        val binding = ViewTreatmentRowBinding.inflate(inflater, parent, false)
        return TreatmentRowViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: TreatmentRowViewHolder, position: Int) {
        holder.bind(treatmentRows[position])
    }

    override fun getItemCount() = treatmentRows.size

    fun updateItem(newItem: TreatmentRow) {
        // Only the first row with a matching id is replaced. An unknown id gives -1, which leaves
        // both the list and the view unchanged.
        val pos = treatmentRows.indexOfFirst { it.id == newItem.id }

        if (pos >= 0) {
            treatmentRows[pos] = newItem
            notifyItemChanged(pos)
        }
    }
}
