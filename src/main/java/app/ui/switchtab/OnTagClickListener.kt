package app.ui.switchtab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Stacks the tab switcher's cards: the first card sits [SwitchTabActivity2.itemSpacing] below the
 * header row, and each later card covers the one above it up to that card's title row, so every
 * card's title and close button stay in sight and the lowest card shows whole.
 * [CustomFindChildRecyclerView][com.ai.king.browser.ui.tab.CustomFindChildRecyclerView] hands a
 * touch to the card drawn on top.
 */
class OnTagClickListener(private val activity: SwitchTabActivity2) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The header row (position 0) keeps no spacing of its own.
        if (position == 1) {
            outRect.top = activity.itemSpacing
        } else if (position > 1) {
            // The card above shows its title row; its picture (thumbHeight high) is covered.
            outRect.top = -activity.thumbHeight
        }
    }
}
