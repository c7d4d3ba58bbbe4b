/*
 * Suspend lambda bound to one AdBidController plus an error code and message. invoke builds a
 * fresh copy through create with the same three values and runs its body at once with Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine: calls onLoadFailed() on the slot's event listener.
 */
public final class NotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBidController slot;
    public final int code;
    public final String message;

    public NotifyCoroutine(AdBidController adBidController, int code, String message, Continuation completion) {
        super(2, completion);
        this.slot = adBidController;
        this.code = code;
        this.message = message;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NotifyCoroutine(this.slot, this.code, this.message, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(result);
        // The listener is read when the body runs, not when the coroutine is built. With no
        // listener set, nothing is reported.
        adevents.AdEventListener adEventListener = this.slot.network;
        if (adEventListener != null) {
            adEventListener.onLoadFailed();
        }
        // Completes in a single step without suspending.
        return Unit.INSTANCE;
    }
}
