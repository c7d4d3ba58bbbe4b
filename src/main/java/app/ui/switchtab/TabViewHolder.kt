/*
 * Row holder for one tab, rooted at the row binding's icon view. It wires the close button and the
 * action view's click and touch listeners, starts at the 1 dp resting elevation that TabAdapter
 * uses, and sizes the thumbnail and action view from the activity's thumbnail dimensions.
 */
package app.ui.switchtab

import androidx.recyclerview.widget.RecyclerView
import app.clean.AnimatorStartListener
import util.setClickAction
import app.config.ScreenUtils
import app.databinding.RowBinding
import app.screenshot.ShotEntry
import app.ui.action.DispatchAction

class TabViewHolder(val adapter: TabAdapter, val binding: RowBinding) : RecyclerView.ViewHolder(binding.icon) {
    /**
     * Entry last bound by TabAdapter; TabSwipeCallback compares it with the adapter's
     * selectedItem.
     */
    var item: ShotEntry? = null
    init {
        val activity = adapter.activity
        itemView.elevation = ScreenUtils.dpToPx(1).toFloat()
        binding.ivClose.setClickAction(DispatchAction(15, activity, this))
        binding.action.setOnClickListener(AnimatorStartListener(2, this, activity))
        binding.action.setOnTouchListener(TouchListener(this, activity))
        binding.badge.run {
            layoutParams.height = activity.thumbHeight
            requestLayout()
        }
        binding.action.run {
            layoutParams.width = activity.thumbWidth
            requestLayout()
        }
    }
}
