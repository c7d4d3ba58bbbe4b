/*
 * Fallback for failed news requests: logs the throwable and sets an empty NewsPage with -1 on the
 * view model. Mode 0 switches to the main dispatcher first, and any other mode assigns on the
 * caller's context.
 */
package app.news2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import news.NewsPage

/** Handles errors and posts fallback to UI. */
internal class ErrorHandler(private val mode: Int, private val viewModel: NewsViewModel) {
    @Suppress("UNUSED_PARAMETER")
    suspend fun handleError(flow: FlowCollector<*>, e: Throwable) {
        e.printStackTrace()
        Result.failure<Unit>(e)
        if (mode == 0) {
            withContext(Dispatchers.Main) {
                viewModel.newsList.value = NewsPage(emptyList(), -1, 4)
            }
        } else {
            viewModel.newsList.value = NewsPage(emptyList(), -1, 4)
        }
    }
    /**
     * Lets an instance be called like a function, as the flow catch blocks do.
     */
    suspend operator fun invoke(flow: FlowCollector<*>, e: Throwable) = handleError(flow, e)
}
