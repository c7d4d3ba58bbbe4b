/*
 * Forwards a click on a RecyclerView row, or on one of its child views, to the adapter's
 * registered listener with the adapter, the clicked view and the row's current position; mFlag
 * selects which kind of listener is used.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 事件监听
 */
class ItemClickListener(
    private val mHolder: RecyclerView.ViewHolder,
    private val mAdapter: BaseItemAdapter,
    private val mFlag: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0: 条目点击；其他: 子 View 点击
        when (mFlag) {
            0 -> {
                val position: Int = mHolder.bindingAdapterPosition
                // NO_POSITION means the holder is not bound to an item at the moment, so the click
                // is dropped rather than reported with a stale index.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                mAdapter.onItemClickListener?.onItemClick(mAdapter, view, position)
            }
            else -> {
                val position: Int = mHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                // Child-view listeners are looked up by view id, and a view without an entry is
                // ignored.
                val listener: OnItemViewClickListener = mAdapter.mOnItemViewClickListener?.get(view.getId()) ?: return
                listener.onItemClick(mAdapter, view, position)
            }
        }
    }
}
