/*
 * Collects a DataStoreHolder's state flow. Unless the current state is final, it first sends a
 * read message, then forwards each state to the collector.
 */
package app.callbacks

import app.sync.CollectingFlow
import kotlinx.coroutines.flow.FlowCollector

suspend fun DataStoreHolder.collectStates(collector: FlowCollector<Any?>) {
    val currentState = stateFlow.value
    if (currentState !is FinalState) {
        messages.send(ReadMessage<Any?>(currentState))
    }
    CollectingFlow(stateFlow, PrefsStore<Any?>(currentState, null), 2).collect(StateCollector(collector, 0))
}
