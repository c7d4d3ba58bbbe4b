package app.ui.switchtab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of the tab switcher's rows: [SwitchTabActivity2.itemSpacing] between two rows. */
class OnTagClickListener(private val activity: SwitchTabActivity2) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The header row (position 0) keeps no spacing of its own.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = activity.itemSpacing
        }
    }
}
