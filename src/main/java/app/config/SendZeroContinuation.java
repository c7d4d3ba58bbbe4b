/*
 * Implements a coroutine body that passes the current element of a shared key holder to the stored
 * function together with 0L, then completes without suspending. The key is dereferenced only when
 * invokeSuspend runs, so a key written into the holder after construction is still used. create
 * copies the function and holder for a new continuation, and invoke runs create and then
 * invokeSuspend.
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

public final class SendZeroContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2<String, Long, Unit> $function;
    /**
     * Shared by reference with whoever built this instance; its element may change until the body
     * runs.
     */
    public final ObjectRef $keyHolder;

    public SendZeroContinuation(Function2 function2, ObjectRef objectRef, Continuation continuation) {
        super(2, continuation);
        this.$function = function2;
        this.$keyHolder = objectRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendZeroContinuation(this.$function, this.$keyHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendZeroContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        Function2 function2 = this.$function;
        Object obj2 = this.$keyHolder.element;
        Long value = new Long(0L);
        function2.invoke(obj2, value);
        return Unit.INSTANCE;
    }
}
