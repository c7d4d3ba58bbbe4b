/*
 * Syncs each list item's read flag with the web history table and refreshes only the rows that
 * changed. An item counts as read when queryRead returns a row for its newsId. The changed adapter
 * positions are collected and passed to NewsReadMarkCoroutine on the main dispatcher.
 */
package app.news

import app.download.News
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsReadStatusCoroutine(private val fragment: NewsListFragment) {
    suspend operator fun invoke() {
        val list = mutableListOf<Int>()
        var index = -1

        fragment.adapter.d.forEach {
            // index advances for every element of adapter.d, not only News items, so the collected
            // values are adapter positions.
            index++
            if (it is News) {
                val queryRead = BrowserDB.getInstance().getWebHistoryDao().queryRead(it.newsId)
                val isRead = queryRead != null

                if (it.read != isRead) {
                    it.read = isRead
                    list.add(index)
                }
            }
        }

        if (list.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                NewsReadMarkCoroutine(list, fragment).invoke()
            }
        }
    }
}
