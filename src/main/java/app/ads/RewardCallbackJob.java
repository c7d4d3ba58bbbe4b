package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ads.listener.AdEventListener;

/**
 * Suspendable job that forwards a reward to the owner's event listener. j carries kind over to the
 * new copy.
 */
public final class RewardCallbackJob extends vi.h_2 implements Function2 {
    public final AdBidController owner;
    public final int kind;

    public RewardCallbackJob(final AdBidController owner, final int kind, final ti.f_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final ti.f_2 j(final Object o, final ti.f_2 continuation) {
        return new RewardCallbackJob(this.owner, this.kind, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((RewardCallbackJob) this.j(o, (ti.f_2) o2)).m(Unit.INSTANCE);
    }

    @Override
    public final Object m(final Object o) {
        com.facebook.login.v_2.J(o);
        final AdEventListener network = this.owner.network;
        // With no listener set, the reward goes nowhere.
        if (network != null) {
            network.onAdReward();
        }
        return Unit.INSTANCE;
    }
}
