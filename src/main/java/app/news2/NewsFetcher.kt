/*
 * Requests news by the view model's newsId2 as a flow and runs the request on IO. Each emission
 * goes to ResultCollector, and upstream errors go to ErrorHandler in mode 0, which posts the
 * fallback on the main dispatcher.
 */
package app.news2

import app.account.NewsIdRequest2
import app.account.ServiceLocator
import app.service.ResultCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/** Fetches news with flows. */
internal class NewsFetcher(private val viewModel: NewsViewModel) {
    suspend operator fun invoke() = fetch()

    suspend fun fetch() {
        // The catch operator sees only upstream failures, so exceptions thrown by the collector
        // end in this block.
        try {
            val request = NewsIdRequest2().apply { newsId = viewModel.newsId2 }
            ServiceLocator.getInstance().fetchNewsId(request)
                .flowOn(Dispatchers.IO)
                .catch { ErrorHandler(0, viewModel)(this, it) }
                .collect(ResultCollector(viewModel, 4))
        } catch (e: Exception) {
            Result.failure<Unit>(e)
        }
    }
}
