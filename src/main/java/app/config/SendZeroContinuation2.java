/*
 * Implements a coroutine body that reports a zero count: when run, it reads the element of the
 * shared key holder and calls the stored function with that key and 0L. It never suspends. Each
 * launch goes through create, which builds a fresh instance with the same function and holder, and
 * invoke then runs its body.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.facebook.login.v_2;

public final class SendZeroContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2<String, Long, Unit> $function;
    public final ObjectRef $keyHolder;

    public SendZeroContinuation2(Function2 function2, ObjectRef objectRef, Continuation continuation) {
        super(2, continuation);
        this.$function = function2;
        this.$keyHolder = objectRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendZeroContinuation2(this.$function, this.$keyHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendZeroContinuation2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        Function2 function2 = this.$function;
        // Read at run time rather than captured at construction, so the latest element written to
        // the holder is used.
        Object obj2 = this.$keyHolder.element;
        Long value = new Long(0L);
        function2.invoke(obj2, value);
        return Unit.INSTANCE;
    }
}
