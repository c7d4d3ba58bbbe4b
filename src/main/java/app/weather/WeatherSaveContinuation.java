/*
 * Coroutine frame for WeatherFlowCollector's emit: it keeps the collector, the resumed result and
 * the state label, and resuming calls emit again with this frame.
 */
package app.weather;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for resuming WeatherFlowCollector.a.
public final class WeatherSaveContinuation extends ContinuationImpl {
    public final WeatherFlowCollector owner;
    public Object result;
    public int label;

    public WeatherSaveContinuation(WeatherFlowCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption; the null value is passed alongside this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
