/*
 * Handles each category-article response. On success it drops garbage items, caches page one of
 * the category matching ServiceConfig.geoName, saves non-empty items in a background job and posts
 * the filtered page; otherwise it posts an empty NewsPage with -1.
 */
package app.news2

import app.account.ApiResponse
import app.config.KvStore
import app.config.ScreenUtils
import app.news.NewsSaveJob
import app.util.ServiceConfig
import com.ai.king.browser.db.BrowserDB
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import news.NewsPage

/** Collects response and posts to ViewModel. */
internal class NewsResultCollector(
    private val pageNo: Int,
    private val viewModel: NewsViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not an ApiResponse throws ClassCastException here.
        val apiResponse = value as ApiResponse<*>
        if (apiResponse.code == 0 && apiResponse.data != null) {
            val page = apiResponse.data as NewsPage?
            val items = page?.items?.filter {
                BrowserDB.getInstance().aggregationGarbageDao().findById(it.newsId) == null
            } ?: emptyList()
            // Only the first page of the latest category is cached
            if (pageNo == 1 && ServiceConfig.geoName == viewModel.lastNewsId) {
                KvStore.putCollection(items, "NEWS_LATEST_LIST")
            }
            if (items.isNotEmpty()) {
                ScreenUtils.scope.launch { NewsSaveJob.save(items) }
            }
            // The page is posted with the filtered items, not the raw ones.
            page?.items = items
            page?.items?.size
            viewModel.newsList.postValue(page)
        } else {
            viewModel.newsList.postValue(NewsPage(emptyList(), -1, 4))
        }
    }
}
