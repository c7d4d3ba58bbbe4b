package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ads.listener.AdResultListener;
import app.ads.model.AdConfig;
import app.callback.ResultCallback;

/**
 * Suspendable job bound to an owner and an ad config. j copies both onto the given continuation.
 */
public final class ResultCheckJob extends vi.h_2 implements Function2 {
    public final AdConfig adInfo;
    public final AdResultOwner owner;

    public ResultCheckJob(final AdResultOwner owner, final AdConfig adInfo, final ti.f_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public final ti.f_2 j(final Object o, final ti.f_2 continuation) {
        return new ResultCheckJob(this.owner, this.adInfo, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ResultCheckJob) this.j(o, (ti.f_2) o2)).m(Unit.INSTANCE);
    }

    @Override
    public final Object m(final Object o) {
        com.facebook.login.v_2.J(o);
        final AdResultListener listener = this.owner.listener;
        // The listener must be a ResultCallback; the cast that reads kind throws for any other
        // type.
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
