/*
 * Stores a new recommendation list on the download adapter and redraws only row 0.
 */
package app.download.ui

import com.ai.king.browser.ui.download.DownloadListActivity

class RecommendListUpdater(
    val activity: DownloadListActivity
) : (ArrayList<Any?>?) -> Unit {
    override fun invoke(items: ArrayList<Any?>?) {
        val adapter =
            DownloadListActivity.bindingOf(activity).rvDownload.adapter as DownloadListAdapter
        // A null list throws here at the !! operator.
        adapter.recommendList = items!!
        adapter.notifyItemChanged(0)
    }
}
