/*
 * Stops the refresh indicator, sizes the spacer from the items after the last header, and stores
 * that height in DetailAdapter before submitting the list so the spacer binds with it.
 */
package app.recommend.adapter

import app.config.ScreenUtils
import app.download.IntProvider
import com.ai.king.browser.ui.recommend.RecommendWebsitesActivity
import kotlin.math.ceil

/**
 * Detail list observer
 *
 */
class DetailListObserver
/**
 * Detail list observer
 *
 * @param activity [RecommendWebsitesActivity]
 */(private val activity: RecommendWebsitesActivity) : (ArrayList<IntProvider>) -> Unit {
    override fun invoke(list: ArrayList<IntProvider>) {
        activity.binding.refreshLayout.isRefreshing = false
        // Index of the last category header
        var index = -1
        // Walking back from the end, nextIndex after previous() is the index just returned; with
        // no header, index stays -1.
        val iterator = list.listIterator(list.size)
        while (iterator.hasPrevious()) {
            if (iterator.previous().value == 1) {
                index = iterator.nextIndex()
                break
            }
        }
        val adapter = activity.binding.rvDetail.adapter as DetailAdapter
        // Example: 10 items with the last header at 3 leave 6 after it; (6 - 1) / 2 rounds up to
        // 3, minus 1 gives l = 2, so h is the list height minus dpToPx(212).
        val l = ceil((list.size - index - 1 - 1) / 2.0f).toInt() - 1
        val h = activity.binding.rvDetail.height - ScreenUtils.dpToPx(l * 10 + (l + 1) * 44 + 60)
        adapter.listHeight = h
        adapter.submitList(list)
    }

}
