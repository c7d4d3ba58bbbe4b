/*
 * Binds folder rows for a RecyclerView list built on BaseItemAdapter and FolderViewHolder. The
 * item whose bookmark uuid is "0" is treated as the top-level row and shows the action view. Every
 * other row shows the icon and the badge instead.
 */
package app.bookmark

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseItemAdapter
import com.ai.king.browser.R

class FolderAdapter : BaseItemAdapter() {
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val viewHolder = holder as FolderViewHolder
        val item = getItem(position) as BookmarkItem?
        if (item == null) {
            return
        }
        var quantity = getItemCount()
        val isTopLevel: Boolean = item.bookmark.uuid == "0"
        val binding = viewHolder.binding
        val icon = binding.icon as androidx.appcompat.widget.AppCompatImageView
        val isTopLevel2 = !isTopLevel
        // 0 is View.VISIBLE and 8 is View.GONE, so the icon takes no space on the top-level row.
        icon.setVisibility(if (isTopLevel2) 0 else 8)
        icon.setImageResource(R.drawable.ic_badge)
        binding.title.setText(item.bookmark.name)
        binding.thumbnail.setSelected(item.isSelected)
        val action = binding.action
        action.setVisibility(if (isTopLevel) 0 else 8)
        val badge = binding.badge
        badge.setVisibility(if (isTopLevel2) 0 else 8)
        // The last row shows no connecting lines
        if (viewHolder.getBindingAdapterPosition() == --quantity) {
            // With 5 items, --quantity yields 4, so only the row at adapter position 4 hides both
            // views, overriding the root test above.
            action.setVisibility(8)
            badge.setVisibility(8)
        }
    }

    override fun createViewHolder(context: Context, viewGroup: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(viewGroup)
    }
}
