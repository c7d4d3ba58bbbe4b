/*
 * Checks whether the history entry's URL (entry.folder) already has a quick-icon row, then builds
 * the entry's long-press menu on the main thread and shows it as a MoreOptionsPopup beside
 * anchorView. The labels always run in the order delete, add bookmark (when offered), add to
 * desktop (when offered), add navigation. The popup is stored in owner.suggestPopup so the
 * fragment can dismiss it later.
 */
package app.browser.history

import android.content.pm.ShortcutManager
import android.view.View
import app.download.AppSettings
import app.news.MoreOptionsPopup
import com.ai.king.browser.R
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadHistoryItemTask(
    private val entry: AppSettings,
    private val owner: SearchFragment,
    private val anchorView: View,
) {
    /**
     * The DAO lookup runs on the caller's dispatcher; only the menu and popup work switches to
     * Main.
     */
    suspend fun execute() {
        val bookmark = BrowserDB.getInstance().getQuickIconDao().findByUrl(entry.folder)
        withContext(Dispatchers.Main) {
            val list = ArrayList<String>()
            list.add(owner.getString(R.string.delete))
            // Add bookmark is offered only when the URL has no bookmark yet.
            if (bookmark == null) {
                list.add(owner.getString(R.string.add_bookmark))
            }
            val value = owner.shortcutHelper
            var canPin = false
            // Pinning needs a ShortcutHelper, which is null when the fragment had no activity, and
            // launcher support for pinned shortcuts.
            if (value != null) {
                val systemService = owner.requireActivity().getSystemService(ShortcutManager::class.java)
                canPin = systemService != null && systemService.isRequestPinShortcutSupported
            }
            if (canPin) {
                list.add(owner.getString(R.string.add_desktop))
            }
            list.add(owner.getString(R.string.add_navigation))
            val context = owner.context
            var popup: MoreOptionsPopup? = null
            // A detached fragment gets no popup, and suggestPopup is then set to null.
            if (context != null) {
                popup = MoreOptionsPopup(context, list)
                // Mode 0 sends taps to the history-entry branch of SearchMenuClick, with this
                // fragment and entry.
                popup.onSelect = SearchMenuClick(popup, owner, entry, 0)
                val location = IntArray(2)
                val view = anchorView
                view.getLocationOnScreen(location)
                // Open upwards when the anchor sits in the lower half of the screen
                if (location[1] > (owner.resources.displayMetrics.heightPixels / 2)) {
                    popup.showAt(view)
                } else {
                    popup.showAsDropDown(view)
                }
            }
            owner.suggestPopup = popup
        }
    }
}
