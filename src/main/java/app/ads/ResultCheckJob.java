/*
 * A coroutine body carrying an owner and an ad config. invoke runs a fresh copy made by create.
 * invokeSuspend reads the owner's listener and, if one is set, casts it to ResultCallback and
 * switches on its kind; no kind has an action, and the job returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ads.listener.AdResultListener;
import adconfig.AdConfig;
import app.callback.ResultCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResultCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdConfig adInfo;
    public final AdResultOwner owner;

    public ResultCheckJob(final AdResultOwner owner, final AdConfig adInfo, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.adInfo = adInfo;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ResultCheckJob(this.owner, this.adInfo, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ResultCheckJob) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        com.facebook.login.v_2.J(o);
        final AdResultListener listener = this.owner.listener;
        // A non-null listener must be a ResultCallback, or the cast below throws
        // ClassCastException.
        if (listener != null) {
            // No callback kind has a case of its own here.
            switch (((ResultCallback) listener).kind) {
                default: {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
