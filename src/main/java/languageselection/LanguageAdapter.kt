/*
 * Shows each language option's title as a row inflated from a layout. A tap on a row passes the
 * option's locale, the row's title view, the stored context and the row view to the listener given
 * in the constructor, which decides what selecting a language does.
 */
package languageselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locale.LanguageOption
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R

internal class LanguageAdapter(
    private val languages: List<LanguageOption>,
    context: Context?,
    private val listener: OnLanguageClickListener,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Holds the constructor argument unchanged, since nothing in this class assigns it again; the
     * same context is passed to every click callback.
     */
    var context: Context? = context
        private set

    public override fun getItemCount(): Int = languages.size

    public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LanguageViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)

        val view: View = inflater.inflate(R.layout.gallaza_item_language_selection_v2, viewGroup, false)

        return LanguageViewHolder(view)
    }

    public override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // Rows follow the order of the list, so position 0 shows the first option's title.
        holder.titleView.text = languages[position].title

        // The click lambda captures the position from this bind, so a tap reports the option that
        // was bound to this row.
        holder.itemView.setOnClickListener { onItemClicked(position, holder) }
    }

    private fun onItemClicked(position: Int, holder: LanguageViewHolder) {
        // Context must be non-null by the time a row is tapped, because it is forced with !!
        // before reaching the listener.
        listener.onLanguageSelected(languages[position].locale, holder.titleView, context!!, holder.itemView)
    }

    internal inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: GallaZaTextView = itemView.findViewById(R.id.gallaza_textview_language_selection_item_title)
    }

    /**
     * Interface occupying the purpose of callbacks from UI.
     *
     * Listener has to be provided in the constructor of LanguageAdapter.
     */
    internal interface OnLanguageClickListener {
        fun onLanguageSelected(locale: GallazaLocaleEnum, textView: GallaZaTextView, context: Context, itemView: View)
    }
}
