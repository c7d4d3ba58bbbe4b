package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that hands the controller's bidInfo to its listener as loaded.
 */
public final class NotifyLoadedCoroutine extends vi.h_2 implements Function2 {
    public final AdBidController loader;
    public final double timeoutSeconds;

    public NotifyLoadedCoroutine(AdBidController loader, double timeoutSeconds, ti.f_2 continuation) {
        super(2, continuation);
        this.loader = loader;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyLoadedCoroutine) j((sl.b0_2) obj, (ti.f_2) obj2)).m(Unit.INSTANCE);
    }

    @Override
    public final ti.f_2 j(Object obj, ti.f_2 continuation) {
        // Each launch gets a fresh instance that carries over loader and timeoutSeconds.
        return new NotifyLoadedCoroutine(this.loader, this.timeoutSeconds, continuation);
    }

    @Override
    public final Object m(Object obj) {
        com.facebook.login.v_2.J(obj);
        AdBidController adBidController = this.loader;
        app.callback.AdEventListener adEventListener = adBidController.network;
        // With no listener nothing is reported, and the coroutine still completes.
        if (adEventListener != null) {
            adEventListener.onLoaded(adBidController.bidInfo);
        }
        return Unit.INSTANCE;
    }
}
