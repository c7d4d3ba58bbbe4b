/*
 * Inside a coroutine, moves count, status, language, summary, cover URL and start time from the
 * source ReaderSettings to the target. It then refreshes one adapter row at the position given at
 * construction. Source and target are Ref holders, so their contents at run time are used. create
 * copies the captured holders, adapter and position onto a new continuation, and invoke runs that
 * copy once.
 */
package app.download.ui;

import app.download.ReaderSettings;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemStateCopyNotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadListAdapter adapter;
    public final int position;
    public final ObjectRef source;
    public final ObjectRef target;

    public ItemStateCopyNotifyCoroutine(ObjectRef objectRef, ObjectRef objectRef2, DownloadListAdapter downloadListAdapter, int i, Continuation continuation) {
        super(2, continuation);
        // The first holder is the target and the second the source, in the same order create uses.
        this.target = objectRef;
        this.source = objectRef2;
        this.adapter = downloadListAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemStateCopyNotifyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemStateCopyNotifyCoroutine(this.target, this.source, this.adapter, this.position, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        ((ReaderSettings) this.target.element).count = ((ReaderSettings) this.source.element).count;
        ((ReaderSettings) this.target.element).status = ((ReaderSettings) this.source.element).status;
        ((ReaderSettings) this.target.element).setLanguage(((ReaderSettings) this.source.element).language);
        ((ReaderSettings) this.target.element).setSummary(((ReaderSettings) this.source.element).summary);
        ((ReaderSettings) this.target.element).setCoverUrl(((ReaderSettings) this.source.element).coverUrl);
        // This comes after the status copy so it wins: a source with count 100 and status 1 leaves
        // the target with status 4.
        if (((ReaderSettings) this.source.element).count == 100) {
            ((ReaderSettings) this.target.element).status = 4;
        }
        ((ReaderSettings) this.target.element).startTime = ((ReaderSettings) this.source.element).startTime;
        // This must follow the field copies so the row is rebound with the final values. The
        // position is not checked again against the current list.
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
