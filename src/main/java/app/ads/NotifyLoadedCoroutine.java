/*
 * A coroutine body that tells the AdBidController's event listener the ad has loaded, passing the
 * controller's bidInfo. invoke builds a fresh instance through create for each run, copying the
 * loader and timeout, and runs it at once with Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyLoadedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBidController loader;
    public final double timeoutSeconds;

    public NotifyLoadedCoroutine(AdBidController loader, double timeoutSeconds, Continuation continuation) {
        super(2, continuation);
        this.loader = loader;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each launch gets its own instance, so the one handed to the launcher serves only as a
        // template.
        return ((NotifyLoadedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyLoadedCoroutine(this.loader, this.timeoutSeconds, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.facebook.login.v_2.J(obj);
        AdBidController adBidController = this.loader;
        adevents.AdEventListener adEventListener = adBidController.network;
        // With no listener on the controller the coroutine ends without notifying anyone.
        if (adEventListener != null) {
            adEventListener.onLoaded(adBidController.bidInfo);
        }
        return Unit.INSTANCE;
    }
}
