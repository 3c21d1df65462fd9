/*
 * Shows a list of providers in a RecyclerView and reports a tapped provider to a
 * ProviderClickListener. Each view holder records the row's original text color, typeface,
 * background and loading visibility when it is created. onBindViewHolder restores those defaults
 * on every bind, because a click changes the row to highlighted: it shows the loading animation,
 * makes the title bold, changes its color and fades the background. Without that reset, a recycled
 * row would keep another provider's highlight. The list can be replaced, and only updateProviders
 * tells the RecyclerView to redraw.
 */
package gallaza.providerselection

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R

internal class ProviderSelectionAdapter(private val context: Context, private val listener: ProviderClickListener) :
    RecyclerView.Adapter<ProviderSelectionAdapter.ProviderViewHolder>() {
    interface ProviderClickListener {
        fun onProviderSelected(provider: Provider)
    }


    private var providers: MutableList<Provider>? = ArrayList()

    /**
     * This does not call notifyDataSetChanged, so the new list is shown only after some other
     * refresh. Use updateProviders when rows are already displayed.
     */
    fun setProviders(providers: MutableList<Provider>?) {
        this.providers = providers
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return if (providers != null) providers!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view =
            layoutInflater.inflate(R.layout.gallaza_item_provider_selection_v2, parent, false)
        return ProviderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val provider = providers?.get(position)

        holder.titleView.setTextColor(holder.defaultTextColors)
        holder.titleView.typeface = holder.defaultTypeface
        // A fresh drawable from the saved constant state keeps the bound rows from sharing one
        // mutable background.
        holder.itemView.background = holder.defaultBackgroundState?.newDrawable()
        if (holder.loadingAnimation != null && holder.defaultLoadingVisibility != null) {
            holder.loadingAnimation.visibility = holder.defaultLoadingVisibility
        }

        if (provider != null) {
            holder.titleView.text = provider.providerName

            // The listener is called before the highlight is applied. The background is then
            // animated from white to the highlight color over 200 ms.
            holder.itemView.setOnClickListener {
                if (holder.loadingAnimation != null) {
                    holder.loadingAnimation.visibility = View.VISIBLE
                }

                listener.onProviderSelected(provider)

                holder.titleView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gallazaProviderSelectionViewProviderRecyclerViewItemHighlightedTextColor
                    )
                )
                holder.titleView.setCustomFont(context, "hkgrotesk_bold.ttf", null)
                val objectAnimator = ObjectAnimator.ofObject(
                    holder.itemView, "backgroundColor", ArgbEvaluator(),
                    Color.WHITE, ContextCompat.getColor(
                        context,
                        R.color.gallazaProviderSelectionViewProviderRecyclerViewItemHighlightedBackgroundColor
                    )
                )
                objectAnimator.setDuration(200)
                objectAnimator.start()
            }
        }
    }

    fun updateProviders(providers: MutableList<Provider>?) {
        this.providers = providers
        notifyDataSetChanged()
    }

    /**
     * The defaults are read at inflation, before any click has changed the row, which is what
     * makes them valid to restore later.
     */
    internal inner class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: GallaZaTextView = itemView.findViewById(R.id.gallaza_textview_provider_item_title)
        val loadingAnimation: LottieAnimationView? = itemView.findViewById(R.id.gallaza_lottie_animation_loading)
        val defaultTextColors = titleView.textColors
        val defaultTypeface = titleView.typeface
        val defaultBackgroundState = itemView.background?.constantState
        val defaultLoadingVisibility: Int? = loadingAnimation?.visibility
    }
}
