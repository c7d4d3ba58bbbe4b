/*
 * Fetches a URL's text and hands it, with a status code, to a callback on the main dispatcher.
 * fetchUrlContent does the work. FetchUrlContentCoroutine wraps it as a suspend lambda, so it can
 * be launched in a scope.
 */
package app.config

import app.coroutine.CoroutineLauncher
import app.network.ApiConfig
import kotlinx.coroutines.Dispatchers

suspend fun fetchUrlContent(url: String, callback: (String?, Any?) -> Unit) {
    // Any string that does not start with "http" is never requested. It is passed back as the body
    // with status 200.
    if (!url.startsWith("http") && !url.startsWith("https")) {
        CoroutineLauncher.withContext(Dispatchers.Main) {
            callback(url, 200)
        }
        return
    }
    val (body, headers) = ApiConfig.request(url)
    val contentLength = headers["Content-Length"]
    // Status 200 needs a Content-Length header with a non-empty value, so a header of "0" still
    // gives 200. A missing or empty header gives 404, whatever the body holds.
    if (contentLength != null) {
        if (contentLength.isNotEmpty()) {
            CoroutineLauncher.withContext(Dispatchers.Main) {
                callback(body, 200)
            }
        } else {
            CoroutineLauncher.withContext(Dispatchers.Main) {
                callback(body, 404)
            }
        }
    } else {
        CoroutineLauncher.withContext(Dispatchers.Main) {
            callback(body, 404)
        }
    }
}

/**
 * The launchable form of [fetchUrlContent]: hands the fetched body (or the URL itself) and the
 * status to [callback] on the main thread. The continuation argument is unused.
 */
class FetchUrlContentCoroutine(
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val callback: Function2<Any, Any, Any>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * A null body becomes "" and a null status becomes 0, because the callback takes non-null
     * values.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        fetchUrlContent(url) { body, status -> callback.invoke(body ?: "", status ?: 0) }
}
