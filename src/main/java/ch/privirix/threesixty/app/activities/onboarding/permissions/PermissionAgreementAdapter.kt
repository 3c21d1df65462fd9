/*
 * Shows each PermissionPage as one list item. onCreateViewHolder inflates the item layout, and
 * onBindViewHolder hands the page at that position to the holder, which fills the icon, title and
 * description from the page's resource IDs. The list passed to the constructor is the adapter's
 * only data and is never changed here.
 */
package ch.privirix.threesixty.app.activities.onboarding.permissions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.databinding.ItemPermissionAgreementBinding
import ch.privirix.threesixty.app.utils.extension.fadeVisibility

class PermissionAgreementAdapter(private val introModel: List<PermissionPage>) :
		RecyclerView.Adapter<PermissionAgreementAdapter.MyViewHolder>() {

	inner class MyViewHolder(private val binding: ItemPermissionAgreementBinding) : RecyclerView.ViewHolder(binding.root) {

		/**
		 * Runs on every bind, including when a recycled holder is reused, so the fade and all
		 * three views are refreshed for the new page each time.
		 */
		fun bindView(dataModel: PermissionPage) = with(binding) {
			clRoot.fadeVisibility(true, 200L)
			ivLogo.load(dataModel.iconResId)
			tvDescription.setText(dataModel.titleResId)
			tvDescriptionDetail.setText(dataModel.descriptionResId)
		}
	}

	/**
	 * Indexes the same list as onBindViewHolder, so a position outside 0 until getItemCount()
	 * throws.
	 */
	fun getCurrentItem(position: Int): PermissionPage = introModel[position]

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
			MyViewHolder(ItemPermissionAgreementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

	override fun onBindViewHolder(holder: MyViewHolder, position: Int) = holder.bindView(introModel[position])

	override fun getItemCount(): Int = introModel.size
}
