package app.sync;

import app.browser.tasks.ActionTask;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Collects the upstream flow through a collector chosen by kind:
// kinds 0 and 1 wrap the downstream collector in an ActionTask, any other
// kind wraps it together with a fresh reference and the Function2 argument.
public final class CollectingFlow implements Flow {
    public final int kind;
    public final Flow upstream;
    public final Object argument;

    public CollectingFlow(Flow upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The argument's required type depends on kind: dj.d0_2 for 0, cf.d0_2 for 1, and
        // Function2 otherwise. A mismatch throws ClassCastException.
        switch (kind) {
            case 0: {
                ActionTask wrapped = new ActionTask(4, collector, (LongRef) argument);
                Object obj = upstream.collect(wrapped, continuation);
                // Suspension is passed through as is; a collection that finishes returns Unit.
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            // R8-merged kotlinx-coroutines flow-operator internals (kind 1), not built by the app: taken out
            default: {
                // A new b0_2 is made per collect call, so separate collections never share it.
                ObjectRef ref = new ObjectRef();
                vl.n_2 inner = new vl.n_2(ref, collector, (Function2) argument);
                Object obj = upstream.collect(inner, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
        }
    }
}
