/*
 * Feeds a list of MFA methods to a dropdown spinner, one inflated row per method, showing each
 * method's title. Rows are recycled through convertView, with an ItemHolder kept in the view tag
 * so the title view is looked up only once per row.
 */
package gallaza.providerselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodClass
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodGeneral
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import com.gallazaSdk.R

internal class MfaMethodSpinnerAdapter(
    private val context: Context,
    mfaMethodList: List<MFAMethodClass>
) : BaseAdapter() {

    private val mfaMethods = mfaMethodList
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = mfaMethods.size

    override fun getItem(position: Int): Any = mfaMethods[position]

    /**
     * The position serves as the id, so ids follow list order rather than the method itself.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ItemHolder
        var view = convertView

        if (view == null) {
            view = inflater.inflate(R.layout.gallaza_item_dropdown_mfa_method_spinner, parent, false)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            // A recycled row already carries the holder that was set when it was first inflated.
            holder = view.tag as ItemHolder
        }

        val mfaMethod: MFAMethodClass = mfaMethods[position]

        // General methods carry a ready-made title string. Every other method must have a title
        // string resource, and the !! throws if it is null.
        if (mfaMethod is MFAMethodGeneral) {
            holder.titleView.setText(mfaMethod.titleString)
        } else {
            holder.titleView.setText(this.context.getString(mfaMethod.title!!))
        }

        return view!!
    }

    private class ItemHolder(view: View?) {
        val titleView: GallaZaTextView =
            view?.findViewById<GallaZaTextView>(R.id.gallaza_mfa_method_title) as GallaZaTextView
    }
}
