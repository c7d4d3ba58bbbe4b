package com.google.firebase.messaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicInteger

/**
 * The state of a one-consumer message actor, as the worker loop reads it under its obfuscated
 * name: [a] the scope it runs in, [b] what each message is handed to, [c] the queue of messages,
 * [d] how many queued messages are still to be consumed.
 */
class r_2(
    @JvmField val a: CoroutineScope,
    @JvmField val b: suspend (Any?) -> Unit,
) {
    @JvmField
    val c: Channel<Any?> = Channel(Channel.UNLIMITED)

    @JvmField
    val d: AtomicInteger = AtomicInteger(0)
}
