package instructions

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.instruction2.InstructionVideoFragment
import app.model.PageInfo

/**
 * The pages of the camera instructions: one instruction video each. The shared title and
 * description start with the first page's texts; the page callback of the controller changes them.
 */
internal class InstructionPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<PageInfo>,
    currentTitle: TextView,
    currentDescription: TextView,
    private val pageCount: Int,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    init {
        pages.firstOrNull()?.let {
            currentTitle.text = it.label
            currentDescription.text = it.text
        }
    }

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment = InstructionVideoFragment().newInstance(position)
}
