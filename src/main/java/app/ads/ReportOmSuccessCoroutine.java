/*
 * Coroutine body that looks up the owner's key in its store. It reports OM_SUCCESS to the
 * OmCallback when a value is found and OM_FAILED when none is. invoke builds a fresh copy through
 * create and runs it with Unit, and the body returns Unit. A result is sent only when a callback
 * is set, and the callback is cast to OmEventSink to deliver it.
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

public final class ReportOmSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdResultOwner state;

    public ReportOmSuccessCoroutine(AdResultOwner state, Continuation continuation2) {
        super(2, continuation2);
        this.state = state;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((ReportOmSuccessCoroutine) create(coroutineScope1, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        return new ReportOmSuccessCoroutine(this.state, completion);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@Nullable Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        // Only the presence of a value decides the result; the value itself is not passed on.
        Object value = this.state.store.find(this.state.key);
        if (value != null) {
            OmCallback callback = this.state.callback;
            if (callback != null) {
                OmState state = OmState.OM_SUCCESS;
                ((OmEventSink) callback).onResult(state);
            }
        } else {
            // A missing entry is reported exactly as ReportOmFailureCoroutine reports it.
            OmCallback callback2 = this.state.callback;
            if (callback2 != null) {
                OmState state2 = OmState.OM_FAILED;
                ((OmEventSink) callback2).onResult(state2);
            }
        }
        return Unit.INSTANCE;
    }
}
