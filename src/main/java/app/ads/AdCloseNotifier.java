/*
 * Coroutine body that tells an ad controller's event listener that the ad was closed. invoke
 * builds a fresh instance bound to the given continuation through create and runs it at once.
 * invokeSuspend never suspends: it reads the controller's network listener, calls onAdClose when
 * one is set, and returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adevents.AdEventListener;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdCloseNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBidController adSlot;

    public AdCloseNotifier(AdBidController adBidController, Continuation continuation) {
        super(2, continuation);
        this.adSlot = adBidController;
    }

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        // Going through create gives each run its own continuation while keeping the same
        // controller.
        AdCloseNotifier continuationC = (AdCloseNotifier) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return continuationC.invokeSuspend(unit);
    }

    @Override // vi.SuspendLambda
    public Continuation create(Object obj, Continuation continuation) {
        return new AdCloseNotifier(this.adSlot, continuation);
    }

    @Override // vi.SuspendLambda
    public Object invokeSuspend(Object obj) {
        AdBidController adBidController;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        adBidController = this.adSlot;

        AdEventListener listener = adBidController.network;
        // A null listener means nobody is registered, so the close event is dropped and the
        // coroutine still completes normally.
        if (listener != null) {
            listener.onAdClose();
        }
        return Unit.INSTANCE;
    }
}
