/*
 * A coroutine body in Kotlin's suspend-lambda form that carries an owner, an ad config, an ad type
 * and a placement. invoke runs invokeSuspend on a fresh copy made by create. invokeSuspend reads
 * the owner's listener and, when one is set, casts it to ResultCallback and switches on its kind;
 * no kind has an action, so the job returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ads.listener.AdResultListener;
import adconfig.AdConfig;
import app.callback.ResultCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdResultJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdConfig adInfo;
    public final int adType;
    public final AdResultOwner owner;
    public final String placement;

    public AdResultJob(final AdResultOwner owner, final AdConfig adInfo, final int adType, final String placement, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.adInfo = adInfo;
        this.adType = adType;
        this.placement = placement;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Every captured field is copied into a new job bound to the given continuation; the first
        // argument is ignored.
        return new AdResultJob(this.owner, this.adInfo, this.adType, this.placement, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // This instance is never reused: the copy from create runs with Unit as its resume value.
        return ((AdResultJob) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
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
