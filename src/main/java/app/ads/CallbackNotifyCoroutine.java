package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.listeners.AdEventListener;

/**
 * Passes the controller's bidInfo to its network listener when the coroutine runs. Nothing happens
 * when no listener is set.
 */
public final class CallbackNotifyCoroutine extends vi.h_2 implements Function2 {
    public final AdBidController state;
    public final BidInfo data;

    public CallbackNotifyCoroutine(AdBidController state, BidInfo data, ti.f_2 continuation2) {
        super(2, continuation2);
        this.state = state;
        this.data = data;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((CallbackNotifyCoroutine) j(coroutineScope1, (ti.f_2) continuation2)).m(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final ti.f_2 j(@Nullable Object value, @NotNull ti.f_2 completion) {
        return new CallbackNotifyCoroutine(this.state, this.data, completion);
    }

    @Nullable
    @Override
    public final Object m(@Nullable Object obj) {
        ui.a_2 suspended = ui.a_2.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        AdEventListener listener = this.state.network;
        if (listener != null) {
            double price = this.data.price;
            listener.onBidInfo(this.state.bidInfo);
        }
        return Unit.INSTANCE;
    }
}
