/*
 * Binds one bookmark row. Folders get a fixed folder icon. Links pass their background colour,
 * name and an icon path to loadFaviconOrLetter; the path comes from a site matched by host, or
 * from the icon cache when no site matches. The checkbox and the overflow button swap visibility
 * with the adapter's selection mode, so changing that mode only shows once rows are rebound.
 * onCreateViewHolder inflates the row binding without attaching it to the parent, as RecyclerView
 * requires.
 */
package app.bookmark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDelegate
import app.config.MediaUtils
import app.databinding.BookmarkRowBinding as AppRowBinding
import com.ai.king.browser.R
import com.bumptech.glide.Glide

class BookmarkDelegate(private val adapter: BookmarkAdapter) : ItemDelegate {
    override fun bind(holder: RecyclerView.ViewHolder, item: Any?) {
        val bookmarkViewHolder = holder as BookmarkViewHolder
        val bookmarkItem = item as BookmarkItem?
        if (bookmarkItem != null) {
            val appRowBinding = bookmarkViewHolder.binding
            val bookmark = bookmarkItem.bookmark
            if (bookmark.type == BookmarkType.FOLDER) {
                appRowBinding.ivStart.enableFavicon = false
                // Clearing any pending Glide load stops a favicon request started while this
                // recycled view held a link from overwriting the folder icon.
                Glide.with(appRowBinding.ivStart.context).clear(appRowBinding.ivStart)
                appRowBinding.ivStart.setImageResource(
                    R.drawable.icon_default_menu_folder
                )
            } else {
                appRowBinding.ivStart.enableFavicon = true
                var faviconPath: kotlin.String? = MediaUtils.findSiteByHost(bookmark.url)?.name
                if (faviconPath == null) {
                    faviconPath = MediaUtils.getIconCachePath(bookmark.url)
                }
                appRowBinding.ivStart.loadFaviconOrLetter(
                    bookmark.iconBgColor,
                    faviconPath,
                    null,
                    bookmark.name
                )
            }
            appRowBinding.ivCb.visibility = if (adapter.selectionMode) View.VISIBLE else View.GONE
            appRowBinding.ivCb.setSelected(bookmarkItem.isSelected)
            appRowBinding.ivMore.visibility = if (adapter.selectionMode) View.GONE else View.VISIBLE
            appRowBinding.tvName.text = bookmark.name
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return BookmarkViewHolder(
            AppRowBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }
}
