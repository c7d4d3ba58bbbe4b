/*
 * Loads the first page of one category's articles on the IO dispatcher and passes each result to a
 * ResultCollector for the owner. Upstream errors go to ErrorHandlerCoroutine kind 0, which posts
 * an empty list.
 */
package app.coroutine

import app.account.CategoryArticleRequest
import app.account.ServiceLocator
import app.failure.FailureHandler
import app.service.ResultCollector
import app.sort.DeeplinkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

class FetchCoroutine(private val owner: ConsentLazyInit) {
    suspend fun invokeSuspend() {
        try {
            val request = CategoryArticleRequest().apply {
                categoryId = 501L
                pageNo = 1
            }
            val flow = DeeplinkState.flowOn(
                ServiceLocator.getService().getCategoryArticles(request),
                Dispatchers.IO
            ).catch { throwable ->
                ErrorHandlerCoroutine(0, owner).invoke(this, throwable)
            }
            flow.collect(ResultCollector(owner, 2))
        } catch (ex: Throwable) {
            FailureHandler.handle(ex)
        }
    }
}
