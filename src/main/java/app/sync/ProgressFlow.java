package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Wraps the upstream flow so every emission passes through a UserInfoCollector.
public final class ProgressFlow implements vl.e_2 {
    public final vl.e_2 upstream;
    public final com.facebook.e_2 listener;
    public final int stepCount;

    public ProgressFlow(vl.e_2 upstream, com.facebook.e_2 listener, int stepCount) {
        this.upstream = upstream;
        this.listener = listener;
        this.stepCount = stepCount;
    }

    @Override
    public final Object b(vl.f_2 flowCollector, Continuation continuation) {
        // Each collect call builds its own UserInfoCollector, so separate collections never share
        // its state.
        UserInfoCollector downstream = new UserInfoCollector(flowCollector, listener, stepCount);
        Object result = this.upstream.b(downstream, continuation);
        // COROUTINE_SUSPENDED has to pass through unchanged so the caller suspends; any finished
        // result becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
