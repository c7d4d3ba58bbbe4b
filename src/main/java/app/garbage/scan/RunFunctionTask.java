/*
 * Coroutine body that runs a captured Function0 once in the scope it is launched in and ignores
 * its return value.
 */
package app.garbage.scan;

import com.facebook.login.v_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RunFunctionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 function;

    public RunFunctionTask(Function0 function, Continuation continuation) {
        super(2, continuation);
        this.function = function;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope argument is dropped because the body never needs it; only the function is
        // carried over.
        return new RunFunctionTask(this.function, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RunFunctionTask) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object object = CoroutineSingletons.COROUTINE_SUSPENDED;
        v_2.J(result);

        // Anything the function throws propagates out of invokeSuspend and so fails the coroutine.
        this.function.invoke();

        return Unit.INSTANCE;
    }
}
