/*
 * Suspend lambda bound to one AdResultOwner. invoke builds a fresh instance through create for the
 * same owner and runs its body with Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine that only reads the owner's provider and completes.
 */
public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdResultOwner owner;

    public ResetCoroutine(AdResultOwner adResultOwner, Continuation completion) {
        super(2, completion);
        this.owner = adResultOwner;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetCoroutine(this.owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(result);
        callbacks.AdProvider provider = this.owner.provider;
        // Returns Unit, so the coroutine finishes in one step and never suspends.
        return Unit.INSTANCE;
    }
}
