/*
 * Waits 55 seconds before calling preloadAll on the shared AdManager.
 */
package ads

import kotlinx.coroutines.delay

suspend fun preloadAdvertisingCoroutine() {
    delay(55000)
    AdManager.instance.preloadAll()
}
