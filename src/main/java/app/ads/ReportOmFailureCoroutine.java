/*
 * Coroutine body that reports OM_FAILED to the owner's OmCallback, when one is set, by casting it
 * to OmEventSink and calling onResult. invoke builds a fresh instance through create with the same
 * owner and runs it with Unit. The body has no suspension point, so the report happens within that
 * single run, which returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.events.OmEventSink;
import app.listeners.OmCallback;
import app.status.OmState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReportOmFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdResultOwner state;

    public ReportOmFailureCoroutine(AdResultOwner state, Continuation continuation2) {
        super(2, continuation2);
        this.state = state;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((ReportOmFailureCoroutine) create(coroutineScope1, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        return new ReportOmFailureCoroutine(this.state, completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@Nullable Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        OmCallback callback = this.state.callback;
        if (callback != null) {
            // The callback must also be an OmEventSink, or the cast below throws.
            OmState state = OmState.OM_FAILED;
            ((OmEventSink) callback).onResult(state);
        }
        return Unit.INSTANCE;
    }
}
