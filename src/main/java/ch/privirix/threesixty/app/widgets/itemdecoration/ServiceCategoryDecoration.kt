package ch.privirix.threesixty.app.widgets.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.utils.extension.dpToPixel

/**
 * Even gaps between the cards of a grid with spanCount columns: the same gap between columns and
 * between rows, none on the outer edges.
 */
class ServiceCategoryDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spacing = parent.context.dpToPixel(GAP_DP)
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }

    private companion object {
        const val GAP_DP = 12
    }
}
