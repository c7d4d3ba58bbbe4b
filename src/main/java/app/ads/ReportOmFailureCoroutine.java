package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.events.OmEventSink;
import app.listeners.OmCallback;
import app.status.OmState;

/**
 * Always reports OM_FAILED, unlike the success variant, which checks the store first. Nothing is
 * reported when the owner has no callback.
 */
public final class ReportOmFailureCoroutine extends vi.h_2 implements Function2 {
    public final AdResultOwner state;

    public ReportOmFailureCoroutine(AdResultOwner state, ti.f_2 continuation2) {
        super(2, continuation2);
        this.state = state;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((ReportOmFailureCoroutine) j(coroutineScope1, (ti.f_2) continuation2)).m(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final ti.f_2 j(@Nullable Object value, @NotNull ti.f_2 completion) {
        return new ReportOmFailureCoroutine(this.state, completion);
    }

    @Nullable
    @Override
    public final Object m(@Nullable Object obj) {
        ui.a_2 suspended = ui.a_2.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        OmCallback callback = this.state.callback;
        if (callback != null) {
            OmState state = OmState.OM_FAILED;
            ((OmEventSink) callback).onResult(state);
        }
        return Unit.INSTANCE;
    }
}
