package app.callbacks

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts each upstream value before passing it to delegate. Kind 0 unwraps store states, kind 1
 * flattens a category response, and any other kind forwards values unchanged.
 */
class StateCollector(val delegate: FlowCollector<Any?>, val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // kind 0: R8-merged DataStore internals (StoreState unwrapping), not built by the app: taken out
            // kind 1: the recommended sites' category response, which websites.RefreshCoroutine flattens itself; not built: taken out
            else -> {
                coroutineContext.ensureActive()
                delegate.emit(value)
            }
        }
    }
}
