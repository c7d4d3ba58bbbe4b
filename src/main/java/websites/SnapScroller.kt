package websites

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroll of the recommended-websites lists that ends with the target at the start of the
 * list. [kind] 0 is the grid (vertical), 1 the category tabs (horizontal); both move at the
 * layout manager's speed of 100 ms per inch.
 */
class SnapScroller(
    private val layoutManager: LinearLayoutManager,
    context: Context,
    private val kind: Int
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        100f / displayMetrics.densityDpi

    override fun computeScrollVectorForPosition(targetPosition: Int) =
        layoutManager.computeScrollVectorForPosition(targetPosition)
}
