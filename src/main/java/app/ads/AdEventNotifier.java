/*
 * Coroutine body that reports an ad impression to the listener held by an ad controller. It
 * follows the same create-then-invokeSuspend path as AdCloseNotifier and completes without
 * suspending.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adevents.AdEventListener;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdEventNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBidController adSlot;

    public AdEventNotifier(AdBidController adBidController, Continuation continuation) {
        super(2, continuation);
        this.adSlot = adBidController;
    }

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        AdEventNotifier continuationC = (AdEventNotifier) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return continuationC.invokeSuspend(unit);
    }

    @Override // vi.SuspendLambda
    public Continuation create(Object obj, Continuation continuation) {
        return new AdEventNotifier(this.adSlot, continuation);
    }

    @Override // vi.SuspendLambda
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        // The listener is read at run time, not at construction, so a listener set on the
        // controller after launch still receives the impression.
        AdEventListener listener = this.adSlot.network;
        // With no listener, the impression is not reported anywhere.
        if (listener != null) {
            listener.onAdImpression();
        }
        return Unit.INSTANCE;
    }
}
