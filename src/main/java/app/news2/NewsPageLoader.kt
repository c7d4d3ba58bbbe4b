/*
 * Requests one page of articles for the view model's lastNewsId category and hands responses to
 * NewsResultCollector. Upstream failures route to ErrorHandler in mode 1, which assigns without
 * switching dispatcher.
 */
package app.news2

import app.account.CategoryArticleRequest
import app.account.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/** Loads news pages with flows. */
internal class NewsPageLoader(
    private val pageNo: Int,
    private val viewModel: NewsViewModel
) {
    suspend fun load() {
        try {
            val request = CategoryArticleRequest().apply {
                // A null lastNewsId is sent as category 0.
                categoryId = viewModel.lastNewsId ?: 0L
                // Qualified so the loader's page number is used, not the request's own pageNo.
                pageNo = this@NewsPageLoader.pageNo
            }
            ServiceLocator.getInstance().fetchCategoryArticles(request)
                .flowOn(Dispatchers.IO)
                .catch { ErrorHandler(1, viewModel)(this, it) }
                .collect(NewsResultCollector(pageNo, viewModel))
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }
}
