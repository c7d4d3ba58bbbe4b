/*
 * Routes taps on list items for two hosts, chosen by tag. With tag 0, the host is the bookmark
 * fragment, and a tap opens an options popup for the bookmark. With any other tag, the host is the
 * history SearchFragment, and a tap loads that entry on AppScope. Both paths stop silently when
 * the adapter has no item at the position, and close a popup the fragment still shows before going
 * on.
 */
package app.bookmark

import app.bookmark.BookmarkSearchFragment as BookmarkFragment
import android.content.pm.ShortcutManager
import android.view.View
import app.adapter.BaseItemAdapter
import app.adapter.OnItemClickListener as ItemClickListener2
import app.base.BookmarkTab
import app.browser.history.LoadHistoryItemTask
import app.browser.history.SearchFragment
import util.AppScope
import app.download.AppSettings
import app.news.MoreOptionsPopup
import app.bookmark.BookmarkOptionsHandler as OptionsMenuListener
import com.ai.king.browser.R
import kotlinx.coroutines.launch

class ItemClickListener(
    private val host: BookmarkTab<*>,
    private val tag: Int,
) : ItemClickListener2 {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        when (tag) {
            0 -> onBookmarkItemClick(adapter, view, position)
            else -> onHistoryItemClick(adapter, view, position)
        }
    }

    private fun onHistoryItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        val fragment = host as SearchFragment
        val item = adapter.getItem(position) as AppSettings? ?: return
        fragment.suggestPopup?.let { popup ->
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
        // Hands the item, fragment and tapped view to LoadHistoryItemTask and returns without
        // waiting for it.
        AppScope.launch { LoadHistoryItemTask(item, fragment, view).execute() }
    }

    private fun onBookmarkItemClick(adapter: BaseItemAdapter, anchor: View, position: Int) {
        val fragment = host as BookmarkFragment
        // A null item, or an item whose bookmark is null, ends the click with no popup.
        val bookmark = (adapter.getItem(position) as BookmarkItem?)?.bookmark ?: return
        // The new popup is stored in this same loadingDialog field below, so the next tap closes
        // it before opening another.
        fragment.loadingDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        val isFolder = bookmark.type == BookmarkType.FOLDER
        // Folders get edit, select and delete; links add open, add to quick links and possibly a shortcut.
        // The same list goes to OptionsMenuListener, so labels and indexes stay aligned.
        val options = ArrayList<String>().apply {
            if (!isFolder) {
                add(fragment.getString(R.string.open_web))
            }
            add(fragment.getString(R.string.edit_bookmark))
            add(fragment.getString(R.string.select_mult))
            if (!isFolder) {
                add(fragment.getString(R.string.add_to_favorites))
                // The shortcut entry is offered only when the fragment is attached to an activity
                // and the launcher supports pinned shortcuts.
                val shortcutManager = fragment.activity
                    ?.getSystemService(ShortcutManager::class.java)
                if (shortcutManager?.isRequestPinShortcutSupported == true) {
                    add(fragment.getString(R.string.add_shortcut))
                }
            }
            add(fragment.getString(R.string.delete))
        }

        // Shown above the anchor when it sits in the lower half of the screen
        fragment.loadingDialog = fragment.context?.let { context ->
            MoreOptionsPopup(context, options).also { popup ->
                popup.onSelect = OptionsMenuListener(popup, fragment, options, bookmark, position)
                // getLocationOnScreen fills x then y, and only y is compared. On a screen 2000
                // pixels high, an anchor at y=1200 is above 1000 and uses showAt, while one at
                // y=400 drops down below the anchor.
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                if (location[1] > fragment.resources.displayMetrics.heightPixels / 2) {
                    popup.showAt(anchor)
                } else {
                    popup.showAsDropDown(anchor)
                }
            }
        }
    }
}
