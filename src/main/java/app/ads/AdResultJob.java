package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ads.listener.AdResultListener;
import app.ads.model.AdConfig;
import app.callback.ResultCallback;

/**
 * Suspendable job bound to an owner, an ad config, an ad type and a placement. j copies all four
 * onto the given continuation.
 */
public final class AdResultJob extends vi.h_2 implements Function2 {
    public final AdConfig adInfo;
    public final int adType;
    public final AdResultOwner owner;
    public final String placement;

    public AdResultJob(final AdResultOwner owner, final AdConfig adInfo, final int adType, final String placement, final ti.f_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.adInfo = adInfo;
        this.adType = adType;
        this.placement = placement;
    }

    @Override
    public final ti.f_2 j(final Object o, final ti.f_2 continuation) {
        return new AdResultJob(this.owner, this.adInfo, this.adType, this.placement, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((AdResultJob) this.j(o, (ti.f_2) o2)).m(Unit.INSTANCE);
    }

    @Override
    public final Object m(final Object o) {
        com.facebook.login.v_2.J(o);
        final AdResultListener listener = this.owner.listener;
        // A missing listener is skipped. The listener is cast to ResultCallback to read kind, so
        // any other listener type throws ClassCastException.
        if (listener != null) {
            // No callback kind has a case of its own here.
            switch (((ResultCallback) listener).kind) {
                default: {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
