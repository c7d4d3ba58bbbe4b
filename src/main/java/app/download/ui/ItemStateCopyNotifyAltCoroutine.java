/*
 * Copies count, status, language, summary, cover URL and start time from a source ReaderSettings
 * into a target one. It then tells the download list adapter that the row at the captured position
 * changed, so that row is redrawn with the new values. The two objects are held in Ref holders and
 * are read when the body runs. invoke goes through create to get an instance on the given
 * continuation and runs it once.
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

public final class ItemStateCopyNotifyAltCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadListAdapter adapter;
    public final int position;
    public final ObjectRef source;
    public final ObjectRef target;

    public ItemStateCopyNotifyAltCoroutine(ObjectRef objectRef, ObjectRef objectRef2, DownloadListAdapter downloadListAdapter, int i, Continuation continuation) {
        super(2, continuation);
        // The arguments come in the order target, then source; create repeats that order, so the
        // copy direction is kept.
        this.target = objectRef;
        this.source = objectRef2;
        this.adapter = downloadListAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemStateCopyNotifyAltCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemStateCopyNotifyAltCoroutine(this.target, this.source, this.adapter, this.position, continuation);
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
        // This comes after the status copy so it overrides it: a count of 100 sets the target
        // status to 4 whatever the source status was.
        if (((ReaderSettings) this.source.element).count == 100) {
            ((ReaderSettings) this.target.element).status = 4;
        }
        ((ReaderSettings) this.target.element).startTime = ((ReaderSettings) this.source.element).startTime;
        // Notifying last means the rebound row sees every copied field, including the forced
        // status; notifying earlier would show stale values.
        this.adapter.notifyItemChanged(this.position);
        return Unit.INSTANCE;
    }
}
