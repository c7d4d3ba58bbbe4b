/*
 * Suspends for 200 ms, then calls animateToBottom on the given activity.
 */
package app.ui.switchtab

import kotlinx.coroutines.delay

internal suspend fun delayedSwitchCoroutine(x: SwitchTabActivityImpl) {
    delay(200)
    x.animateToBottom()
}
