/*
 * Closes the popup first, then acts on the tapped position: removing the entry through
 * NavigationManager and refreshing the grid, or copying its address and confirming with a toast.
 */
package app.dispatch2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.adapter.BaseItemAdapter
import app.adapter.OnItemClickListener
import app.download.Draft
import app.home.NaviHomeLayout
import app.navigation.NavigationManager
import com.ai.king.browser.R
import util.ToastUtil

/**
 * The long-press menu of a home navigation entry (kind 3): item 0 deletes the entry from the
 * saved list, item 1 copies its address.
 */
class BookmarkType(
    private val kind: Int,
    private val layout: NaviHomeLayout,
    private val navigation: Draft,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        layout.popupWindow?.dismiss()
        when (position) {
            // The entry is matched by its summary (the address). The grid reloads only when
            // removal succeeded, and it gets a new ArrayList copy of navigationList.
            0 -> if (NavigationManager.removeNavigation(navigation.summary)) {
                NaviHomeLayout.obtainAdapter(layout).submitList(ArrayList(NavigationManager.navigationList))
            }
            else -> {
                val clipboard = layout.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // Any position other than 0 copies. The title becomes the clip label and the
                // summary becomes the copied text.
                clipboard?.setPrimaryClip(ClipData.newPlainText(navigation.title, navigation.summary))
                ToastUtil.showToast(R.string.toast_copied)
            }
        }
    }
}
