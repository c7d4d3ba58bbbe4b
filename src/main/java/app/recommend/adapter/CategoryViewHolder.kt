/*
 * Handles taps on a category row: it scans the detail list for the JsBridge item with the same id,
 * counting positions, then marks that category selected and scrolls both lists.
 */
package app.recommend.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryRowBinding as RowBinding
import util.ViewUtils
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Category view holder
 *
 */
class CategoryViewHolder(val adapter: CategoryAdapter, val binding: RowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        ViewUtils.setOnClick(binding.root) { v ->
            val item = adapter.items[layoutPosition]
            var p = 0
            val itemAdapter =
                adapter.activity.binding.rvDetail.adapter as BaseQuickAdapter<*, *>
            // Scroll the detail list to the header of the clicked category
            for (any in itemAdapter.items) {
                // Example: a match at detail index 7 scrolls rvDetail to 7; if no item matches,
                // nothing changes.
                if (any is JsBridge && any.id == item.id) {
                    adapter.selectedId = any.id
                    adapter.activity.binding.rvDetail.smoothScrollToPosition(p)
                    adapter.activity.binding.rvCategory.smoothScrollToPosition(layoutPosition)
                    // Full rebind so both the old and new rows update their highlight.
                    adapter.notifyDataSetChanged()
                    break
                }
                p++
            }
        }
    }
}
