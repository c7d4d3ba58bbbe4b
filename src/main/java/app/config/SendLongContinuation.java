/*
 * Implements a one-shot coroutine body that calls the stored function with the captured key and
 * the value 0L, then finishes without suspending. create builds a fresh instance carrying the same
 * key and function for a new continuation. invoke runs create and then invokeSuspend, so each
 * launch runs on its own instance.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.facebook.login.v_2;

public final class SendLongContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function2<String, Long, Unit> $function;
    /**
     * A plain string fixed at construction, unlike the holder-based variants that read their key
     * when they run.
     */
    public final String $key;

    public SendLongContinuation(String str, Continuation continuation, Function2 function2) {
        super(2, continuation);
        this.$function = function2;
        this.$key = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendLongContinuation(this.$key, continuation, this.$function);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendLongContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(obj);
        Function2 function2 = this.$function;
        String str = this.$key;
        // The value passed is 0 whatever the key is.
        Long value = new Long(0L);
        function2.invoke(str, value);
        return Unit.INSTANCE;
    }
}
