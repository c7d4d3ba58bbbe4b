/*
 * Once the header has a height and the first item is on screen, the listener finds how far that
 * item's top sits from the top of the list.
 */
package app.clean

import androidx.recyclerview.widget.RecyclerView
import com.ai.king.browser.ui.garbage.ui.GarbageActivity
import kotlin.math.absoluteValue

class GarbageScrollListener(private val activity: GarbageActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Returns early on a zero header height, a missing layout manager, or a first item that
        // has scrolled off.
        if (activity.headerHeight <= 0) return
        val linearLayoutManager = activity.layoutManager
        if (linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() != 0) return
        val findViewByPosition = linearLayoutManager.findViewByPosition(0) ?: return
        // The scrolled distance of the first item is computed but not used further
        val abs = findViewByPosition.top.absoluteValue
    }
}
