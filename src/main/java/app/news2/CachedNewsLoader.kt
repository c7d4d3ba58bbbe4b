/*
 * Reads the cached latest-news list from KvStore, drops items that have a garbage record, and
 * publishes the rest to the view model on the main dispatcher.
 */
package app.news2

import app.config.KvStore
import app.download.News
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import news.NewsPage

/** Loads cached news from KvStore and publishes to UI. */
internal class CachedNewsLoader(private val viewModel: NewsViewModel) {
    suspend fun load() {
        try {
            val cached: ArrayList<News>? = KvStore.getObjectOfType("NEWS_LATEST_LIST", NewsListTypeToken()) as ArrayList<News>?
            // Drop news that were marked as garbage
            val filtered = cached?.filter {
                // One database lookup per cached item; a found record marks the item as garbage.
                BrowserDB.getInstance().aggregationGarbageDao().findById(it.newsId) == null
            } ?: emptyList()
            // A missing cache or a fully filtered list leaves the current newsList value
            // untouched.
            if (!filtered.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    viewModel.newsList.value = NewsPage(filtered, 0, 4)
                }
            }
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }
}
