/*
 * Wraps a flow so that an upstream failure goes to the handler with the collector, while
 * cancellation and the collector's own exceptions still propagate; each emit is wrapped to record
 * the collector's failure so the outer catch can tell the two apart.
 */
package app.flow

import app.coroutine.ErrorHandlerCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** [upstream] whose failure goes to [handler] (with the collector) instead of to the collector's caller. */
class CatchingFlow<T>(
    private val upstream: Flow<T>,
    private val handler: ErrorHandlerCoroutine
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        var downstreamFailure: Throwable? = null
        try {
            upstream.collect(object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    try {
                        collector.emit(value)
                    } catch (d: Throwable) {
                        // Remembered by identity, so the outer catch rethrows it instead of
                        // passing it to the handler.
                        downstreamFailure = d
                        throw d
                    }
                }
            })
        } catch (e: Throwable) {
            // Only failures raised upstream reach the handler.
            if (e is CancellationException || e === downstreamFailure) throw e
            handler(collector, e)
        }
    }
}
