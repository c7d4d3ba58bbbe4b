package handlers

import common.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * What a failed backend flow does instead of failing its collector: the error is logged and the
 * flow ends with nothing emitted. [kind] names the call (21 weather, 22 weather alerts,
 * 23 weather backgrounds). It is the decompiled (collector, cause, continuation) form of the
 * catch action, and never suspends.
 */
class FlowHandler(val kind: Int, continuation: Any?) : Function3<FlowCollector<Any?>, Throwable, Continuation<Unit>, Any?> {
    override fun invoke(collector: FlowCollector<Any?>, cause: Throwable, continuation: Continuation<Unit>): Any? {
        ErrorLogger.log(cause)
        return Unit
    }
}
