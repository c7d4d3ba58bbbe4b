/*
 * Suspend lambda bound to one AdBidController. invoke builds a fresh copy through create and runs
 * its body at once with Unit, and the body completes without suspending.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine: notifies the slot's event listener with the bid info.
 */
public final class NotifyLoadedCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBidController slot;

    public NotifyLoadedCoroutine2(AdBidController adBidController, Continuation completion) {
        super(2, completion);
        this.slot = adBidController;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyLoadedCoroutine2) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NotifyLoadedCoroutine2(this.slot, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(result);
        AdBidController adBidController = this.slot;
        // Both the listener and bidInfo are read when the body runs, so a bidInfo set after launch
        // but before the run is the one passed. With no listener, nothing is reported.
        adevents.AdEventListener adEventListener = adBidController.network;
        if (adEventListener != null) {
            adEventListener.onLoaded(adBidController.bidInfo);
        }
        return Unit.INSTANCE;
    }
}
