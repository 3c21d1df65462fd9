/*
 * Shows DrugCategory items as cards in a RecyclerView and turns a tap on a card into an
 * ItemCategorySelected event, sent through the delegated ItemClickable. The service given at
 * construction decides which card layout is filled and is attached to each click event. Assigning
 * a new list to items rebinds every row.
 */
package ch.privirix.threesixty.app.activities.services.common.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCategoryCardBinding
import ch.privirix.threesixty.app.models.qms.DrugCategory
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.base.ItemClickable
import ch.privirix.threesixty.app.utils.base.ItemClickableImpl
import ch.privirix.threesixty.app.utils.extension.dpToPixel
import ch.privirix.threesixty.app.utils.extension.visible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RequestServiceCategoriesAdapter(val privirixService: PrivirixService) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemClickable<RequestServiceCategoriesAdapter.OnItemClick> by ItemClickableImpl() {
    /**
     * Each assignment calls notifyDataSetChanged with no diffing, so even a one-item change
     * redraws the whole list.
     */
    var items: List<DrugCategory> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderItem(
            ViewCategoryCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ViewHolderItem, so this check just guards the cast
        // before binding.
        if (holder is ViewHolderItem)
            holder.bind(items[position])
    }

    /**
     * Sealed with a single case, so a when over the events can be exhaustive without an else
     * branch.
     */
    sealed class OnItemClick {
        data class ItemCategorySelected(val data: DrugCategory, val privirixService: PrivirixService) :
            OnItemClick()
    }

    inner class ViewHolderItem(private val binding: ViewCategoryCardBinding) :
        RecyclerView.ViewHolder(binding.root), LayoutContainer {
        override val containerView: View
            get() = this.itemView

        /**
         * The listener is set once per holder and reads the position at tap time, so a recycled
         * holder reports its current item, and getOrNull drops taps when the position is -1 or
         * beyond a replaced list.
         */
        init {
            itemView.setOnClickListener {
                items.getOrNull(absoluteAdapterPosition)?.let { data ->
                    CoroutineScope(Dispatchers.IO).launch {
                        // notifyItemClick runs on an IO dispatcher thread in a scope not tied to
                        // any lifecycle, so listeners receive the event off the main thread.
                        notifyItemClick(OnItemClick.ItemCategorySelected(data, privirixService))
                    }
                }
            }
        }

        /**
         * A null model leaves the views as they were bound before.
         */
        fun bind(model: DrugCategory?) = with(binding) {
            model?.let {
                // privirixService is fixed for the whole adapter, so every row takes the same
                // branch and recycled views never mix the two layouts.
                when (privirixService) {
                    PrivirixService.BOOK_TELECONSULTATION -> {
                        clBodyPart.visible()
                        // A null or empty image falls back to the placeholder, while the other
                        // branch passes the image through unchecked.
                        if (it.image.isNullOrEmpty()) {
                            ivServiceBodyPart.load(R.drawable.ic_placeholder)
                        } else {
                            ivServiceBodyPart.load(it.image)
                        }
                        tvBodyPart.text = it.name
                    }
                    else -> {
                        // This layout removes the card stroke and sets the corner radius to 8 dp
                        // converted to pixels for the current screen density.
                        cvService.strokeWidth = 0
                        cvService.radius = root.context.dpToPixel(8).toFloat()
                        llServiceCategory.visible()
                        ivService.load(it.image)
                        tvService.text = it.name
                    }
                }
            }
        }
    }
}
