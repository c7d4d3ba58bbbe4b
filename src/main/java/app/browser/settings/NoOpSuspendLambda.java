/*
 * Coroutine body with no work of its own: after handing its input to v_2.J it returns Unit. create
 * makes a fresh instance with the given continuation and ignores the first argument. invoke casts
 * both arguments, then creates and runs that instance at once.
 */
package app.browser.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import com.facebook.login.v_2;

public final class NoOpSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public NoOpSuspendLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NoOpSuspendLambda) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NoOpSuspendLambda(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v_2.J(obj);
        return Unit.INSTANCE;
    }
}
