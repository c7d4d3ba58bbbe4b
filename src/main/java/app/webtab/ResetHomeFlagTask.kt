package app.webtab

import app.sort.DeeplinkState
import kotlinx.coroutines.delay

/**
 * Clears the shared DeeplinkState flag after 1234 ms, whichever caller set it.
 */
suspend fun resetHomeFlagTask() {
    delay(1234L)
    DeeplinkState.isActive = false
}
