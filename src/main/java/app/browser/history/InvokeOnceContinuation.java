/*
 * Wraps an optional callback as a two-argument coroutine block. invoke builds a fresh copy bound
 * to the given continuation and runs its body right away. The body calls the callback and finishes
 * without suspending.
 */
package app.browser.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.facebook.login.v_2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Coroutine body that runs the given callback, if there is one. */
public final class InvokeOnceContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $finishActivity;

    public InvokeOnceContinuation(Function0 function0, Continuation continuation2) {
        super(2, continuation2);
        this.$finishActivity = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each start gets its own instance carrying the same callback, so one object can be
        // launched more than once.
        return new InvokeOnceContinuation(this.$finishActivity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeOnceContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        Function0 function0 = this.$finishActivity;
        // A null callback is allowed; the block then just completes with Unit.
        if (function0 == null) {
            return Unit.INSTANCE;
        }
        function0.invoke();
        return Unit.INSTANCE;
    }
}
