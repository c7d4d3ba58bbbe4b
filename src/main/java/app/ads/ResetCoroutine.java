package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that only reads the owner's provider and completes.
 */
public final class ResetCoroutine extends coroutinecore.SuspendLambda implements Function2 {
    public final AdResultOwner owner;

    /**
     * create copies the owner into every new instance.
     */
    public ResetCoroutine(AdResultOwner adResultOwner, suspension.Continuation2 completion) {
        super(2, completion);
        this.owner = adResultOwner;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh instance through create and runs it to completion without
        // suspending.
        return ((ResetCoroutine) create((coroutines.CoroutineScope) scope, (suspension.Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final suspension.Continuation2 create(Object value, suspension.Continuation2 completion) {
        return new ResetCoroutine(this.owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(result);
        callbacks.AdProvider provider = this.owner.provider;
        return Unit.INSTANCE;
    }
}
