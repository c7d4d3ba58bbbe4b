/*
 * ItemTouchHelper callback that lets tabs be swiped left or right but not dragged; a finished
 * swipe removes the tab at that adapter position. While a swipe is under way, the swiped entry
 * becomes the adapter's selectedItem and its row is raised. When the touch helper returns to idle,
 * the selection is cleared and the row drops back to 1 dp.
 */
package app.ui.switchtab

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.config.ScreenUtils

class TabSwipeCallback(val activity: SwitchTabActivityImpl) : ItemTouchHelper.Callback() {


    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        return makeMovementFlags(0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        activity.removeTab(viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                (activity.bindingOf().recyclerView.adapter as TabAdapter).selectedItem = null
                // In the idle state the touch helper can pass a null holder, so the elevation is
                // reset only when a holder is given.
                if (viewHolder?.itemView != null) {
                    viewHolder.itemView.elevation = ScreenUtils.dpToPx(1).toFloat()
                }
            }

            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                val adapter = activity.bindingOf().recyclerView.adapter as TabAdapter
                // Updates only when the swiped entry differs, so repeated calls for the same row
                // change nothing.
                if ((viewHolder as? TabViewHolder)?.item != adapter.selectedItem) {
                    if (viewHolder != null && viewHolder.itemView != null) {
                        adapter.selectedItem = (viewHolder as? TabViewHolder)?.item
                        viewHolder.itemView.elevation = activity.selectedElevation
                    }
                }
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }
}
