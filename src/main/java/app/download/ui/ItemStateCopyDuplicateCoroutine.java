/*
 * Copies count, status, language, summary, cover URL and start time from a source ReaderSettings
 * to a target one, as a coroutine body. Both are reached through Ref holders, so the objects they
 * hold at run time are the ones used. create binds the same holders to a new continuation, and
 * invoke runs that copy once; no adapter is notified.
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

public final class ItemStateCopyDuplicateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObjectRef source;
    public final ObjectRef target;

    public ItemStateCopyDuplicateCoroutine(ObjectRef objectRef, ObjectRef objectRef2, Continuation continuation) {
        super(2, continuation);
        // The constructor takes the target first and the source second, matching create; keep this
        // order when adding call sites.
        this.target = objectRef;
        this.source = objectRef2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemStateCopyDuplicateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ItemStateCopyDuplicateCoroutine(this.target, this.source, continuation);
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
        // This is checked after the status is copied so that it takes effect. A source count of
        // 100 forces target status 4; any other count keeps the copied status.
        if (((ReaderSettings) this.source.element).count == 100) {
            ((ReaderSettings) this.target.element).status = 4;
        }
        ((ReaderSettings) this.target.element).startTime = ((ReaderSettings) this.source.element).startTime;
        return Unit.INSTANCE;
    }
}
