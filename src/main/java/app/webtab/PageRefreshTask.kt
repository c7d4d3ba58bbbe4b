package app.webtab

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Run each time the web tab refreshes: after a second, rebuilds the app's ongoing notification
 * ([handlePendingEvent]) so it shows the current state. The continuation argument is unused.
 */
class PageRefreshTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handlePendingEvent(scope)
}
