/*
 * Shows a list of countries, each row with a flag and a name, and reports a tapped country to the
 * listener. The tapped row is highlighted with a text color, a bold font, an optional loading
 * animation and a 200 ms background fade. Each holder records its inflated look when it is
 * constructed. Every bind first cancels any running fade and restores that look, so recycled rows
 * do not keep another country's highlight.
 */
package app.identification.countries

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model2.CountryData
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R

class CountrySelectionAdapter(private val context: Context, private val listener: OnCountrySelectedListener) : RecyclerView.Adapter<CountrySelectionAdapter.CountryViewHolder>() {

    private var countries: List<CountryData?>? = ArrayList()

    /**
     * Does not call notifyDataSetChanged, so it suits setting data before the first layout; use
     * updateCountries once rows are shown.
     */
    fun setCountries(countries: List<CountryData?>?) {
        this.countries = countries
    }

    fun updateCountries(countries: List<CountryData?>?) {
        this.countries = countries
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // it.
        return if (countries != null) countries!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gallaza_item_document_issuing_country_selection_v2, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // A null entry in the list still gets a reset row, but with no text, flag or click
        // listener.
        val country = if (countries == null) null else countries!![position]

        // A reused holder returns to its unselected look before binding.
        holder.colorAnimation?.cancel()
        holder.itemView.background = holder.defaultBackground
        holder.titleText.setTextColor(holder.defaultTextColors)
        holder.titleText.typeface = holder.defaultTypeface
        holder.loadingAnimation?.visibility = holder.defaultLoadingVisibility

        if (country != null) {
            holder.titleText.text = country.name
            // The numericCode value is passed as a drawable resource id for the flag.
            holder.flagImage.setImageResource(country.numericCode)
            holder.itemView.setOnClickListener {
                // Rows whose layout lacks the Lottie view skip the loading indicator but are still
                // selected.
                if (holder.loadingAnimation != null) {
                    holder.loadingAnimation.visibility = View.VISIBLE
                }
                // The listener is called before the highlight is applied, so the callback runs
                // even if the row is rebound afterwards.
                listener.onCountrySelected(country)
                holder.titleText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gallazaCountrySelectionViewCountryRecyclerViewItemHighlightedTextColor
                    )
                )
                holder.titleText.setCustomFont(
                    context,
                    "hkgrotesk_bold.ttf",
                    null
                )
                // Animates the background color from white to the highlight color, replacing the
                // inflated background drawable until the next bind restores it.
                val colorAnimation = ObjectAnimator.ofObject(
                    holder.itemView, "backgroundColor",
                    ArgbEvaluator(),
                    Color.WHITE,
                    ContextCompat.getColor(
                        context,
                        R.color.gallazaCountrySelectionViewCountryRecyclerViewItemHighlightedBackgroundColor
                    )
                )
                colorAnimation.setDuration(200)
                colorAnimation.start()
                // Kept so the next bind of this holder can cancel the fade before restoring
                // defaults.
                holder.colorAnimation = colorAnimation
            }
        }
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: CountryData)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagImage: ImageView = itemView.findViewById(
            R.id.gallaza_imageview_documents_issuing_country_selection_item_image
        )
        val titleText: GallaZaTextView = itemView.findViewById(
            R.id.gallaza_textview_documents_issuing_country_selection_item_title
        )
        // The loading animation is optional in the item layout
        val loadingAnimation: LottieAnimationView? = itemView.findViewById(
            R.id.gallaza_lottie_animation_loading
        )
        // Unselected look as inflated from the item layout
        val defaultBackground = itemView.background
        val defaultTextColors = titleText.textColors
        val defaultTypeface = titleText.typeface
        /**
         * Falls back to GONE when there is no Lottie view; the bind only applies it through a safe
         * call, so it has no effect then.
         */
        val defaultLoadingVisibility = loadingAnimation?.visibility ?: View.GONE
        var colorAnimation: ObjectAnimator? = null
    }
}
