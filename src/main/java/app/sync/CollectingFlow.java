package app.sync;

import app.browser.tasks.ActionTask;

import dj.b0_2;
import dj.d0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Collects the upstream flow through a collector chosen by kind:
// kinds 0 and 1 wrap the downstream collector in an ActionTask, any other
// kind wraps it together with a fresh reference and the Function2 argument.
public final class CollectingFlow implements vl.e_2 {
    public final int kind;
    public final vl.e_2 upstream;
    public final Object argument;

    public CollectingFlow(vl.e_2 upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final Object b(vl.f_2 collector, Continuation continuation) {
        // The argument's required type depends on kind: dj.d0_2 for 0, cf.d0_2 for 1, and
        // Function2 otherwise. A mismatch throws ClassCastException.
        switch (kind) {
            case 0: {
                ActionTask wrapped = new ActionTask(4, collector, (d0_2) argument);
                Object obj = upstream.b(wrapped, continuation);
                // Suspension is passed through as is; a collection that finishes returns Unit.
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            case 1: {
                ActionTask wrapped = new ActionTask(7, collector, (cf.d0_2) argument);
                Object obj = upstream.b(wrapped, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            default: {
                // A new b0_2 is made per collect call, so separate collections never share it.
                b0_2 ref = new b0_2();
                vl.n_2 inner = new vl.n_2(ref, collector, (Function2) argument);
                Object obj = upstream.b(inner, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
        }
    }
}
