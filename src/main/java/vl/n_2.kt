package vl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector of `Flow.dropWhile(predicate)`: values are dropped while the suspend [predicate]
 * holds; from the first one it rejects, every value goes on. [matched] is set once that happens.
 */
class n_2(
    private val matched: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val predicate: Function2<Any?, Continuation<Any?>, Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (matched.element == null) {
            val drop = suspendCoroutineUninterceptedOrReturn<Any?> { cont -> predicate.invoke(value, cont) } as Boolean
            if (drop) return
            matched.element = true
        }
        downstream.emit(value)
    }
}
