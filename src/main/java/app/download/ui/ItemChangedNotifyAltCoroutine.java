/*
 * Runs as a coroutine body that tells the download list adapter that one row changed, so only that
 * row is rebound. invoke makes a fresh instance through create, keeping the same adapter and
 * position but bound to the new continuation. It then runs the body once with Unit.
 */
package app.download.ui;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemChangedNotifyAltCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadListAdapter adapter;
    public final int position;

    public ItemChangedNotifyAltCoroutine(DownloadListAdapter downloadListAdapter, int i, Continuation continuation) {
        super(2, continuation);
        this.adapter = downloadListAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemChangedNotifyAltCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemChangedNotifyAltCoroutine(this.adapter, this.position, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        // The position is captured when the coroutine is built and is not looked up again when it
        // runs.
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
