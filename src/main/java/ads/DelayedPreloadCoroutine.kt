/*
 * Waits eight seconds, then loads the placement's insert ad through AdManager.
 */
package ads

import kotlinx.coroutines.delay

suspend fun delayedPreloadCoroutine(placement: AdPlacement) {
    delay(8000)
    AdManager.instance.loadInsertAd(placement)
}
