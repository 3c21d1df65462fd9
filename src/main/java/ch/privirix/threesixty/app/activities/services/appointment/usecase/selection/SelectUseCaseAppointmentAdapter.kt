/*
 * Shows use cases in a RecyclerView and narrows them with a search filter. Setting items makes the
 * shown list the full list and redraws it. The filter then replaces the shown list with the
 * favorites when the search is empty, or with name matches when it is not. Row clicks and each
 * filter result go to listeners as OnItemClick events through the delegated ItemClickable, sent
 * from a coroutine on the IO dispatcher.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.databinding.ViewSelectUsecaseCardBinding
import ch.privirix.threesixty.app.models.qms.UseCases
import ch.privirix.threesixty.app.utils.base.ItemClickable
import ch.privirix.threesixty.app.utils.base.ItemClickableImpl
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectUseCaseAppointmentAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemClickable<SelectUseCaseAppointmentAdapter.OnItemClick> by ItemClickableImpl(),
    Filterable {

    /**
     * Both lists get the same reference, so until a filter runs every item is shown, including
     * non-favorites.
     */
    var items: MutableList<UseCases?> = mutableListOf()
        set(value) {
            field = value
            useCasesListFiltered = value
            notifyDataSetChanged()
        }
    /**
     * Counting, binding and click lookup all read this list. Each filter result replaces it.
     */
    var useCasesListFiltered: MutableList<UseCases?> = mutableListOf()

    override fun getItemCount(): Int {
        return useCasesListFiltered.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewSelectUsecaseCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolderItem(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderItem) {
            holder.bind(useCasesListFiltered[position])
        }
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Without a search text only the favorites are shown
                val filtered: MutableList<UseCases?> =
                    (if(constraint.isNullOrEmpty()) items.filter {
                        // Null entries fail both predicates, so they never reach the filtered
                        // list.
                        it?.favorite == true
                    }
                    else items.filter {
                        // A null item or a null name counts as no match. For example, the text
                        // "lab" matches the name "Lab Test" because case is ignored.
                        it?.name?.contains(constraint.toString(), ignoreCase = true)?:false
                    }).toMutableList()

                val results = FilterResults()
                results.values = filtered
                return  results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Missing results give an empty list rather than keeping the previous one.
                this@SelectUseCaseAppointmentAdapter.useCasesListFiltered = (if (results != null) results.values as MutableList<UseCases?> else mutableListOf())
                notifyDataSetChanged()
                CoroutineScope(Dispatchers.IO).launch {
                    // This is true only for non-empty search text, so listeners can tell search
                    // hits from the favorites view.
                    notifyItemClick(OnItemClick.ItemSearching(!constraint.isNullOrEmpty()))
                }
            }
        }
    }

    inner class ViewHolderItem(private val binding: ViewSelectUsecaseCardBinding): RecyclerView.ViewHolder(binding.root), LayoutContainer {

        override val containerView: View
            get() = itemView

        init {
            itemView.setOnClickListener {
                // getOrNull returns null for NO_POSITION (-1) or an index past the current list,
                // and then no event is sent.
                val dataSelected = useCasesListFiltered.getOrNull(absoluteAdapterPosition)
                dataSelected?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        notifyItemClick(OnItemClick.ItemSelected(it))
                    }
                }
            }
        }

        fun bind(model: UseCases?) {
            // A null model leaves the texts from the view's earlier binding in place.
            model?.run {
                binding.tvName.text = model.name
                binding.tvDescription.text = model.description
            }
        }
    }

    /**
     * The events sent to listeners: a picked use case, or whether a search is active.
     */
    sealed class OnItemClick {
        data class ItemSelected(val data: UseCases): OnItemClick()
        data class ItemSearching(val isSearching: Boolean): OnItemClick()
    }
}
