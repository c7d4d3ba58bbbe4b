/*
 * Sets each grid cell's offsets so the outer edges and the gaps between cells all measure spacing,
 * and every column keeps an equal width.
 */
package filecategory

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ScreenUtils

/** Even gaps between the cells of a category's grid: [spacing] px around and between cells. */
class SpacingDecoration(private val spacing: Int = ScreenUtils.dpToPx(4)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Assumes each item takes one span. For example, with spacing 12 and three columns, left
        // and right are 12/4, 8/8 and 4/12, so each cell loses 16 and neighbouring sides add up to
        // 12.
        val column = position % spanCount
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
