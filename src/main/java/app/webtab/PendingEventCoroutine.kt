package app.webtab

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Handles a session event that [HomeWebFragment.hasPendingEvent] marks: after a second, clears the
 * mark and reloads the Home page's data, or leaves it for the next show while the tab is hidden.
 * The continuation argument is unused.
 */
class PendingEventCoroutine(
    private val fragment: HomeWebFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        if (!fragment.hasPendingEvent) return
        fragment.hasPendingEvent = false
        if (fragment.isAdded && !fragment.isHidden) {
            fragment.getViewModel().refresh()
        } else {
            fragment.pendingNaviRefresh = true
        }
    }
}
