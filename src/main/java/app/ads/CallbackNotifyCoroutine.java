/*
 * Coroutine body that passes the controller's bidInfo to its AdEventListener when one is set.
 * invoke builds a fresh instance through create, carrying the same controller and bid data, and
 * runs it at once with Unit as input. The body returns Unit and never the suspended marker.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import adevents.AdEventListener;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CallbackNotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdBidController state;
    public final BidInfo data;

    public CallbackNotifyCoroutine(AdBidController state, BidInfo data, Continuation continuation2) {
        super(2, continuation2);
        this.state = state;
        this.data = data;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((CallbackNotifyCoroutine) create(coroutineScope1, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        return new CallbackNotifyCoroutine(this.state, this.data, completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@Nullable Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        // With no network listener set, nothing is reported.
        AdEventListener listener = this.state.network;
        if (listener != null) {
            double price = this.data.price;
            // The listener gets the controller's bidInfo, not the BidInfo handed to this
            // coroutine.
            listener.onBidInfo(this.state.bidInfo);
        }
        return Unit.INSTANCE;
    }
}
