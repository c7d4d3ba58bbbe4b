/*
 * Sends the query to the service as a feedback request with an empty email and no pictures, and
 * runs that flow on the IO dispatcher. Errors are handed to ErrorHandlerTask(4), and results are
 * collected by a CallbackHandler that wraps the given callback.
 */
package app.callback

import app.account.FeedbackRequest
import app.account.ServiceLocator
import app.background.ErrorHandlerTask
import app.background.catch
import app.sort.DeeplinkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

class FetchCoroutine(
    private val query: String,
    private val callback: (Any?) -> Unit
) {
    suspend fun run() {
        DeeplinkState.asFlow(
            flow = ServiceLocator.getService().submitAdvice(
                FeedbackRequest(
                    content = query,
                    email = "",
                    pictures = emptyArray()
                )
            ),
            dispatcher = Dispatchers.IO
        )
            .catch(ErrorHandlerTask(4))
            .collect(CallbackHandler(0, callback))
    }
}
