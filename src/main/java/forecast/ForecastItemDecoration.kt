package forecast

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the hourly forecast row: 16 dp before the first hour and after the last, 4 dp
 * between hours.
 */
class ForecastItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    private val edge = (16 * density).toInt()
    private val between = (4 * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) edge else between
        outRect.right = if (position == last) edge else 0
    }
}
