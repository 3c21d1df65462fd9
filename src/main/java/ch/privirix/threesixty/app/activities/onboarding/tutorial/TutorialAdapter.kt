/*
 * Shows one image page per TutorialPage in a RecyclerView. onCreateViewHolder inflates an
 * ItemTutorialBinding row, and onBindViewHolder passes the page at the bound position to the
 * holder, which sets only the image resource.
 */
package ch.privirix.threesixty.app.activities.onboarding.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ch.privirix.threesixty.app.databinding.ItemTutorialBinding
import ch.privirix.threesixty.app.models.common.TutorialPage

class TutorialAdapter(
    private val introModel: List<TutorialPage>
) : RecyclerView.Adapter<TutorialAdapter.MyViewHolder>() {

    inner class MyViewHolder(private val binding: ItemTutorialBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindView(dataModel: TutorialPage) {
            binding.introImage.setImageResource(dataModel.image())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            ItemTutorialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindView(introModel[position])
    }

    override fun getItemCount(): Int {
        return introModel.size
    }
}
