/*
 * Waits thirty minutes, then has PushRefresher refresh once.
 */
package app.service

import app.push.PushRefresher
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

suspend fun cmRefreshCoroutine() {
    delay(TimeUnit.MINUTES.toMillis(30))
    PushRefresher.refresh()
}
