/*
 * Feeds elements from a channel one at a time into a suspend consumer until a shared atomic
 * counter counts down to zero. The scope, consumer, channel and counter are read from the state
 * object on every pass.
 */
package app.callbacks

import kotlinx.coroutines.channels.Channel
import com.google.firebase.messaging.r_2
import kotlinx.coroutines.CoroutineScope
import device.DeviceModelCache
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

class MessagingWorkerLoop(state: r_2) {


    val state: r_2

    init {
        this.state = state
    }

    suspend fun run() {
        // The counter must be positive on entry. A start of 3 consumes three elements, because
        // each pass decrements after consuming and returns at 0.
        if (!((state.d as AtomicInteger).get() > 0)) {
            throw IllegalStateException("Check failed.".toString())
        } else {
            while (true) {
                val context: CoroutineContext = (state.a as CoroutineScope).coroutineContext
                DeviceModelCache.ensureActive(context)
                val consumer = state.b as suspend (Any?) -> Unit
                val channel = state.c as Channel<Any?>
                val t: Any? = channel.receive()
                consumer(t)
                if (!((state.d as AtomicInteger).decrementAndGet() != 0)) {
                    return Unit
                }
            }
        }
    }
}
