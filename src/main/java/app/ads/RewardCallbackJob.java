/*
 * A coroutine body that passes on a reward event: invokeSuspend calls onAdReward on the owner's
 * network listener when one is set, and does nothing otherwise. create and invoke copy owner and
 * kind into a new instance bound to the given continuation.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import adevents.AdEventListener;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RewardCallbackJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBidController owner;
    public final int kind;

    public RewardCallbackJob(final AdBidController owner, final int kind, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new RewardCallbackJob(this.owner, this.kind, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((RewardCallbackJob) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        com.facebook.login.v_2.J(o);
        final AdEventListener network = this.owner.network;
        // The listener is read once into a local, so the null check and the call use the same
        // object.
        if (network != null) {
            network.onAdReward();
        }
        return Unit.INSTANCE;
    }
}
