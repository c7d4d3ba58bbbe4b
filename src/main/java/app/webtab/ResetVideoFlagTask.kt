package app.webtab

import app.sort.DeeplinkState
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Clears the shared DeeplinkState flag after 1234 ms, whichever caller set it.
 */
suspend fun resetVideoFlagTask() {
    delay(1234L)
    DeeplinkState.isActive = false
}

/** The launchable form of [resetVideoFlagTask]; the continuation argument is unused. */
class ResetVideoFlagTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetVideoFlagTask()
}
