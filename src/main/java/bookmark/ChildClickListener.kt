package bookmark

import android.view.View
import app.adapter.BaseItemAdapter
import app.adapter.OnItemViewClickListener
import app.browser.history.SearchFragment
import app.download.AppSettings
import app.screenshot.TabManager
import app.workdb.ActivityNavigator
import com.ai.king.browser.R

/**
 * Click on the icon of a history row ([kind] 1): opens the entry's page in the first tab and
 * closes the bookmark and history screen.
 */
class ChildClickListener(private val owner: SearchFragment, private val kind: Int) : OnItemViewClickListener {

    /** The row child this listener is registered for. */
    val viewId: Int get() = R.id.iv_complete

    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        val entry = adapter.getItem(position) as? AppSettings ?: return
        // Day headers (version 0) carry no page.
        if (entry.version == 0 || entry.folder.isEmpty()) return
        val activity = owner.activity ?: return
        TabManager.selectTab(0, "")
        ActivityNavigator.open(activity, entry.folder, null, 4)
        activity.finish()
    }
}
