/*
 * ArrayAdapter of CareProvider rows for a pharmacy search list. It keeps its own list and
 * overrides getItem and getCount to read from it. updateData replaces that list's contents and
 * refreshes the view. getView inflates a new row for each call and reports the tapped row's
 * provider to the listener.
 */
package ch.privirix.threesixty.app.adapters.qms

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewPharmacySearchRowBinding
import ch.privirix.threesixty.app.models.plans.CareProvider

class SearchPharmacyAdapter(
    context: Context,
    private val listener: SearchPharmacyAdapterListener
) :
    ArrayAdapter<CareProvider>(context, R.layout.view_pharmacy_search_row) {

    private var data: MutableList<CareProvider> = ArrayList()

    override fun getItem(position: Int): CareProvider {
        return data[position]
    }

    override fun getCount(): Int {
        return data.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<CareProvider>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val pharmacy = getItem(position)

        val layout = ViewPharmacySearchRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        layout.pharmacyName.text = pharmacy.fullName
        // Multi-line addresses are flattened onto one line, so "Street 1\nCity" becomes "Street 1,
        // City"; a null address leaves the text null.
        layout.pharmacyLocation.text = pharmacy.address()?.replace("\n", ", ")

        layout.root.setOnClickListener {
            listener.onPharmacySelected(pharmacy)
        }

        return layout.root
    }
}
