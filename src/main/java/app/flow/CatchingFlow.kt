package app.flow

import app.coroutine.ErrorHandlerCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [upstream] whose failure goes to [handler] (with the collector) instead of to the collector's caller. */
class CatchingFlow<T>(
    private val upstream: Flow<T>,
    private val handler: ErrorHandlerCoroutine
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            handler(collector, e)
        }
    }
}
