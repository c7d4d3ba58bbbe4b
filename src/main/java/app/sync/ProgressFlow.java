/*
 * Flow decorator: each collect builds a fresh UserInfoCollector around the caller's collector,
 * passing along the stored listener and step count, and collects the upstream into it.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Wraps the upstream flow so every emission passes through a UserInfoCollector.
public final class ProgressFlow implements Flow {
    public final Flow upstream;
    public final com.facebook.e_2 listener;
    public final int stepCount;

    public ProgressFlow(Flow upstream, com.facebook.e_2 listener, int stepCount) {
        this.upstream = upstream;
        this.listener = listener;
        this.stepCount = stepCount;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A new wrapper per collect call, so separate collections never share collector state.
        UserInfoCollector downstream = new UserInfoCollector(flowCollector, listener, stepCount);
        Object result = this.upstream.collect(downstream, continuation);
        // The suspension marker must be passed up unchanged so the caller suspends too; any other
        // completion is reported as Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
