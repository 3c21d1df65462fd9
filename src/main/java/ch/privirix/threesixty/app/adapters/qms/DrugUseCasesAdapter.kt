/*
 * Shows a list of UseCases as drug cards in a RecyclerView and reports a tapped card's item to the
 * listener. Rows are read by position, and the list size is the item count. The adapter never
 * changes the list, so rows show whatever it holds when RecyclerView binds them.
 */
package ch.privirix.threesixty.app.adapters.qms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.widgets.CustomImageView

class DrugUseCasesAdapter(
    private val useCasesList: List<UseCases>,
    private val listener: DrugUseCasesAdapterListener
) :
    RecyclerView.Adapter<DrugUseCasesAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup is forced non-null with !!, so inflating a layout that lacks any of these
         * ids throws when the holder is created.
         */
        val drugName: TextView = itemView.findViewById(R.id.drug_name)!!
        val drugDose: TextView = itemView.findViewById(R.id.drug_dose)!!
        val drugImage: CustomImageView = itemView.findViewById(R.id.drug_image)!!
        val drugItemLayout: ConstraintLayout = itemView.findViewById(R.id.drug_item)!!
        val drugArrow: ImageView = itemView.findViewById(R.id.drug_arrow)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_drug_card, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drug = useCasesList[position]
        // The arrow is set visible on every bind, whatever visibility the layout gives it.
        holder.drugArrow.visibility = View.VISIBLE
        holder.drugName.text = drug.name
        holder.drugDose.text = drug.description
        holder.drugImage.load(drug.image)

        // The click captures the item bound here, so a recycled holder reports the item it was
        // most recently bound to.
        holder.drugItemLayout.setOnClickListener {
            listener.onItemClick(drug)
        }
    }

    override fun getItemCount() = useCasesList.size

}
