package vl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/** The flow that `Flow.catch(action)` returns; [action] is a decompiled (collector, cause) suspend lambda. */
class i_2(
    upstream: Flow<Any?>,
    private val action: Function3<in FlowCollector<Any?>, in Throwable, in Continuation<Unit>, Any?>
) : Flow<Any?> {

    private val caught: Flow<Any?> = upstream.catch { cause ->
        val collector = this
        suspendCoroutineUninterceptedOrReturn<Unit> { cont -> action.invoke(collector, cause, cont) }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) = caught.collect(collector)

    /** collect under its short name, as the Java callers call it. */
    suspend fun b(collector: FlowCollector<Any?>) = collect(collector)
}
