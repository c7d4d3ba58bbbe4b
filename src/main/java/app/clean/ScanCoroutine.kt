package app.clean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Returns a coroutine block that suspends for the given number of milliseconds.
 */
fun scanCoroutine(delayMillis: Long): suspend CoroutineScope.() -> Unit = {
    delay(delayMillis)
}
